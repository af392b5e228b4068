/*
 * Handles role management requests, with the `roles` field carrying the submitted or loaded role
 * between steps. `badd`, `bsearch` and `bmod` fill `typeMap`, and for searches `searchTypeMap`,
 * based on the caller's UserType, then return a result name. `add` and `mod` run `validator`,
 * enforce which role types the caller may assign and drop disabled authority codes for non-SUPER
 * callers. They then stamp the audit fields, persist through RolesService and reply with a text
 * message. `leftTree` and `rightTree` send role trees as JSON, and `del` removes the roles whose
 * keys are in the page model.
 */
package com.meltavan.global.context.service.roles.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.enums.RoleType;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.helper.PublicHelper;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.BeanUtils;
import com.meltavan.global.context.common.utils.CompressUtil;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.models.GlobalRoles;
import com.meltavan.global.context.service.roles.service.RolesService;
import com.alibaba.fastjson.TypeReference;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class RolesAction extends TemplateAction {
	
	// log
	private Logger logger = Logger.getLogger(this.getClass());
	
	private RolesService rolesService;
	
	private GlobalRoles roles;
	
	private List companyList;
	
	/**
	 * Role types the caller may assign, keyed by type name with a display label as the value. It
	 * is filled per request by `badd`, `bsearch` and `bmod`.
	 */
	private Map typeMap = new HashMap();
	/**
	 * User types offered as search filters; only `bsearch` fills this.
	 */
	private Map searchTypeMap = new HashMap();
	
	public Map getSearchTypeMap() {
		return searchTypeMap;
	}

	public void setSearchTypeMap(Map searchTypeMap) {
		this.searchTypeMap = searchTypeMap;
	}

	public Map getTypeMap() {
		return typeMap;
	}

	public void setTypeMap(Map typeMap) {
		this.typeMap = typeMap;
	}

	public List getCompanyList() {
		return companyList;
	}

	public void setCompanyList(List companyList) {
		this.companyList = companyList;
	}

	public GlobalRoles getRoles() {
		return roles;
	}

	public void setRoles(GlobalRoles roles) {
		this.roles = roles;
	}

	public RolesService getRolesService() {
		return rolesService;
	}

	public void setRolesService(RolesService rolesService) {
		this.rolesService = rolesService;
	}

	@Override
	public String down() {
		return "toDown";
	}
	
	/**
	 * 添加角色
	 */
	@Override
	public String badd() {
		// SUPER and SUPERBROKER callers get four assignable types. USER and USERBROKER callers get
		// only USERBROKER and MEMBER. Any other caller gets an empty map.
		if(getUserModel().getUserType()==UserType.SUPER||getUserModel().getUserType()==UserType.SUPERBROKER){
			getTypeMap().put("SUPERBROKER", "系统员工类型");
			getTypeMap().put("USER", "用户管理员类型");
			getTypeMap().put("USERBROKER", "用户员工类型");
			getTypeMap().put("MEMBER", "业务会员类型");
		}else if (getUserModel().getUserType()==UserType.USER||getUserModel().getUserType()==UserType.USERBROKER){
			getTypeMap().put("USERBROKER", "用户员工类型");
			getTypeMap().put("MEMBER", "业务会员类型");
		}
		return "toAdd";
	}

	@Override
	public void add() {
		try{
			// `validator` already sent the error text, so the method just returns.
			if(!validator())return;
			UserModel user = getUserModel();
			// USER-level callers may only create USERBROKER or MEMBER roles. Because of
			// `trimToEmpty`, a null role type is rejected here too. Example: a USER submitting
			// "SUPERBROKER" gets the error.
			if((getUserModel().getUserType()==UserType.USER||getUserModel().getUserType()==UserType.USERBROKER)
					&&!"USERBROKER".equals(StringUtils.trimToEmpty(getRoles().getCRoletype()))
					&&!"MEMBER".equals(StringUtils.trimToEmpty(getRoles().getCRoletype()))){
				sendTextError("请选择正确的角色类型！");
				return;
			}
			if(getUserModel().getUserType()==UserType.MEMBER){
				sendTextError("你没有角色相关操作权限！");
				return;
			}
			// For callers other than SUPER, cAuthority is parsed as a JSON list of authority
			// codes. Each code that matches a project authority whose isenable is not "Y" is
			// removed. `removeLockedGrants` then prunes parents left with no selected child. The
			// filtering is applied to a copy, so the list being iterated never changes.
			if(user.getUserType() != UserType.SUPER){
				List<String> list = JsonUtil.toFastJsonObject(getRoles().getCAuthority(), new TypeReference<List<String>>() {});
				if(list != null){
					List<GlobalAuthority> allAut = getUserModel().getProjectAuthority();
					List<String> tempList = new ArrayList<String>();
					tempList.addAll(list);
					for (Iterator iterator = list.iterator(); iterator.hasNext();) {
						String gid = (String) iterator.next();
						for (GlobalAuthority aut : allAut) {
							if(gid.equals(aut.getCAuthcode()) && (aut.getIsenable()==null || !"Y".equals(aut.getIsenable()))){
								tempList.remove(gid);
								removeLockedGrants(tempList, aut);
							}
						}
					}
					// The filtered codes replace the submitted authority string before saving.
					getRoles().setCAuthority(JsonUtil.toFastJsonString(tempList));
				}
			}
			getCurrentHandler();
			// Audit fields record the adding user's id, its type name and the current time.
			getRoles().setCAdduser(user.getUserid());
			getRoles().setCAddusertype(user.getUserType().toString());
			getRoles().setDtAdddate(new Timestamp(new Date().getTime()));
			getRolesService().saveRoles(getRoles());
			sendTextMessage("添加角色成功！");
		}catch(Exception e){
			logger.error("添加角色失败！",e);
			sendTextError("添加角色失败！");
		}
	}

	@Override
	public String bsearch() {
		if(getUserModel().getUserType()==UserType.SUPER||getUserModel().getUserType()==UserType.SUPERBROKER){
			getTypeMap().put("SUPERBROKER", "系统员工类型");
			getTypeMap().put("USER", "用户管理员类型");
			getTypeMap().put("USERBROKER", "用户员工类型");
			getTypeMap().put("MEMBER", "业务会员类型");
			// `searchTypeMap` offers USER and SUPER to system-level callers, but only USER to
			// USER-level callers.
			getSearchTypeMap().put("USER", "用户管理员类型");
			getSearchTypeMap().put("SUPER", "系统管理员类型");
		}else if (getUserModel().getUserType()==UserType.USER||getUserModel().getUserType()==UserType.USERBROKER){
			getTypeMap().put("USERBROKER", "用户员工类型");
			getTypeMap().put("MEMBER", "业务会员类型");
			getSearchTypeMap().put("USER", "用户管理员类型");
		}
		return "toSearch";
	}

	@Override
	public String bmod() {
		// The role id comes from the "key" request value.
		String id = getSQLValue("key") ;
		try{
			setRoles(getRolesService().getRoles(GlobalRoles.class,id));
			// The stored authority is decompressed so the edit form receives plain text.
			getRoles().setCAuthority(CompressUtil.dcompress(getRoles().getCAuthority()));
			if(getUserModel().getUserType()==UserType.SUPER||getUserModel().getUserType()==UserType.SUPERBROKER){
				getTypeMap().put("SUPERBROKER", "系统员工类型");
				getTypeMap().put("USER", "用户管理员类型");
				getTypeMap().put("USERBROKER", "用户员工类型");
				getTypeMap().put("MEMBER", "业务会员类型");
			}else if (getUserModel().getUserType()==UserType.USER||getUserModel().getUserType()==UserType.USERBROKER){
				getTypeMap().put("USERBROKER", "用户员工类型");
				getTypeMap().put("MEMBER", "业务会员类型");
			}
			return "toMod";
		}catch(Exception e){
			logger.error("获取ID为"+id+"的角色时失败",e);
			sendTextError("获取ID为"+id+"的角色时失败");
		}
		// Null is returned only after the load failed and an error text was sent.
		return null;
	}
	@Override
	public String detail() {
		String id=getSQLValue("key");
		try{
			setRoles(getRolesService().getRoles(GlobalRoles.class,id));
			getRolesService().clear(getRoles());
			// For display, the adder and editor ids are replaced by names looked up from id and
			// type, and the type names are replaced by their labels from `UserType.enToZH`.
			getRoles().setCAdduser(PublicHelper.getUserName(getRoles().getCAdduser(), getRoles().getCAddusertype()));
			getRoles().setCAddusertype(UserType.enToZH(getRoles().getCAddusertype()));
			getRoles().setCEdituser(PublicHelper.getUserName(getRoles().getCEdituser(), getRoles().getCEditusertype()));
			getRoles().setCEditusertype(UserType.enToZH(getRoles().getCEditusertype()));
			return "toDetail";
		}catch(Exception e){
			logger.error("获取ID为"+id+"的角色信息失败!",e);
			sendTextError("获取ID为"+id+"的角色信息失败!");
		}
		return null;
	}
	@Override
	public void mod() {
		try{
			if(!validator())return;
			// The persisted row is looked up by the submitted role id. A null result means no
			// existing role was chosen, so nothing is updated.
			GlobalRoles globalRoles=getRolesService().getRoles(GlobalRoles.class,getRoles().getCRoleid());
			if(isNull(globalRoles)){
				sendTextError("请先选择一行再进行修改！");
				return;
			}
			getCurrentHandler();
			UserModel user = getUserModel();
			if((user.getUserType()==UserType.USER||user.getUserType()==UserType.USERBROKER)
					&&!"USERBROKER".equals(StringUtils.trimToEmpty(getRoles().getCRoletype()))
					&&!"MEMBER".equals(StringUtils.trimToEmpty(getRoles().getCRoletype()))){
				sendTextError("请选择正确的角色类型！");
				return;
			}
			if(user.getUserType()==UserType.MEMBER){
				sendTextError("你没有角色相关操作权限！");
				return;
			}
			// Uses the same filtering of disabled authority codes as `add`.
			if(user.getUserType() != UserType.SUPER){
				List<String> list = JsonUtil.toFastJsonObject(getRoles().getCAuthority(), new TypeReference<List<String>>() {});
				if(list != null){
					List<GlobalAuthority> allAut = getUserModel().getProjectAuthority();
					List<String> tempList = new ArrayList<String>();
					tempList.addAll(list);
					for (Iterator iterator = list.iterator(); iterator.hasNext();) {
						String gid = (String) iterator.next();
						for (GlobalAuthority aut : allAut) {
							if(gid.equals(aut.getCAuthcode()) && (aut.getIsenable()==null || !"Y".equals(aut.getIsenable()))){
								tempList.remove(gid);
								removeLockedGrants(tempList, aut);
							}
						}
					}
					getRoles().setCAuthority(JsonUtil.toFastJsonString(tempList));
				}
			}
			getRoles().setCEdituser(user.getUserid());
			getRoles().setCEditusertype(user.getUserType().toString());
			getRoles().setDtEditdate(new Timestamp(new Date().getTime()));
			// The loaded row is combined with the submitted role through `BeanUtils.mergeObject`,
			// and the result becomes `roles` before the update.
			setRoles(BeanUtils.mergeObject(globalRoles, getRoles()));
			getRolesService().updateRoles(getRoles());
			sendTextMessage("修改角色成功！");
		}catch(Exception e){
			logger.error("修改角色失败！",e);
			sendTextError("修改角色失败！");
		}
	}
	
	/**
	 * Walks up the parent chain of a removed authority. A parent is removed when none of its child
	 * codes remain in the list, and the walk continues from that parent. It stops at an authority
	 * with no parent or at the first parent that still has a selected child. Example: the list is
	 * ["A","A1"] and A1 is disabled, with A1 the only child of A; A1 is removed, A then has no
	 * child left, so A is removed as well and "[]" is saved.
	 */
	public void removeLockedGrants(List tempList, GlobalAuthority authority){
		if(authority.getGlobalAuthority() != null){
			Set<GlobalAuthority> gset = authority.getGlobalAuthority().getGlobalAuthorities();
			boolean flag = false;
			for (Iterator iterator = gset.iterator(); iterator.hasNext();) {
				GlobalAuthority g = (GlobalAuthority) iterator.next();
				if(tempList.contains(g.getCAuthcode())){
					flag = true;
					break;
				}
			}
			if(!flag){
				tempList.remove(authority.getGlobalAuthority().getCAuthcode());
				removeLockedGrants(tempList, authority.getGlobalAuthority());
			}
		}
	}
	
	/**
	 * 左树
	 */
	public void leftTree() {
		String id = getSQLValue("id");
		// A missing or blank id defaults to "-100".
		id = id!=null&&!"".equals(id.trim())?id:"-100";
		try {
			UserModel userModel=getUserModel();
			sendJson(getRolesService().getLeftTree(getRolesService().getRolesNoAuthority(GlobalRoles.class,id,userModel)));
		} catch (Exception e) {
			// On failure the stack trace is only printed, and no reply is sent.
			e.printStackTrace();
		}
	}
	/**
	 * 右树
	 */
	public void rightTree() {
		String id = getSQLValue("id");
		// A missing or blank id defaults to "-100", as in `leftTree`.
		id = id!=null&&!"".equals(id.trim())?id:"-100";
		try {
			UserModel userModel=getUserModel();
			sendJson(getRolesService().getRightTree(getRolesService().getRolesAuthority(GlobalRoles.class,id,userModel)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Checks run in order, and the first failure sends its message and returns false. The role
	 * type must map to a non-empty label through `RoleType.enToZH`. Enable must be exactly "Y" or
	 * "N". The company id must be present and at most 35 characters. The authority must be shorter
	 * than 8000 characters, so exactly 8000 is rejected. A null note counts as empty.
	 */
	@Override
	public boolean validator() {
		
		if(isNull(getRoles())){
			sendTextError("请输入角色相关信息！");
			return false;
		}
		
		if(isNull(getRoles().getCRolename())){
			sendTextError("请输入角色名称！");
			return false;
		}
		if(!between(getRoles().getCRolename(),2,50)){
			sendTextError("角色名称的长度应在2到50之间！");
			return false;
		}
		if("".equals(RoleType.enToZH(getRoles().getCRoletype()))){
			sendTextError("请选择角色类型！");
			return false;
		}
		if(StringUtils.isEmpty(getRoles().getCEnable()) || (!"Y".equals(getRoles().getCEnable()) && !"N".equals(getRoles().getCEnable()))){
			sendTextError("请选择角色是否启用！");
			return false;
		}
		if(getRoles().getGlobalCompany() == null || StringUtils.isEmpty(getRoles().getGlobalCompany().getCCompanyid())){
			sendTextError("请选择角色所属公司！");
			return false;
		}
		if (getRoles().getGlobalCompany().getCCompanyid().length()>35) {
			sendTextError("所属公司ID最大不应超过35个字符！");
			return false;
		}
		// The length is checked on the raw submitted authority string, before `add` or `mod`
		// filters it.
		if(!StringUtils.isEmpty(getRoles().getCAuthority())&&getRoles().getCAuthority().length()>=8000){
			sendTextError("角色权限最大长度不应超过8000个字符！");
			return false;
		}
		if(!between(getRoles().getCNote()==null?"":getRoles().getCNote(),0,100)){
			sendTextError("备注的最大长度不应超过100个字符！");
			return false;
		}
		
		return true;
	}

	@Override
	public void del() {
		CurrentHandler handler = getCurrentHandler();
		// Deletion needs at least one key; a null or empty key array gets the select-a-row error.
		if(handler.getPageModel().getDelkey()!=null&&handler.getPageModel().getDelkey().length>0){
			try {
				// The entity name "GlobalRoles" and the key array are passed to the service
				// together.
				getRolesService().deleteRoles("GlobalRoles",handler.getPageModel().getDelkey());
				sendTextMessage("删除信息成功！");
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("删除信息时出错！",e);
				sendTextError("删除信息时出错！");
			}
		}else{
			sendTextError("请选择一行进行删除操作！");
		}
	}
}
