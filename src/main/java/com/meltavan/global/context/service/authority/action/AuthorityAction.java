/*
 * Backs the authority (permission) management screens: listing, add and edit forms, detail,
 * reordering, SQL export, cache clearing and the current user's menu tree. Request data arrives in
 * the bound fields (globalAuthority, parendcode, common, orderedAuthorityid). The add and mod
 * paths check it with validator before passing it to AuthorityService. Results go back either as
 * JSON or text written straight to the response, or through fields read by the view named by the
 * returned string. The badd and bmod methods share one tree-building sequence that fills
 * authorityList and authorityTree for the form.
 */
package com.meltavan.global.context.service.authority.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.ActionException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.utils.MemCachedUtil;
import com.meltavan.global.context.common.view.TreeUtils;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.models.GlobalProjects;
import com.meltavan.global.context.service.authority.service.AuthorityService;

import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AuthorityAction extends TemplateAction {

	private Logger logger = Logger.getLogger(this.getClass());

	private AuthorityService authorityService;

	/**
	 * Raw list of authorities for the current project; badd and bmod insert a placeholder at index
	 * 0, so the service must return a modifiable list.
	 */
	private List authorityList;

	/**
	 * JSON of the authority tree, built from authorityList for the form's parent selector.
	 */
	private String authorityTree;

	private GlobalAuthority globalAuthority;

	/**
	 * Code of the parent authority; null or empty means top level.
	 */
	private String parendcode;
	
	/**
	 * Null, empty or "true" makes the authority common (no project); any other value binds it to
	 * the current user's project.
	 */
	private String common;

	/**
	 * JSON array of authority codes in their new display order.
	 */
	private String orderedAuthorityid;

	public String getAuthorityTree() {
		return authorityTree;
	}

	public void setAuthorityTree(String authorityTree) {
		this.authorityTree = authorityTree;
	}

	public String getOrderedAuthorityid() {
		return orderedAuthorityid;
	}

	public void setOrderedAuthorityid(String orderedAuthorityid) {
		this.orderedAuthorityid = orderedAuthorityid;
	}

	public String getParendcode() {
		return parendcode;
	}

	public void setParendcode(String parendcode) {
		this.parendcode = parendcode;
	}
	
	public String getCommon() {
		return common;
	}

	public void setCommon(String common) {
		this.common = common;
	}

	public AuthorityService getAuthorityService() {
		return authorityService;
	}

	public void setAuthorityService(AuthorityService authorityService) {
		this.authorityService = authorityService;
	}

	public GlobalAuthority getGlobalAuthority() {
		return globalAuthority;
	}

	public void setGlobalAuthority(GlobalAuthority globalAuthority) {
		this.globalAuthority = globalAuthority;
	}

	public List getAuthorityList() {
		return authorityList;
	}

	public void setAuthorityList(List authorityList) {
		this.authorityList = authorityList;
	}

	@Override
	public void query() {
		try {
			CurrentHandler handler = this.getCurrentHandler();
			// Paging and filter parameters travel in the handler; the service's page result is
			// sent as JSON.
			this.sendJson(this.getAuthorityService().findByPage(handler));
		} catch (Exception e) {
			logger.error("查询权限信息时出错!", e);
			this.sendTextQueryError("查询权限信息时出错!");
		}
	}

	@Override
	public String bsearch() {
		try {
			// On failure the error is only logged and the search view is still returned, with
			// authorityList left as it was.
			this.setAuthorityList(this.getAuthorityService()
					.findGlobalAuthorities(this.getUserModel().getProjectid()));
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("查询权限列表失败！！", e);
		}
		return "toSearch";
	}

	@Override
	public String down() {
		return "toDown";
	}

	@Override
	public String badd() {
		try {
			this.setAuthorityList(this.getAuthorityService()
					.findGlobalAuthorities(this.getUserModel().getProjectid()));
			// The placeholder root has an empty code, so picking it in the tree means "no parent";
			// placing it first makes it the top entry.
			GlobalAuthority g = new GlobalAuthority();
			g.setCAuthcode("");
			g.setCCname("新建项目");
			this.getAuthorityList().add(0, g);
			// The getter names for the code, display name and child collection are passed as
			// strings.
			this.setAuthorityTree(JsonUtil.toFastJsonString(TreeUtils
					.toEasyuiTree(this.getAuthorityList(), "getCAuthcode",
							"getCCname", "getGlobalAuthorities")));
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("查询权限列表失败！！", e);
		}
		return "toAdd";
	}

	@Override
	public String bmod() {
		try {
			// The "key" request value is the code of the authority being edited.
			String id = this.getSQLValue("key");
			this.setAuthorityList(this.getAuthorityService()
					.findGlobalAuthorities(this.getUserModel().getProjectid()));
			GlobalAuthority g = new GlobalAuthority();
			g.setCAuthcode("");
			g.setCCname("新建项目");
			this.getAuthorityList().add(0, g);
			this.setAuthorityTree(JsonUtil.toFastJsonString(TreeUtils
					.toEasyuiTree(this.getAuthorityList(), "getCAuthcode",
							"getCCname", "getGlobalAuthorities")));
			this.setGlobalAuthority(this
					.getAuthorityService().findById(id));
			// A null project marks a common authority, so the form opens with common set to
			// "true".
			if (this.getGlobalAuthority().getGlobalProjects() == null) {
				this.setCommon("true");
			}
			// Prefills the parent selector; an empty code matches the placeholder root built
			// above.
			if( this.getGlobalAuthority().getGlobalAuthority() == null ){
				this.setParendcode("");
			} else {
				this.setParendcode(this.getGlobalAuthority().getGlobalAuthority().getCAuthcode());
			}
			return "toMod";
		} catch (Exception e) {
			logger.error("获取该权限信息失败！", e);
			this.sendTextError("获取该权限信息失败！");
			// After writing the error text, null is returned instead of a view name.
			return null;
		}
	}

	@Override
	public String detail() {
		try {
			this.setGlobalAuthority(this.getAuthorityService().findById(this.getSQLValue("key")));
			return "toDetail";
		} catch (Exception e) {
			logger.error("获取该权限信息失败！", e);
			this.sendTextError("获取该权限信息失败！");
			return null;
		}
	}

	/**
	 * 排序操作
	 */
	public void ordered() {
		try {
			// The JSON is parsed into codes, e.g. ["A","B"]; the array is passed to the service in
			// that order.
			String[] orderAuthId = JsonUtil.toGsonObject(this
					.getOrderedAuthorityid(), String[].class);
			this.getAuthorityService().updateGlobalAuthOrder(orderAuthId);
			this.sendTextMessage("权限排序成功！");
		} catch (Exception e) {
			logger.error("权限排序失败！", e);
			this.sendTextError("权限排序失败！");
		}
	}

	@Override
	public void add() {
		try {
			if (!this.validator()) {
				return;
			}
			// The code is always generated here, replacing any submitted value.
			this.getGlobalAuthority().setCAuthcode(
					this.getAuthorityService().generateKey());

			// The parent is referenced by a stub carrying only its code.
			if (!isNull(this.getParendcode())) {
				GlobalAuthority g = new GlobalAuthority();
				g.setCAuthcode(this.getParendcode());
				this.getGlobalAuthority().setGlobalAuthority(g);
			}
			
			String projectid = null;
			// When common is null, empty or "true", projectid stays null, so getMaxOrder is asked
			// for the maximum among common authorities.
			if( !isNull(this.getCommon()) && !"true".equals(this.getCommon()) ){
				GlobalProjects p = new GlobalProjects();
				p.setCProjectid(this.getUserModel().getProjectid());
				this.getGlobalAuthority().setGlobalProjects(p);
				projectid = p.getCProjectid();
			} else {
				this.getGlobalAuthority().setGlobalProjects(null);
			}

			// New items go last: a maximum of 7 gives order 8. The result is converted through
			// toString and parseInt, so a null or non-numeric value throws and ends in the catch.
			int order = Integer.parseInt(this.getAuthorityService().getMaxOrder(projectid).toString());
			this.getGlobalAuthority().setIOrdered(new Long(order + 1));
			this.getGlobalAuthority().setCAdduser(this.getUserModel().getUserid());
			this.getGlobalAuthority().setCAddusertype(this.getUserModel().getUserType().toString());
			this.getGlobalAuthority().setDtAdddate(new Timestamp(new Date().getTime()));
			this.getAuthorityService().saveGlobalAuthority(
					this.getGlobalAuthority());
			this.sendTextMessage("添加权限成功！");
		} catch (Exception e) {
			logger.error("添加权限失败", e);
			this.sendTextError("添加权限失败！");
		}
	}

	@Override
	public void mod() {
		try {
			if (!this.validator()) {
				return;
			}
			// The code identifies the stored row; without it there is nothing to update.
			if (isNull(this.getGlobalAuthority().getCAuthcode())) {
				this.sendTextError("请先选择一行再进行修改！");
				return;
			}
			GlobalAuthority g = (GlobalAuthority) this.getAuthorityService()
					.getObject(GlobalAuthority.class,
							this.getGlobalAuthority().getCAuthcode());
			if (g == null) {
				this.sendTextError("请先选择一行再进行修改！");
				return;
			}
			// Disabling (isenable "N") is refused while the stored record has children, so only
			// leaf authorities can be disabled.
			if (g.getGlobalAuthorities() != null
					&& g.getGlobalAuthorities().size() > 0
					&& this.getGlobalAuthority().getIsenable() != null
					&& "N".equals(this.getGlobalAuthority().getIsenable())) {
				this.sendTextError("请选择子权限进行禁用操作！");
				return;
			}
			UserModel user = getUserModel();
			// A record that is already disabled may be changed only by a SUPER user.
			if (g.getIsenable() != null && "N".equals(g.getIsenable())) {
					if ( user.getUserType() != UserType.SUPER ) {
						this.sendTextError("该权限已被禁用请联系超级管理员进行启用！");
						return;
					}
				}
			// The loaded record g is passed to clear before the submitted object with the same
			// code is updated; g is still read afterwards for its order.
			this.getAuthorityService().clear(g);
			if (!isNull(this.getParendcode())) {
				GlobalAuthority gparent = new GlobalAuthority();
				gparent.setCAuthcode(this.getParendcode());
				this.getGlobalAuthority().setGlobalAuthority(gparent);
			}

			this.getGlobalAuthority().setCEdituser(getUserModel().getUserid());
			this.getGlobalAuthority().setCEditusertype(getUserModel().getUserType().toString());
			this.getGlobalAuthority().setDtEditdate(new Timestamp(new Date().getTime()));
			
			if( !isNull(this.getCommon()) && !"true".equals(this.getCommon()) ){
				GlobalProjects p = new GlobalProjects();
				p.setCProjectid(this.getUserModel().getProjectid());
				this.getGlobalAuthority().setGlobalProjects(p);
			} else {
				this.getGlobalAuthority().setGlobalProjects(null);
			}

			// The stored order is kept, so editing never moves an item; position changes go
			// through ordered.
			this.getGlobalAuthority().setIOrdered(g.getIOrdered());

			this.getAuthorityService().updateGlobalAuthority(
					this.getGlobalAuthority());
			this.sendTextMessage("修改权限成功！");
		} catch (Exception e) {
			logger.error("修改权限失败", e);
			this.sendTextError("修改权限失败！");
		}
	}

	// 输出当前用户的菜单树
	public void tree() {
		try {
			UserModel user = this.getUserModel();
			// The menu is serialized with date formatting. On failure the stack trace is only
			// printed and no response is written.
			this.sendJson(JsonUtil
					.toDateFormatFastJsonString(user.getUserMenu()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除系统缓存
	 */
	public void clean() {
		// trimToEmpty turns a missing key into "", which selects the else branch. Only an exact
		// "true" clears local memory alone.
		if (StringUtils.trimToEmpty(
				ContextInitialize.getCustomConfig().get("cache.memory")).equals(
						"true")) {
			ContextInitialize.getLocalMemory().clear();
			this.sendTextMessage("清除系统缓存成功！");
		} else {
			// 权限列表总在本地内存中，同时清空，使其重新加载
			ContextInitialize.getLocalMemory().clear();
			// Local memory has already been cleared, so the reported result depends only on the
			// memcached flush.
			if (MemCachedUtil.flushAll()) {
				this.sendTextMessage("清除系统缓存成功！");
			} else {
				this.sendTextError("清除系统缓存失败！");
			}
		}
	}

	@Override
	public boolean validator() {
		// Each failed check writes its own error text and returns false; add and mod then return
		// without writing anything more.
		if (this.isNull(this.getGlobalAuthority())) {
			this.sendTextError("请输入相关信息！");
			return false;
		}
		if (this.isNull(this.getGlobalAuthority().getCCname())) {
			this.sendTextError("请输入权限名称！");
			return false;
		}
		// Both names must be between 2 and 35 characters long.
		if (!this.between(this.getGlobalAuthority().getCCname(), 2, 35)) {
			this.sendTextError("权限名称的长度应在2到35个字符之间！");
			return false;
		}
		if (this.isNull(this.getGlobalAuthority().getCEname())) {
			this.sendTextError("请输入英文名称！");
			return false;
		}
		if (!this.between(this.getGlobalAuthority().getCEname(), 2, 35)) {
			this.sendTextError("英文名称的长度应在2到30个字符之间！");
			return false;
		}
		// The note is optional and is length-checked only when it is present.
		if (!this.isNull(this.getGlobalAuthority().getCNote())
				&& (!this.lessThan(this.getGlobalAuthority().getCNote(), 100))) {
			this.sendTextError("备注的长度不应超过100个字符！");
			return false;
		}

		return true;
	}

	public String sql() throws ActionException {
		return "toSQL";
	}

	public InputStream getSqlFile() {
		try {
			CurrentHandler handler = this.getCurrentHandler();
			// The file name is table_global_authority_ followed by the current date as yyyyMMdd
			// and ".sql". Its bytes in the platform charset are reinterpreted as ISO-8859-1.
			this.setFileName(new String(new StringBuilder(
					"table_global_authority_").append(
					new SimpleDateFormat("yyyyMMdd").format(new Date())).append(".sql")
					.toString().getBytes(), "ISO-8859-1"));
			return this.getAuthorityService().getResult(handler);
		} catch (Exception e) {
			logger.error("导出SQL失败！", e);
			// Null is returned on failure; the error is only logged.
			return null;
		}
	}
}
