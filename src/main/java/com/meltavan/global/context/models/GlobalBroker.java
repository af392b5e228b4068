/*
 * Holds one broker account row with its department link, and flattens facts reached through that
 * link into plain strings for JSON output. Most fields are stored and returned as is. The derived
 * getters for company, department, project, owner name and owner type instead walk globalDept →
 * company → users → projects on every call, and give an empty string as soon as a link is null.
 * getGlobalDept is kept out of fastjson output, so callers see only the flattened strings.
 */
package com.meltavan.global.context.models;

import com.meltavan.global.context.common.enums.UserType;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;

public class GlobalBroker implements Serializable {

	/**
	 * Primary key string; the three-argument constructor sets only this field, CUsername and
	 * CPassword.
	 */
	private String CUid;
	/**
	 * Starting point for every derived name getter; when it is null they return an empty string,
	 * and getOwnerType passes an empty string to UserType.enToZH.
	 */
	private GlobalDept globalDept;
	private String CUsername;
	private String CPassword;
	private String CRealname;
	private String CUsertype;
	private String CRolesid;
	private String CPhone;
	private String CAddress;
	private String CIdnum;
	private String CEmail;
	/**
	 * getEnable compares this against "N"; any other value, null included, counts as not "N".
	 */
	private String CIslocked;
	private Timestamp dtLockdate;
	private String CZipcode;
	private String CAdduser;
	private String CAddusertype;
	private String CEdituser;
	private String CEditusertype;
	private Timestamp dtAdddate;
	private Timestamp dtEditdate;
	/**
	 * Neither multi-argument constructor sets this; only setCJob assigns it.
	 */
	private String CJob;
	private String enable;
	public String getCJob() {
		return CJob;
	}

	public void setCJob(String cJob) {
		CJob = cJob;
	}

