/*
 * Models a company with its owning user, a parent company, and sets of roles, departments, child
 * companies and goods info. It is marked for Hibernate Search full-text indexing on its id and
 * name. Relation getters are hidden from fastjson, and the project, owner, owner type and parent
 * name getters flatten the related objects into strings, giving "" where a link is null. The sets
 * start as empty HashSets with private setters; callers change their contents through the add
 * methods, which clear and refill the held instance.
 */
package com.meltavan.global.context.models;

import com.meltavan.global.context.common.enums.UserType;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import org.hibernate.search.annotations.Analyze;
import org.hibernate.search.annotations.Analyzer;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Index;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.Store;
import org.wltea.analyzer.lucene.IKAnalyzer;

/**
 * The IK analyzer tokenizes indexed fields that have analyze enabled, which here is companyname
 * only.
 */
@Indexed
@Analyzer(impl = IKAnalyzer.class)
public class GlobalCompany implements Serializable {

	/**
	 * Used as the search document id and indexed unanalyzed, so queries on companyid match the
	 * whole value. Store.NO keeps the value out of the index itself.
	 */
	@DocumentId
	@Field(name = "companyid", index = Index.YES, store = Store.NO, analyze = Analyze.NO)
	private String CCompanyid;
	private String CSysid;
	private GlobalUsers globalUsers;
	/**
	 * Analyzed with IKAnalyzer, so searches on companyname match tokens of the name rather than
	 * only the exact string.
	 */
	@Field(name = "companyname", index = Index.YES, store = Store.NO, analyze = Analyze.YES)
	private String CCompanyname;
	private String CAddress;
	private String CPhone;
	private String CFaxnum;
	private String CZipcode;
	private String CAdduser;
	private String CAddusertype;
	private String CEdituser;
	private String CEditusertype;
	private Timestamp dtAdddate;
	private Timestamp dtEditdate;
	private String CNote;
	private String CTaxnum;
	private String COrganizationid;

	/**
	 * Each set starts as an empty HashSet, so the add methods can call clear() at once. The
	 * 16-argument constructor replaces the role and department sets with whatever instances it is
	 * given.
	 */
	private Set globalRoleses = new HashSet(0);
	private Set globalDepts = new HashSet(0);
	private GlobalCompany globalCompany;
	private Set globalCompanies = new HashSet(0);
	private Set shopGoodsBaseinfo = new HashSet(0);

	@JSONField(serialize = false)
	public Set getShopGoodsBaseinfo() {
		return shopGoodsBaseinfo;
	}

	public void setShopGoodsBaseinfo(Set shopGoodsBaseinfo) {
		this.shopGoodsBaseinfo = shopGoodsBaseinfo;
	}

	@JSONField(serialize = false)
	public Set getGlobalCompanies() {
		return this.globalCompanies;
	}

	private void setGlobalCompanies(Set globalCompanies) {
		this.globalCompanies = globalCompanies;
	}

	/**
	 * Clears the held set before copying, so passing the very set returned by getGlobalCompanies
	 * leaves it empty; a null or empty argument also leaves it empty.
	 */
	public void addGlobalCompanies(Set globalCompanies) {
		this.globalCompanies.clear();
		if (globalCompanies != null && !globalCompanies.isEmpty())
			this.globalCompanies.addAll(globalCompanies);
	}

	@JSONField(serialize = false)
	public GlobalCompany getGlobalCompany() {
		return this.globalCompany;
	}

	public void setGlobalCompany(GlobalCompany globalCompany) {
		this.globalCompany = globalCompany;
	}

