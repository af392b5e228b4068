/*
 * Servlet filter that decides for each request whether its URI may pass, runs per-URL login and
 * exit hooks, and attaches permission data and an audit log record to the request. init loads
 * shared static state from the Spring context: the logs service, a map of forbidden URIs, and
 * LoginModel instances created by reflection from class names. doFilter first normalises the URI.
 * An allowed URL then runs doWithUrl, doExit, the chain and doLogin in that order; any other URL
 * needs a session user and passes through the forbidden lists and the user's authorities. matchUrl
 * is the pattern matcher behind every lookup against LoginModel URL maps.
 */
package com.meltavan.global.context.support.filter;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.ex.FilterException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.LoginModel;
import com.meltavan.global.context.common.model.LogsModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.ServletUtils;
import com.meltavan.global.context.common.utils.SpringUtils;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.service.logs.service.LogsService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.context.ContextLoader;

public class AuthorityFilter implements Filter {
	/**
	 * Static state shared by every instance of the filter; init fills it and destroy nulls it, so
	 * doFilter relies on init having run first.
	 */
	private static FilterConfig cfg;
	private static LogsService logsService=null;
	/**
	 * Its "query" and "other" entries are read as lists of URIs and compared with the lower-cased
	 * request URI, so only lower-case entries can ever match.
	 */
	private static Map forbiddenUri=null;
	/**
	 * One instance per class name from the loginManager bean, in list order; every URL lookup
	 * walks this list.
	 */
	private static List<LoginModel> loginModels=null;
	public void destroy() {
		cfg=null;
		logsService=null;
		loginModels=null;
		forbiddenUri=null;
	}
	/**
	 * Pattern rules: exact equality; "prefix-suffix" without '*' matches URLs that start with
	 * prefix and also start or end with suffix; with '*' after the first '-', "*x*", "*x" and "x*"
	 * add contains, ends-with or starts-with checks on x after the prefix; without '-', those
	 * three forms apply to the whole URL. For example "/admin-*.do" matches "/admin/list.do",
	 * which starts with "/admin" and ends with ".do".
	 */
	private boolean matchUrl(String matchUrl,String url)
	{
		if(matchUrl.equals(url)) return true;
		// Only the first '-' splits the pattern, e.g. "/sys-.jsp" matches "/sys/a.jsp" because it
		// starts with "/sys" and ends with ".jsp".
		if(matchUrl.contains("-")&&!matchUrl.contains("*"))
		{
			if(url.startsWith(matchUrl.substring(0, matchUrl.indexOf("-"))))
			{
				if(url.startsWith(matchUrl.substring(matchUrl.indexOf("-")+1))||url.endsWith(matchUrl.substring(matchUrl.indexOf("-")+1))) return true;
			}
		}else if(matchUrl.contains("-")&&matchUrl.contains("*"))
		{
			String match=matchUrl.substring(matchUrl.indexOf("-")+1);
			// replaceAll removes every '*', so a star only marks which end is open; a star in the
			// middle simply vanishes from the compared text.
			if(match.startsWith("*")&&match.endsWith("*"))
			{
				if(url.startsWith(matchUrl.substring(0, matchUrl.indexOf("-")))&&url.contains(match.replaceAll("\\*", "")))
				{
					return true;
				}
			}else if(match.startsWith("*"))
			{
				if(url.startsWith(matchUrl.substring(0, matchUrl.indexOf("-")))&&url.endsWith(match.replaceAll("\\*", "")))
				{
					return true;
				}
			}else if(match.endsWith("*"))
			{
				if(url.startsWith(matchUrl.substring(0, matchUrl.indexOf("-")))&&url.startsWith(match.replaceAll("\\*", "")))
				{
					return true;
				}
			}
			
		}else if(!matchUrl.contains("-")&&matchUrl.contains("*"))
		{
			String match=matchUrl;
			// A bare "*" reduces to the empty string, which every URL contains, so it matches
			// everything.
			if(match.startsWith("*")&&match.endsWith("*"))
			{
				if(url.contains(match.replaceAll("\\*", "")))
				{
					return true;
				}
			}else if(match.startsWith("*"))
			{
				if(url.endsWith(match.replaceAll("\\*", "")))
				{
					return true;
				}
			}else if(match.endsWith("*"))
			{
				if(url.startsWith(match.replaceAll("\\*", "")))
				{
					return true;
				}
			}
			
		}
		return false;
	}
	/**
	 * Returns true at the first allow pattern of any LoginModel that matches; any runtime failure
	 * while iterating is rethrown as FilterException.
	 */
	private boolean allowUrl(String url) throws FilterException
	{
		try {
			for(LoginModel loginModel:loginModels)
			{
				for(String  pattern: loginModel.getAllowUrls())
				{
					if(matchUrl(pattern, url))
					{
						return true;
					}
				}
			}
	        return false;
		} catch (Exception e) {
			throw new FilterException("验证访问地址时出现错误！",e);
		}
	
	}
	/**
	 * Invokes by reflection every handler named in a LoginModel's doWithUrl map whose pattern
	 * matches, skipping "doLogin" and "doExit", which run at their own points in doFilter. The
	 * named method must be public with parameters (TemplateDAO, ServletUtils, LogsService). All
	 * matching patterns run, not just the first, and a missing method or thrown exception becomes
	 * FilterException.
	 */
	private void doWithUrl(String url,ServletUtils servletUtils) throws FilterException
	{
		try {
			for(LoginModel loginModel:loginModels)
			{
			 Map<String,String> map=loginModel.doWithUrl();
				for(String  pattern:map.keySet())
				{
					String method=map.get(pattern);
				   if(matchUrl(pattern, url)&&!"doLogin".equals(method)&&!"doExit".equals(method))
					{
							if(method!=null) loginModel.getClass().getMethod(method, TemplateDAO.class, ServletUtils.class, LogsService.class).invoke(loginModel,SpringUtils.getBean("templateDAO"), servletUtils,logsService);
					}
				}
			}
		} catch (Exception e) {

			throw new FilterException(e);
		}
		
   }
	/**
	 * Calls doLogin for each matching pattern mapped to "doLogin"; doFilter calls this after the
	 * chain, so the target has already handled the request. Map values must be non-null here,
	 * since equals is called on them.
	 */
	private void doLogin(String url,ServletUtils servletUtils) throws FilterException
	{
		try {
			for(LoginModel loginModel:loginModels)
			{
				Map<String,String> map=loginModel.doWithUrl();
				for(String  pattern: map.keySet())
				{
				   if(matchUrl(pattern, url)&&map.get(pattern).equals("doLogin"))
					{
						loginModel.doLogin((TemplateDAO)SpringUtils.getBean("templateDAO"), servletUtils, logsService);
					}
				}
			}
		} catch (Exception e) {

			throw new FilterException(e);
		}
		
   }
	/**
	 * Same lookup as doLogin but for "doExit", and doFilter calls it before the chain runs.
	 */
	private void doExit(String url,ServletUtils servletUtils) throws FilterException
	{
		try {
			    for(LoginModel loginModel:loginModels)
				{
			    	Map<String,String> map=loginModel.doWithUrl();
					for(String  pattern: map.keySet())
					{
					   if(matchUrl(pattern, url)&&map.get(pattern).equals("doExit"))
						{
							loginModel.doExit((TemplateDAO)SpringUtils.getBean("templateDAO"), servletUtils,logsService);
				     	}	
					}
				}
		} catch (Exception e) {

			throw new FilterException(e);
		}
		
   }
	
	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		ServletUtils servletUtils=new ServletUtils((HttpServletRequest)req,(HttpServletResponse)res);
		servletUtils.setRequestAttr("USECOOKIE", servletUtils.useCookie());
		// Normalisation example: context path "/app" and URI "/app/user/list.action;jsid=1" with
		// rewrite name "jsid" give "/user/list.action;".
		String uri = servletUtils.getServletRequest().getRequestURI();
		if (uri.contains(servletUtils.getServletRequest().getContextPath())) {
			uri = uri.substring(servletUtils.getServletRequest()
					.getContextPath().length());
		}
		if (uri.contains(ContextInitialize
				.getClientValue("session_rewrite_name")
				+ "=")) {
			uri = uri.substring(0,
					uri.indexOf(ContextInitialize
							.getClientValue("session_rewrite_name")
							+ "="));
		}
		Logger.println(uri);
		// Allowed URLs skip the session check entirely.
		if (allowUrl(uri)) {
			doWithUrl(uri, servletUtils);
			doExit(uri, servletUtils);
			chain.doFilter(req, res);
			doLogin(uri, servletUtils);
		} else {
			UserModel user = (UserModel) servletUtils
					.getSessionAttr("userModel");
			// No session user: the session is invalidated and a script redirect goes to the first
			// matching forwardUrls target of any LoginModel, or else to the login-out page.
			if (user == null) {
				servletUtils.getServletRequest().getSession().invalidate();
				for(LoginModel loginModel:loginModels)
				{
				   Map<String,String> map=loginModel.forwardUrls();
				   for(String  pattern:map.keySet())
					{
					   if(matchUrl(pattern, uri))
					   {
						     forward(map.get(pattern), servletUtils);
						     return;
					   }
				
					}
				}
				if (uri.contains(".do")) {
					//转向同一地址会再次来到这里，转向登录页面
					forward("global/login/out.action", servletUtils);
				} else {
					forward("global/login/out.action", servletUtils);
				}
			}else
			{
				// Forbidden lists are checked before any authority: a hit in "query" answers with
				// sendTextQueryError, a hit in "other" with sendTextError.
				for(String path:(List<String>)forbiddenUri.get("query"))
				{
					if(path.equals(uri.toLowerCase()))
					{
						servletUtils.sendTextQueryError("您没有操作此内容的权限！");
						return;
					}
				}
				for(String path:(List<String>)forbiddenUri.get("other"))
				{
					if(path.equals(uri.toLowerCase()))
					{
						servletUtils.sendTextError("您没有操作此内容的权限！");
						return;
					}
				}
				// The first project authority that matches decides the response; a null list, or
				// no match, falls through to the pass-through at the end.
				List<GlobalAuthority> allAuth=user.getProjectAuthority();
				if(allAuth!=null)
				{
					for(GlobalAuthority auth:allAuth)
					{
					  // For Navi entries the stored URL loses any query string and gains a leading
					  // '/', so "sys/user.action?x=1" matches the URI "/sys/user.action".
					  String url=auth.getCUrl()==null?"":auth.getCUrl();
					  url=url.contains("?")?url.substring(0,url.indexOf("?")):url;
					  if(auth.getCUrl()!=null&&("/"+url).equals(uri)&&"Navi".equals(StringUtils.trimToEmpty(auth.getCActiontype())))
					  {
						  	// On a matching Navi page, gathers the user's authorities whose parent
						  	// has the same auth code into script button definitions and a list,
						  	// skipping action type "nothing" or "Navi" and js method "disable".
						  	// With no user authority set the loop moves on to the next project
						  	// authority.
						  	LinkedHashSet<GlobalAuthority> authority=user.getUserauthority();
						  	if(authority!=null)
						  	{
							  List<GlobalAuthority> clientList=new ArrayList<GlobalAuthority>();
							  StringBuffer button=new StringBuffer();
							  GlobalAuthority au;	
							  for(Iterator<GlobalAuthority> i=authority.iterator();i.hasNext();)
							  {
								  au=i.next();
								  if(au.getGlobalAuthority()!=null)
								  {
									  if(au.getGlobalAuthority().getCAuthcode().equals(auth.getCAuthcode()))
									  {
										 
										  if(!"nothing".equals(au.getCActiontype())&&!"Navi".equals(StringUtils.trimToEmpty(au.getCActiontype()))&&!"disable".equals(StringUtils.trimToEmpty(au.getCJsmethod())))
										  {
											  // Known action types get fixed ids, labels and icons
											  // plus a default handler name; other types use
											  // getCEname as id, getCBtnname as label when
											  // non-blank (else getCCname), and handler "other".
											  // Handlers are written unquoted, so they name script
											  // functions.
											  if(au.getCActiontype()!=null&&"query".equals(au.getCActiontype()))
											  {
												  button.append("{id:'btnquery',text:'查询',iconCls:'icon-search',handler:"+(StringUtils.isEmpty(au.getCJsmethod())?"query":au.getCJsmethod())+"},");
											  }else if(au.getCActiontype()!=null&&"add".equals(au.getCActiontype()))
											  {
												  button.append("{id:'btnadd',text:'添加',iconCls:'icon-add',handler:"+(StringUtils.isEmpty(au.getCJsmethod())?"add":au.getCJsmethod())+"},");
											  }else if(au.getCActiontype()!=null&&"edit".equals(au.getCActiontype()))
											  {
												  button.append("{id:'btnedit',text:'修改',iconCls:'icon-edit',handler:"+(StringUtils.isEmpty(au.getCJsmethod())?"mod":au.getCJsmethod())+"},");
											  }else if(au.getCActiontype()!=null&&"del".equals(au.getCActiontype()))
											  {
												  button.append("{id:'btndel',text:'删除',iconCls:'icon-remove',handler:"+(StringUtils.isEmpty(au.getCJsmethod())?"del":au.getCJsmethod())+"},");
											  }else if(au.getCActiontype()!=null&&"detail".equals(au.getCActiontype()))
											  {
												  button.append("{id:'btndetail',text:'详细',iconCls:'icon-remove',handler:"+(StringUtils.isEmpty(au.getCJsmethod())?"detail":au.getCJsmethod())+"},");
											  }else if(au.getCActiontype()!=null&&"exp".equals(au.getCActiontype()))
											  {
												  button.append("{id:'btnexp',text:'导出',iconCls:'icon-redo',handler:"+(StringUtils.isEmpty(au.getCJsmethod())?"exp":au.getCJsmethod())+"},");
											  }else
											  {
												  String cname=au.getCCname();
												  if(StringUtils.trimToNull(au.getCBtnname())!=null)
												  {
													  cname=au.getCBtnname();
												  }
												  button.append("{id:'"+au.getCEname()+"',text:'"+cname+"',handler:"+(StringUtils.isEmpty(au.getCJsmethod())?"other":au.getCJsmethod())+"},");
											  }
											  clientList.add(au);
										  }
										  
									  }
								  }
							  }
							  // Drops the trailing comma, e.g. "{a},{b}," becomes "{a},{b}"; an
							  // empty buffer stays empty.
							  button=new StringBuffer(button.substring(0, button.length()>=1?button.length()-1:button.length()));
							  servletUtils.setRequestAttr("current_ajaxclient_authority", button);
							  System.out.println(button);
							  servletUtils.setRequestAttr("current_linkclient_authority", clientList);
							  // URL handlers also run here, before the chain, for pages reached
							  // through the Navi path.
							  doWithUrl(uri, servletUtils);
							  chain.doFilter(req, res);
							  return;
						  	}else continue;
					  }else if (auth.getCAction()!=null&&auth.getCAction().equals(uri))
					{
						// Action URLs pass only if the user's own authority set holds an entry
						// with the same action whose isenable is "Y" after trimming.
						LinkedHashSet<GlobalAuthority> authority=user.getUserauthority();
						if(authority!=null)
						{
							for(Iterator<GlobalAuthority> i=authority.iterator();i.hasNext();)
							{
								GlobalAuthority aut=i.next();
								if (aut != null && aut.getCAction() != null) {
									if (aut.getIsenable() != null
											&& "Y"
													.equals(aut
															.getIsenable()
															.trim())) {
										if (aut.getCAction()
												.equals(uri)) {
											// The saved record goes into the "logging" request
											// attribute, where LogsInterceptor reads it to attach
											// detail rows.
											LogsModel logs = (LogsModel) logsService
													.saveLogs(
															servletUtils
																	.getRemoteHost(),
															servletUtils
																	.getRemoteAddr(),
															user,
															"用户"
																	+ user
																			.getUsername()
																	+ "正在执行"
																	+ aut.getCCname()
																	+ "的操作！");
											servletUtils.setRequestAttr(
													"current_action_authority",
													aut);
											servletUtils.setRequestAttr("logging",
													logs);
											chain.doFilter(req, res);
											// Reached only when the chain returns normally; if it
											// throws, the record keeps its first text.
											logs.setCAction("用户"
													+ user.getUsername()
													+ "成功执行了"
													+ aut.getCCname()
													+ "的操作！");
											logsService.updateLogs(logs);
											return;
										}
									}
								}
							}
							// No enabled match: the denied attempt is logged, then non-blank
							// action types other than "query" (case-insensitive) get
							// sendTextError, and null, blank or query types get
							// sendTextQueryError.
							logsService.saveLogs(servletUtils.getRemoteHost(), servletUtils.getRemoteAddr(),user,
									"用户"+user.getUsername()+"想执行"+auth.getCCname()+"操作但没有权限!");
							if(auth.getCActiontype()!=null&&!"".equals(auth.getCActiontype().trim())&&!"query".equals(auth.getCActiontype().toLowerCase()))
							{
								System.out.println(auth.getCCname());
								servletUtils.sendTextError("您没有操作此内容的权限！");
							}else
							{
								System.out.println(auth.getCCname());
								servletUtils.sendTextQueryError("您没有操作此内容的权限！");
							}
							return;
						}else
						{
							// A user with no authority set at all is denied the same way.
							logsService.saveLogs(servletUtils.getRemoteHost(), servletUtils.getRemoteAddr(),user,
									"用户"+user.getUsername()+"想执行"+auth.getCCname()+"操作但没有权限!");
							if(auth.getCActiontype()!=null&&!"".equals(auth.getCActiontype().trim())&&!"query".equals(auth.getCActiontype().toLowerCase()))
							{
								System.out.println(auth.getCCname());
								servletUtils.sendTextError("您没有操作此内容的权限！");
							}else
							{
								System.out.println(auth.getCCname());
								servletUtils.sendTextQueryError("您没有操作此内容的权限！");
							}
							return;
						}		
					}
				}
		     // Reached when no project authority decided the request; URL handlers run and the
		     // request passes.
		     doWithUrl(uri, servletUtils);
			 chain.doFilter(req, res);
			}										
					
			}
			
		}
	}
	
	/**
	 * Writes a script that sets document.location to an absolute URL built from scheme, host, port
	 * and context path; nothing is written once the response is committed. The login-out target
	 * also shows an expiry alert.
	 */
	private void forward(String forwardUrl,ServletUtils servletUtils) throws IOException
   {
	
	  if(!servletUtils.getServletResponse().isCommitted())
	  {
		 String basePath=servletUtils.getServletRequest().getScheme()+"://"+servletUtils.getServletRequest().getServerName()+":"+servletUtils.getServletRequest().getServerPort()+servletUtils.getServletRequest().getContextPath()+"/";
		 // the path comes from the request, so it is escaped before being put into the script
		 String forwardPath=StringEscapeUtils.escapeEcmaScript(basePath+forwardUrl);
		 String forward=null;
		 if("global/login/out.action".equals(forwardUrl))
		 {
			 forward="<script type='text/javascript'>document.location.href='"+forwardPath+"';alert('您的网页已经过期，请重新登录后再进行操作！');</script>";
		 }else
		 {
			 forward="<script type='text/javascript'>document.location.href='"+forwardPath+"';</script>";
		 }
	  
		servletUtils.sendText(forward);
	 }
	}
	
	/**
	 * Each loginManager name must be a LoginModel class with a public no-arg constructor, or init
	 * fails with ServletException, leaving the list holding only the earlier instances.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		cfg=filterConfig;
		logsService=(LogsService)ContextLoader.getCurrentWebApplicationContext().getBean("logsService");
		forbiddenUri=(Map)SpringUtils.getBean("forbiddenURI");
		List<String> loginClassNames=(List)SpringUtils.getBean("loginManager");
		loginModels=new ArrayList<LoginModel>();
		try {
			for(String name:loginClassNames)
			{
				loginModels.add((LoginModel)Class.forName(name).newInstance());
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
	
	}

}
