/*
 * Authenticates a user by creating each login class named in loginMangaer, in list order. Each
 * instance receives the credentials, the session and the template DAO, and the first non-null user
 * it produces is returned. Overloads filter which classes run by simple class name. getUserGrants
 * builds an ordered set of authorities from the user's type and roles, using loginDAO to load
 * roles. getUserMenu turns that set into nested maps, and showMenu serialises one top-level
 * entry's children. The three setters must run before any call, because every method reads these
 * fields through their getters.
 */
package com.meltavan.global.context.service.login.service;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.model.LoginModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.CompressUtil;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.models.GlobalRoles;
import com.meltavan.global.context.service.login.dao.LoginDAO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class LoginServiceImpl implements LoginService {
	private LoginDAO loginDAO;
	/**
	 * Fully qualified names of LoginModel classes, tried in this order. Each class needs a public
	 * no-argument constructor for Class.forName(...).newInstance(). A null list throws
	 * NullPointerException when the loop starts.
	 */
	private List<String> loginMangaer;
	private TemplateDAO templateDAO;

	public TemplateDAO getTemplateDAO() {
		return templateDAO;
	}

	public void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	public List<String> getLoginMangaer() {
		return loginMangaer;
	}

	public void setLoginMangaer(List<String> loginMangaer) {
		this.loginMangaer = loginMangaer;
	}

	public LoginDAO getLoginDAO() {
		return loginDAO;
	}

	public void setLoginDAO(LoginDAO loginDAO) {
		this.loginDAO = loginDAO;
	}

	/**
	 * 根据用户名和密码得到用户实体bean
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @return UserModelt 用户信息实例
	 */
	@Override
	public UserModel getUser(Map session,String username, String password) throws Exception {
		for (String login : getLoginMangaer()) {
			// A fresh instance is created on every call, so credentials set on one login attempt
			// never carry over to another.
			LoginModel loginModel = (LoginModel) Class.forName(login)
					.newInstance();
			loginModel.setUsername(username);
			loginModel.setPassword(password);
			UserModel userModel = loginModel.getUserModel(session,getTemplateDAO());
			// A null result means this class did not produce a user, so the next class in the list
			// is tried.
			if (userModel == null) {
				continue;
			} else {
				return userModel;
			}
		}

		// Reached when the list is empty or every class returned null.
		return null;
	}
	
	/**
	 * 根据用户名和密码得到用户实体bean
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param int mode:0   表示包含，1表示排除
	 * @param simpleClassName:要包含或排除的
	 * @return UserModelt 用户信息实例
	 */
	@Override
	public UserModel getUser(Map session,String username, String password,String simpleClassName,int mode) throws Exception {
		for (String login : getLoginMangaer()) {
			LoginModel loginModel = (LoginModel) Class.forName(login)
					.newInstance();
			// In include mode, the first class whose simple name matches returns its result even
			// when that result is null. Example: with classes [A, B] and name "A", a null from A
			// ends the search with null.
			if(mode==LoginService.INCLUDE&&loginModel.getClass().getSimpleName().equals(simpleClassName)){
				loginModel.setUsername(username);
				loginModel.setPassword(password);
				UserModel userModel = loginModel.getUserModel(session,getTemplateDAO());
				return userModel;
			}else if(mode!=LoginService.INCLUDE){
				if(!loginModel.getClass().getSimpleName().equals(simpleClassName)){
					loginModel.setUsername(username);
					loginModel.setPassword(password);
					UserModel userModel = loginModel.getUserModel(session,getTemplateDAO());
					if (userModel == null) {
						continue;
					} else {
						return userModel;
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * 根据用户名和密码得到用户实体bean
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param int mode:0   表示包含，1表示排除
	 * @param simpleClassNameList:要包含或排除的
	 * @return UserModelt 用户信息实例
	 */
	@Override
	public UserModel getUser(Map session,String username, String password,List<String> simpleClassNameList,int mode) throws Exception {
		for (String login : getLoginMangaer()) {
			LoginModel loginModel = (LoginModel) Class.forName(login)
					.newInstance();
			// Unlike the single-name include overload, this one moves on to the next listed class
			// when a matching class returns null.
			if(mode==LoginService.INCLUDE&&simpleClassNameList.contains(loginModel.getClass().getSimpleName())){
				loginModel.setUsername(username);
				loginModel.setPassword(password);
				UserModel userModel = loginModel.getUserModel(session,getTemplateDAO());
				if (userModel == null) {
					continue;
				} else {
					return userModel;
				}
			}else if(mode!=LoginService.INCLUDE){
				if(!simpleClassNameList.contains(loginModel.getClass().getSimpleName())){
					loginModel.setUsername(username);
					loginModel.setPassword(password);
					UserModel userModel = loginModel.getUserModel(session,getTemplateDAO());
					if (userModel == null) {
						continue;
					} else {
						return userModel;
					}
				}
			}
		}

		return null;
	}

	/**
	 * 根据用户名和密码得到用户实体bean
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param simpleClassName:指定登录类
	 * 
	 * @return UserModelt 用户信息实例
	 */
	@Override
	public UserModel getUser(Map session,String username, String password,String simpleClassName) throws Exception {
		for (String login : getLoginMangaer()) {
			LoginModel loginModel = (LoginModel) Class.forName(login)
					.newInstance();
			// Only the first class with this simple name runs, and its result is returned even if
			// null.
			if(loginModel.getClass().getSimpleName().equals(simpleClassName)){
				loginModel.setUsername(username);
				loginModel.setPassword(password);
				UserModel userModel = loginModel.getUserModel(session,getTemplateDAO());
				return userModel;
			}
		}
		return null;
	}
	/**
	 * 根据用户名和密码得到用户实体bean
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param List   simpleClassNameList;指定登录类的集合
	 * 
	 * @return UserModelt 用户信息实例
	 */
	@Override
	public UserModel getUser(Map session,String username, String password,List<String> simpleClassNameList) throws Exception {
		for (String login : getLoginMangaer()) {
			LoginModel loginModel = (LoginModel) Class.forName(login)
					.newInstance();
			// A null simpleClassNameList throws NullPointerException here.
			if(simpleClassNameList.contains(loginModel.getClass().getSimpleName())){
				loginModel.setUsername(username);
				loginModel.setPassword(password);
				UserModel userModel = loginModel.getUserModel(session,getTemplateDAO());
				if (userModel == null) {
					continue;
				} else {
					return userModel;
				}
			}
		}

		return null;
	}

	/**
	 * 根据用户属性中role得到用户权限
	 * 
	 * @param allGrants
	 * @param user
	 * @return 用户权限集合
	 */
	@Override
	public LinkedHashSet getUserGrants(List<GlobalAuthority> allGrants,
			UserModel user) throws Exception {
		LinkedHashSet<GlobalAuthority> gset = new LinkedHashSet<GlobalAuthority>();
		// A super user gets every grant, except grants tied to a project whose id differs from the
		// user's project id.
		if (user.getUserType() == UserType.SUPER) {
			// 如果是超级管理员用户，授予用户全部权限
			gset.addAll(allGrants);
			Iterator<GlobalAuthority> it = gset.iterator();
			while (it.hasNext()) {
				GlobalAuthority g = it.next();
				// Grants with no project are always kept for a super user.
				if(g.getGlobalProjects()!=null){
					if(!g.getGlobalProjects().getCProjectid().equals(user.getProjectid())){
						it.remove();
					}
				}
			}
			return gset;
		}
		/*
		 * 普通用户，角色管理和员工管理走设置
		 */
		for (GlobalAuthority g : allGrants) {
			// 如果是普通用户，默认了权限后台管理中的员工管理和角色管理权限
			if (user.getUserType() == UserType.USER
					&& "角色管理".equals(g.getCCname())
					&& "RoleManage".equals(g.getCEname())) {
				addParentGrant(gset, g);
				addChildGrant(gset, g);
			}
			if (user.getUserType() == UserType.USER
					&& "员工管理".equals(g.getCCname())
					&& "BrokerManage".equals(g.getCEname())) {
				addParentGrant(gset, g);
				addChildGrant(gset, g);
			}
		}

		// rolesid holds a JSON array of role ids. A blank or null value means the user has no
		// roles.
		String[] rids = StringUtils.trimToNull(user.getRolesid()) == null ? null
				: JsonUtil.toFastJsonObject(user.getRolesid(), String[].class);

		if (rids != null)
			for (String rid : rids) {
				GlobalRoles r = this.getLoginDAO().getRole(GlobalRoles.class,
						rid);
				if (r != null) {
					// A role's authority field is stored compressed. Once decompressed, it is
					// parsed as a JSON array of authority codes.
					String[] gids = JsonUtil.toFastJsonObject(
							CompressUtil.dcompress(r.getCAuthority()),
							String[].class);
					if (gids != null && gids.length > 0)
						for (String gid : gids)
							for (GlobalAuthority g : allGrants)
								if (gid.equals(g.getCAuthcode())) {
									gset.add(g);
									// 非查询类的叶子权限，同时授予其同级的查询类权限
									if(g.getGlobalAuthorities().size()==0&& g.getCActiontype()!=null && !"query".equals(g.getCActiontype().toLowerCase())){
										GlobalAuthority parent=g.getGlobalAuthority();
										if(parent !=null){
											Set set=parent.getGlobalAuthorities();
											Iterator it=set.iterator();
											while(it.hasNext()){
												GlobalAuthority sibling=(GlobalAuthority)it.next();
												if(sibling.getCActiontype()!=null && !"query".equals(sibling.getCActiontype().toLowerCase()) || gset.contains(sibling)){
													
												}else{
													gset.add(sibling);
												}
											}
										}
									}
									// Only the first authority with this code is used for each
									// gid.
									break;
								}
				}
			}
		return gset;
	}

	/**
	 * 将所有父权限加入到集合中
	 * 
	 * @param gset
	 * @param grant
	 */
	public void addParentGrant(LinkedHashSet<GlobalAuthority> gset,
			GlobalAuthority grant) {
		// Walks up the parent chain, adding the grant and every ancestor up to the root.
		if (grant.getGlobalAuthority() != null) {
			gset.add(grant);
			addParentGrant(gset, grant.getGlobalAuthority());
		} else {
			gset.add(grant);
		}
	}

	/**
	 * 将所有子权限加入到集合中
	 * 
	 * @param gset
	 * @param grant
	 */
	public void addChildGrant(LinkedHashSet<GlobalAuthority> gset,
			GlobalAuthority grant) {
		// Adds descendants depth-first. Each child is added before that child's own children.
		if (grant.getGlobalAuthorities() != null
				&& grant.getGlobalAuthorities().size() > 0) {
			Iterator t = grant.getGlobalAuthorities().iterator();
			while (t.hasNext()) {
				GlobalAuthority gt = (GlobalAuthority) t.next();
				gset.add(gt);
				addChildGrant(gset, gt);
			}
		} else {
			return;
		}
	}

	/**
	 * 根据用户的权限，生成图的菜单
	 */
	@Override
	public LinkedHashSet getUserMenu(LinkedHashSet<GlobalAuthority> userGrants)
			throws Exception {

		LinkedHashSet gset = new LinkedHashSet();
		if (userGrants != null)
			for (GlobalAuthority g : userGrants) {
				// 第一节点
				if (g.getGlobalAuthority() == null && "Y".equals(g.getIsenable().trim())) {
					Map map = new HashMap();
					map.put("authcode", g.getCAuthcode());
					map.put("name", g.getCCname());
					map.put("ename", g.getCEname());
					
					map.put("URL", g.getCUrl());
					map.put("target", g.getTarget());
					// Example: isopen "Y" gives true, while null or "N" gives false.
					map.put("open", Boolean.valueOf(g.getCIsopen()!=null && !"N".equals(g.getCIsopen())));
					// Builds the children from grants the user holds, recursing down the tree.
					map.put("children", getUserMenu(userGrants, g));
					gset.add(map);
				}
			}
		else
			return gset;
		return gset;
	}

	private LinkedHashSet getUserMenu(LinkedHashSet<GlobalAuthority> userGrants,
			GlobalAuthority grants) throws Exception {
		LinkedHashSet gsets = new LinkedHashSet();
		Map map = null;
		// A child appears only if the user holds a grant with the same authcode and the child's
		// trimmed isshow is "Y". The labelled continue adds at most one map per child.
		Set<GlobalAuthority> gset = grants.getGlobalAuthorities();
		g1: for (GlobalAuthority g : gset) {
			for (GlobalAuthority userg : userGrants) {
				if (g != null && userg != null
						&& g.getCAuthcode().equals(userg.getCAuthcode())&& "Y".equals(g.getCIsshow().trim())) {
					map = new HashMap();
					map.put("authcode", g.getCAuthcode());
					map.put("name", g.getCCname());
					map.put("ename", g.getCEname());
					map.put("URL", g.getCUrl());
					map.put("target", g.getTarget());
					map.put("open", Boolean.valueOf(g.getCIsopen()!=null && !"N".equals(g.getCIsopen())));
					map.put("children", getUserMenu(userGrants, g));
					gsets.add(map);
					continue g1;
				}
			}
		}
		return gsets;
	}

	@Override
	public String showMenu(LinkedHashSet<Map> menuSet, String authcode)
			throws Exception {
		if (menuSet != null) {
			// A null authcode is treated as an empty string, so it matches only an entry whose
			// authcode is "".
			authcode = authcode == null ? "" : authcode;
			for (Map map : menuSet) {
				// Only top-level entries are searched. A match returns its children serialised by
				// toDateFormatFastJsonString, and no match returns null.
				if (authcode.equals(map.get("authcode"))) {
					return JsonUtil
							.toDateFormatFastJsonString(map.get("children"));
				}
			}
			return null;
		} else
			return null;
	}
}