	/**
	 * Computed on each call from CIslocked rather than from the enable field: "N" gives 是 (yes),
	 * and anything else, null included, gives 否 (no).
	 */
	public String getEnable() {
		return "N".equals(getCIslocked()) ? "是"
				: "否";
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	private String CCompanyName;

	/**
	 * Follows globalDept and then its company. For example, a department with no company yields ""
	 * here, while getCDeptName on the same object still returns the department name.
	 */
	public String getCCompanyName() {

		return this.getGlobalDept() == null ? ""
						: this.getGlobalDept().getGlobalCompany() == null ? ""
								: this.getGlobalDept().getGlobalCompany()
										.getCCompanyname();

	}

	private String CDeptName;

	public String getCDeptName() {
		return this.getGlobalDept() == null ? ""
						: this.getGlobalDept().getCDeptname();

	}

	public void setCCompanyName(String cCompanyName) {
		CCompanyName = cCompanyName;
	}

	public void setCDeptName(String cDeptName) {
		CDeptName = cDeptName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	private String projectName;
	private String ownerName;
	private String ownerType;

	/**
	 * Walks three links, dept → company → users. A break anywhere still goes through
	 * UserType.enToZH with "" as its input, rather than returning early.
	 */
	public String getOwnerType() {
		return UserType.enToZH(this.getGlobalDept() == null ? ""
						: this.getGlobalDept().getGlobalCompany() == null ? ""
								: this.getGlobalDept().getGlobalCompany()
										.getGlobalUsers() == null ? "" : this
										.getGlobalDept().getGlobalCompany()
										.getGlobalUsers().getCUsertype());
	}

	/**
	 * The deepest walk in the class, four links down to the projects object. Each level is fetched
	 * again from globalDept rather than held in a local, so the chain is read several times per
	 * call.
	 */
	public String getProjectName() {
		return this.getGlobalDept() == null ? ""
						: this.getGlobalDept().getGlobalCompany() == null ? ""
								: this.getGlobalDept().getGlobalCompany()
										.getGlobalUsers() == null ? ""
										: this.getGlobalDept()
												.getGlobalCompany()
												.getGlobalUsers()
												.getGlobalProjects() == null ? ""
												: this.getGlobalDept()
														.getGlobalCompany()
														.getGlobalUsers()
														.getGlobalProjects()
														.getCCnname();

	}

	/**
	 * Same three-link walk as getOwnerType, but returns the users' real name directly, with no
	 * conversion.
	 */
	public String getOwnerName() {
		return this.getGlobalDept() == null ? ""
						: this.getGlobalDept().getGlobalCompany() == null ? ""
								: this.getGlobalDept().getGlobalCompany()
										.getGlobalUsers() == null ? "" : this
										.getGlobalDept().getGlobalCompany()
										.getGlobalUsers().getCRealname();

	}

	public GlobalBroker() {
	}

	/**
	 * Minimal form: every other field, globalDept included, stays null. The company, department,
	 * project and owner-name getters then return "", and getEnable returns 否.
	 */
	public GlobalBroker(String CUid, String CUsername, String CPassword) {
		this.CUid = CUid;
		this.CUsername = CUsername;
		this.CPassword = CPassword;
	}

	/**
	 * Sets every stored column and the department link, but not CJob or any derived display field.
	 */
	public GlobalBroker(String CUid, GlobalDept globalDept, String CUsername,
			String CPassword, String CRealname, String CUsertype,
			String CRolesid, String CPhone, String CAddress, String CIdnum,
			String CEmail, String CIslocked, Timestamp dtLockdate,
			String CZipcode, String CAdduser, String CAddusertype,
			String CEdituser, String CEditusertype, Timestamp dtAdddate,
			Timestamp dtEditdate) {
		this.CUid = CUid;
		this.globalDept = globalDept;
		this.CUsername = CUsername;
		this.CPassword = CPassword;
		this.CRealname = CRealname;
		this.CUsertype = CUsertype;
		this.CRolesid = CRolesid;
		this.CPhone = CPhone;
		this.CAddress = CAddress;
		this.CIdnum = CIdnum;
		this.CEmail = CEmail;
		this.CIslocked = CIslocked;
		this.dtLockdate = dtLockdate;
		this.CZipcode = CZipcode;
		this.CAdduser = CAdduser;
		this.CAddusertype = CAddusertype;
		this.CEdituser = CEdituser;
		this.CEditusertype = CEditusertype;
		this.dtAdddate = dtAdddate;
		this.dtEditdate = dtEditdate;
	}

	public String getCUid() {
		return this.CUid;
	}

	public void setCUid(String CUid) {
		this.CUid = CUid;
	}

	/**
	 * Kept out of fastjson output, so the department graph is not serialized; its data reaches
	 * JSON only through the flattened string getters.
	 */
	@JSONField(serialize = false)
	public GlobalDept getGlobalDept() {
		return this.globalDept;
	}

	public void setGlobalDept(GlobalDept globalDept) {
		this.globalDept = globalDept;
	}

	public String getCUsername() {
		return this.CUsername;
	}

	public void setCUsername(String CUsername) {
		this.CUsername = CUsername;
	}

	public String getCPassword() {
		return this.CPassword;
	}

	public void setCPassword(String CPassword) {
		this.CPassword = CPassword;
	}

	public String getCRealname() {
		return this.CRealname;
	}

	public void setCRealname(String CRealname) {
		this.CRealname = CRealname;
	}

	public String getCUsertype() {
		return this.CUsertype;
	}

	public void setCUsertype(String CUsertype) {
		this.CUsertype = CUsertype;
	}

	public String getCRolesid() {
		return this.CRolesid;
	}

	public void setCRolesid(String CRolesid) {
		this.CRolesid = CRolesid;
	}

	public String getCPhone() {
		return this.CPhone;
	}

	public void setCPhone(String CPhone) {
		this.CPhone = CPhone;
	}

	public String getCAddress() {
		return this.CAddress;
	}

	public void setCAddress(String CAddress) {
		this.CAddress = CAddress;
	}

	public String getCIdnum() {
		return this.CIdnum;
	}

	public void setCIdnum(String CIdnum) {
		this.CIdnum = CIdnum;
	}

	public String getCEmail() {
		return this.CEmail;
	}

	public void setCEmail(String CEmail) {
		this.CEmail = CEmail;
	}

	public String getCIslocked() {
		return this.CIslocked;
	}

	public void setCIslocked(String CIslocked) {
		this.CIslocked = CIslocked;
	}

	public Timestamp getDtLockdate() {
		return this.dtLockdate;
	}

	public void setDtLockdate(Timestamp dtLockdate) {
		this.dtLockdate = dtLockdate;
	}

	public String getCZipcode() {
		return this.CZipcode;
	}

	public void setCZipcode(String CZipcode) {
		this.CZipcode = CZipcode;
	}

	public String getCAdduser() {
		return this.CAdduser;
	}

	public void setCAdduser(String CAdduser) {
		this.CAdduser = CAdduser;
	}

	public String getCAddusertype() {
		return this.CAddusertype;
	}

	public void setCAddusertype(String CAddusertype) {
		this.CAddusertype = CAddusertype;
	}

	public String getCEdituser() {
		return this.CEdituser;
	}

	public void setCEdituser(String CEdituser) {
		this.CEdituser = CEdituser;
	}

	public String getCEditusertype() {
		return this.CEditusertype;
	}

	public void setCEditusertype(String CEditusertype) {
		this.CEditusertype = CEditusertype;
	}

	public Timestamp getDtAdddate() {
		return this.dtAdddate;
	}

	public void setDtAdddate(Timestamp dtAdddate) {
		this.dtAdddate = dtAdddate;
	}

	public Timestamp getDtEditdate() {
		return this.dtEditdate;
	}

	public void setDtEditdate(Timestamp dtEditdate) {
		this.dtEditdate = dtEditdate;
	}

	private String userType;

	/**
	 * Converts this broker's own CUsertype through UserType.enToZH, unlike getOwnerType, which
	 * converts the type held by the company's users.
	 */
	public String getUserType() {
		return UserType.enToZH(this.getCUsertype());
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
