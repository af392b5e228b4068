/*
 * Resolves login credentials into a UserModel and supplies the URL tables that the LoginModel base
 * asks for through the overridden methods. getUserModel tries the broker table first and falls
 * back to the user table, so a name and password found in both resolve as a broker. Each lookup
 * copies entity fields, plus related department, company, boss and project data, into a new
 * UserModel and keeps the raw entities under string keys. The three static URL collections are
 * filled once at class load and shared by every instance.
 */
package com.meltavan.global.context.service.login.model;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.model.LoginModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalUsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultLoginModel extends LoginModel {
	/**
	 * Entries may hold wildcard patterns as well as exact paths.
	 */
	private static final List<String> allowUrls = new ArrayList<String>();//验证权限例外url
	private static final Map<String,String> doWithUrl = new HashMap<String, String>();//拦截url具体执行
	private static final Map<String,String> forwardUrls = new HashMap<String, String>();//url转向配置
	
	static{
		allowUrls.add("/");
		allowUrls.add("/global.jsp");
		allowUrls.add("/Contents/global/login/login.jsp");
		allowUrls.add("/global/login/login.action");
		allowUrls.add("/global/login/out.action");
		allowUrls.add("/global/login/check.action");
		allowUrls.add("/global/login/findpwd.action");
		allowUrls.add("/global/images/images.action");
		allowUrls.add("/global/common/config.action");
		allowUrls.add("/remote/-*/allow/*");
		allowUrls.add("/Contents/global/findpwd/findpwd.ftl");
		allowUrls.add("/global/findpwd/findpwd.action");
		allowUrls.add("/Contents/global/findpwd/findresult.ftl");
		
		// The site root is forwarded to the logout action.
		forwardUrls.put("/","global/login/out.action");
		
		// Maps the login and logout actions to the handler names doLogin and doExit.
		doWithUrl.put("/global/login/login.action", "doLogin");
		doWithUrl.put("/global/login/out.action", "doExit");
	}
	
	@Override
	public UserModel getUserModel(Map session, TemplateDAO templateDAO) {
		UserModel userModel = null;
		// Returns null only when neither the broker query nor the user query matches.
		if((userModel = broker(templateDAO)) != null) {
			return userModel;
		}
		if((userModel = user(templateDAO)) != null) {
			return userModel;
		}
		
		return null;
	}
	
	public UserModel broker(TemplateDAO templateDAO) {
		// Matches only brokers whose boss user's project has CIsenable equal to Y; the parameters
		// are serialized with JsonUtil in placeholder order.
		GlobalBroker b =(GlobalBroker) templateDAO.findObject("from GlobalBroker where CUsername=? and CPassword=? and globalDept.globalCompany.globalUsers.globalProjects.CIsenable=?",
				JsonUtil.toFastJsonString(new String[]{getUsername(), getPassword(), "Y"}));
		if(b == null)return null;
		
		UserModel userModel = new UserModel();
		// valueOf needs the stored type string to name an existing constant, while the boss type
		// below goes through strToType instead.
		userModel.setUserType(UserType.valueOf(b.getCUsertype()));
		userModel.setUserid(b.getCUid());
		userModel.setUsername(b.getCUsername());
		userModel.setRealname(b.getCRealname());
		userModel.setPassword(b.getCPassword());
		userModel.setRolesid(b.getCRolesid());
		// Department, company, boss and project are read without null checks, relying on the query
		// having matched along that same path.
		userModel.setDeptid(b.getGlobalDept().getCDeptid());
		userModel.setDeptName(b.getGlobalDept().getCDeptname());
		userModel.setAdddate(b.getDtAdddate());
		userModel.setAddress(b.getCAddress());
		userModel.setAdduser(b.getCAdduser());
		userModel.setAddusertype(b.getCAddusertype());
		userModel.setCompanyid(b.getGlobalDept().getGlobalCompany().getCCompanyid());
		userModel.setCompanyName(b.getGlobalDept().getGlobalCompany().getCCompanyname());
		userModel.setEditdate(b.getDtEditdate());
		userModel.setEdituser(b.getCEdituser());
		userModel.setEditusertype(b.getCEditusertype());
		userModel.setEmail(b.getCEmail());
		userModel.setIdnum(b.getCIdnum());
		userModel.setIslocked(b.getCIslocked());
		userModel.setLockdate(b.getDtLockdate());
		userModel.setLogsDetailModelName(b.getGlobalDept().getGlobalCompany().getGlobalUsers().getGlobalProjects().getCLogdetailmodelname());
		userModel.setLogsModelName(b.getGlobalDept().getGlobalCompany().getGlobalUsers().getGlobalProjects().getCLogmodelname());
		userModel.setPhone(b.getCPhone());
		userModel.setProjectid(b.getGlobalDept().getGlobalCompany().getGlobalUsers().getGlobalProjects().getCProjectid());
		userModel.setProjectName(b.getGlobalDept().getGlobalCompany().getGlobalUsers().getGlobalProjects().getCCnname());
		userModel.setRealname(b.getCRealname());
		userModel.setRolesid(b.getCRolesid());
		userModel.setZipcode(b.getCZipcode());
		userModel.setBossid(b.getGlobalDept().getGlobalCompany().getGlobalUsers().getCUid());
		userModel.setBosstype(UserType.strToType(b.getGlobalDept().getGlobalCompany().getGlobalUsers().getCUsertype()));
		// The raw entities stay available under userinfo, deptinfo, companyinfo, bossinfo and
		// projectinfo for callers that need more than the copied fields.
		userModel.setObject("userinfo", b);
		userModel.setObject("deptinfo", b.getGlobalDept());
		userModel.setObject("companyinfo", b.getGlobalDept().getGlobalCompany());
		userModel.setObject("bossinfo", b.getGlobalDept().getGlobalCompany().getGlobalUsers());
		userModel.setObject("projectinfo", b.getGlobalDept().getGlobalCompany().getGlobalUsers().getGlobalProjects());
		return userModel;
	}
	
	public UserModel user(TemplateDAO templateDAO) {
		// Same lookup for plain users, requiring the user's own project to be enabled.
		GlobalUsers u = (GlobalUsers)templateDAO.findObject("from GlobalUsers where CUsername=? and CPassword=? and globalProjects.CIsenable=?",
				JsonUtil.toFastJsonString(new String[]{getUsername(), getPassword(), "Y"}));
		if(u == null)return null;
		
		UserModel userModel = new UserModel();
		userModel.setUserType(UserType.valueOf(u.getCUsertype()));
		userModel.setUserid(u.getCUid());
		userModel.setUsername(u.getCUsername());
		userModel.setRealname(u.getCRealname());
		userModel.setPassword(u.getCPassword());
		userModel.setRolesid(u.getCRolesid());
		userModel.setAdddate(u.getDtAdddate());
		userModel.setAddress(u.getCAddress());
		userModel.setAdduser(u.getCAdduser());
		userModel.setAddusertype(u.getCAddusertype());
		userModel.setEditdate(u.getDtEditdate());
		userModel.setEdituser(u.getCEdituser());
		userModel.setEditusertype(u.getCEditusertype());
		userModel.setEmail(u.getCEmail());
		userModel.setIdnum(u.getCIdnum());
		userModel.setIslocked(u.getCIslocked());
		userModel.setLockdate(u.getDtLockdate());
		userModel.setLogsDetailModelName(u.getGlobalProjects().getCLogdetailmodelname());
		userModel.setLogsModelName(u.getGlobalProjects().getCLogmodelname());
		userModel.setPhone(u.getCPhone());
		userModel.setProjectid(u.getGlobalProjects().getCProjectid());
		userModel.setProjectName(u.getGlobalProjects().getCCnname());
		userModel.setRealname(u.getCRealname());
		userModel.setRolesid(u.getCRolesid());
		userModel.setZipcode(u.getCZipcode());
		// Only the company is null-checked; department and boss fields are not set for plain
		// users, and only userinfo and projectinfo are stored.
		userModel.setCompanyid(u.getGlobalCompany() == null ? null : u.getGlobalCompany().getCCompanyid());
		
		userModel.setObject("userinfo", u);
		userModel.setObject("projectinfo", u.getGlobalProjects());
		return userModel;
	}

	@Override
	public Map<String, String> forwardUrls() {
		// Returns the shared static map itself, so a change by any caller affects every instance.
		return forwardUrls;
	}

	@Override
	public List<String> getAllowUrls() {
		return allowUrls;
	}

	@Override
	public Map<String, String> doWithUrl() {
		return doWithUrl;
	}

	

}