	/**
	 * Reads the owning user's type and converts it through UserType.enToZH; with no owner, "" is
	 * converted instead.
	 */
	public String getOwnerType() {
		return UserType
				.enToZH(this.getGlobalUsers() == null ? "" : this
								.getGlobalUsers().getCUsertype());
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	private String projectName;
	private String ownerName;
	private String ownerType;
	private String parentName;

	/**
	 * Two-link walk, users → projects; a null at either step yields "".
	 */
	public String getProjectName() {
		return this.getGlobalUsers() == null ? "" : this.getGlobalUsers()
						.getGlobalProjects() == null ? "" : this
						.getGlobalUsers().getGlobalProjects().getCCnname();

	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getOwnerName() {
		return this.getGlobalUsers() == null ? "" : this.getGlobalUsers()
						.getCRealname();
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public GlobalCompany() {
	}

	/**
	 * Leaves the dates, note, tax number, organization id, system id and parent company unset; the
	 * sets keep their empty defaults.
	 */
	public GlobalCompany(String CCompanyid, GlobalUsers globalUsers,
			String CCompanyname, String CAddress, String CPhone,
			String CFaxnum, String CZipcode, String CAdduser,
			String CAddusertype, String CEdituser, String CEditusertype) {
		this.CCompanyid = CCompanyid;
		this.globalUsers = globalUsers;
		this.CCompanyname = CCompanyname;
		this.CAddress = CAddress;
		this.CPhone = CPhone;
		this.CFaxnum = CFaxnum;
		this.CZipcode = CZipcode;
		this.CAdduser = CAdduser;
		this.CAddusertype = CAddusertype;
		this.CEdituser = CEdituser;
		this.CEditusertype = CEditusertype;
	}

	/**
	 * Takes the given role and department sets as the held instances. Later addGlobalRoleses and
	 * addGlobalDepts calls therefore clear and refill those same objects, as the caller also sees
	 * them.
	 */
	public GlobalCompany(String CCompanyid, GlobalUsers globalUsers,
			String CCompanyname, String CAddress, String CPhone,
			String CFaxnum, String CZipcode, String CAdduser,
			String CAddusertype, String CEdituser, String CEditusertype,
			Timestamp dtAdddate, Timestamp dtEditdate, String CNote,
			Set globalRoleses, Set globalDepts) {
		this.CCompanyid = CCompanyid;
		this.globalUsers = globalUsers;
		this.CCompanyname = CCompanyname;
		this.CAddress = CAddress;
		this.CPhone = CPhone;
		this.CFaxnum = CFaxnum;
		this.CZipcode = CZipcode;
		this.CAdduser = CAdduser;
		this.CAddusertype = CAddusertype;
		this.CEdituser = CEdituser;
		this.CEditusertype = CEditusertype;
		this.dtAdddate = dtAdddate;
		this.dtEditdate = dtEditdate;
		this.CNote = CNote;
		this.globalRoleses = globalRoleses;
		this.globalDepts = globalDepts;
	}

	public String getCCompanyid() {
		return this.CCompanyid;
	}

	public void setCCompanyid(String CCompanyid) {
		this.CCompanyid = CCompanyid;
	}

	/**
	 * Excluded from fastjson output; the owner reaches JSON only as the strings from getOwnerName,
	 * getOwnerType and getProjectName.
	 */
	@JSONField(serialize = false)
	public GlobalUsers getGlobalUsers() {
		return this.globalUsers;
	}

	public void setGlobalUsers(GlobalUsers globalUsers) {
		this.globalUsers = globalUsers;
	}

	public String getCCompanyname() {
		return this.CCompanyname;
	}

	public void setCCompanyname(String CCompanyname) {
		this.CCompanyname = CCompanyname;
	}

	public String getCAddress() {
		return this.CAddress;
	}

	public void setCAddress(String CAddress) {
		this.CAddress = CAddress;
	}

	public String getCPhone() {
		return this.CPhone;
	}

	public void setCPhone(String CPhone) {
		this.CPhone = CPhone;
	}

	public String getCFaxnum() {
		return this.CFaxnum;
	}

	public void setCFaxnum(String CFaxnum) {
		this.CFaxnum = CFaxnum;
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

	public String getCNote() {
		return this.CNote;
	}

	public void setCNote(String CNote) {
		this.CNote = CNote;
	}

	@JSONField(serialize = false)
	public Set getGlobalRoleses() {
		return this.globalRoleses;
	}

	private void setGlobalRoleses(Set globalRoleses) {
		this.globalRoleses = globalRoleses;
	}

	/**
	 * Same clear-then-copy rule as addGlobalCompanies: the Set instance is kept and only its
	 * contents change.
	 */
	public void addGlobalRoleses(Set globalRoleses) {
		this.globalRoleses.clear();
		if (globalRoleses != null && !globalRoleses.isEmpty())
			this.globalRoleses.addAll(globalRoleses);
	}

	@JSONField(serialize = false)
	public Set getGlobalDepts() {
		return this.globalDepts;
	}

	private void setGlobalDepts(Set globalDepts) {
		this.globalDepts = globalDepts;
	}

	/**
	 * Replaces the department contents in place; passing getGlobalDepts() itself ends with an
	 * empty set, because clear runs first.
	 */
	public void addGlobalDepts(Set globalDepts) {
		this.globalDepts.clear();
		if (globalDepts != null && !globalDepts.isEmpty())
			this.globalDepts.addAll(globalDepts);
	}

	/**
	 * Name of the parent company, or "" for a top-level company with no parent.
	 */
	public String getParentName() {
		return getGlobalCompany() == null ? "" : getGlobalCompany()
				.getCCompanyname();
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getCTaxnum() {
		return CTaxnum;
	}

	public void setCTaxnum(String cTaxnum) {
		CTaxnum = cTaxnum;
	}

	public String getCOrganizationid() {
		return COrganizationid;
	}

	public void setCOrganizationid(String cOrganizationid) {
		COrganizationid = cOrganizationid;
	}

	/**
	 * Neither constructor sets CSysid; only setCSysid assigns it.
	 */
	public String getCSysid() {
		return CSysid;
	}

	public void setCSysid(String cSysid) {
		CSysid = cSysid;
	}

}
