/*
 * Holds the logged-in user in the session. Besides plain fields it keeps typed user kinds, an
 * ordered set of GlobalAuthority, menu entries as raw Maps and a name-keyed map of related
 * entities filled during login. getProjectAuthority rebuilds its answer from ContextInitialize's
 * full authority list on each call, filtered by this user's projectid, so the result follows
 * whatever that list holds at call time.
 */
package com.meltavan.global.context.common.model;

import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.global.context.models.GlobalAuthority;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 登录用户模型（会话中的userModel）：用户、员工登录后的统一信息
 */
public class UserModel implements Serializable {

	/**
	 * Fixed, so that sessions serialized before a compatible change to this class can still be
	 * read back.
	 */
	private static final long serialVersionUID = 6710427125460362416L;

	private String userid;
	private String username;
	private String realname;
	private String password;
	private String rolesid;
	private String deptid;
	private String deptName;
	private String companyid;
	private String companyName;
	private String bossid;
	private String projectid;
	private String projectName;
	private String address;
	private String email;
	private String idnum;
	private String phone;
	private String zipcode;
	private String islocked;
	private String adduser;
	private String addusertype;
	private String edituser;
	private String editusertype;
	private String logsModelName;
	private String logsDetailModelName;
	private Timestamp adddate;
	private Timestamp editdate;
	/**
	 * lockdate has no counterpart in AdminUser, and nothing here derives it from islocked.
	 */
	private Timestamp lockdate;
	/**
	 * userType and bosstype are UserType values here, while AdminUser keeps them as strings.
	 */
	private UserType userType;
	private UserType bosstype;
	/**
	 * LinkedHashSet keeps the order in which authorities were added and drops duplicates according
	 * to GlobalAuthority's own equality.
	 */
	private LinkedHashSet<GlobalAuthority> userauthority;
	/**
	 * Menu entries are raw Maps, and their keys are not checked here.
	 */
	private LinkedHashSet<Map> userMenu;
	/**
	 * Created with the model, so getObject and setObject never meet a null map. The stored values
	 * must themselves be serializable for the whole UserModel to serialize, because HashMap writes
	 * out each entry.
	 */
	private Map<String, Object> objects = new HashMap<String, Object>();// 登录时的相关实体（用户、部门、公司、项目等）

	/**
	 * 用户所在项目的全部权限（共用权限及本项目的权限）
	 */
	public List<GlobalAuthority> getProjectAuthority() {
		// A new list is built on each call, so callers may change it without touching the shared
		// authority list.
		List<GlobalAuthority> list = new ArrayList<GlobalAuthority>();
		for (GlobalAuthority g : ContextInitialize.getOriginalAllAuthority()) {
			// An authority with no project is shared and always kept; otherwise its project id
			// must equal this user's projectid. If projectid is null, equals never matches, so
			// only the shared ones are returned. Example: with shared A, B for P1 and C for P2, a
			// user on P1 gets [A, B] in source order.
			if (g.getGlobalProjects() == null || g.getGlobalProjects().getCProjectid().equals(projectid))
				list.add(g);
		}
		return list;
	}

	public Object getObject(String name) {
		// Returns null both for a missing name and for a name stored with a null value.
		return objects.get(name);
	}

	public void setObject(String name, Object object) {
		// Storing again under the same name replaces the earlier object.
		objects.put(name, object);
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRolesid() {
		return rolesid;
	}

	public void setRolesid(String rolesid) {
		this.rolesid = rolesid;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getBossid() {
		return bossid;
	}

	public void setBossid(String bossid) {
		this.bossid = bossid;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getIslocked() {
		return islocked;
	}

	public void setIslocked(String islocked) {
		this.islocked = islocked;
	}

	public String getAdduser() {
		return adduser;
	}

	public void setAdduser(String adduser) {
		this.adduser = adduser;
	}

	public String getAddusertype() {
		return addusertype;
	}

	public void setAddusertype(String addusertype) {
		this.addusertype = addusertype;
	}

	public String getEdituser() {
		return edituser;
	}

	public void setEdituser(String edituser) {
		this.edituser = edituser;
	}

	public String getEditusertype() {
		return editusertype;
	}

	public void setEditusertype(String editusertype) {
		this.editusertype = editusertype;
	}

	public String getLogsModelName() {
		return logsModelName;
	}

	public void setLogsModelName(String logsModelName) {
		this.logsModelName = logsModelName;
	}

	public String getLogsDetailModelName() {
		return logsDetailModelName;
	}

	public void setLogsDetailModelName(String logsDetailModelName) {
		this.logsDetailModelName = logsDetailModelName;
	}

	public Timestamp getAdddate() {
		return adddate;
	}

	public void setAdddate(Timestamp adddate) {
		this.adddate = adddate;
	}

	public Timestamp getEditdate() {
		return editdate;
	}

	public void setEditdate(Timestamp editdate) {
		this.editdate = editdate;
	}

	public Timestamp getLockdate() {
		return lockdate;
	}

	public void setLockdate(Timestamp lockdate) {
		this.lockdate = lockdate;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	public UserType getBosstype() {
		return bosstype;
	}

	public void setBosstype(UserType bosstype) {
		this.bosstype = bosstype;
	}

	public LinkedHashSet<GlobalAuthority> getUserauthority() {
		// Returns the stored set itself, so changes made through it show up in this model.
		return userauthority;
	}

	public void setUserauthority(LinkedHashSet<GlobalAuthority> userauthority) {
		this.userauthority = userauthority;
	}

	public LinkedHashSet<Map> getUserMenu() {
		// Also returns the stored set, not a copy.
		return userMenu;
	}

	public void setUserMenu(LinkedHashSet<Map> userMenu) {
		this.userMenu = userMenu;
	}
}
