/*
 * Holds one department record: identifiers, name, address and phone-style text fields, who added
 * and last edited it with their user types and timestamps, a link to a parent GlobalDept and to a
 * GlobalCompany, and two sets, globalDepts and globalBrokers. fastjson skips the getters for the
 * links and the sets. The name getters for company, project, owner, owner type and parent are
 * instead computed on each call by walking those links, so JSON output carries plain names rather
 * than nested objects. Each walk returns an empty string as soon as a link in its chain is null.
 */
package com.meltavan.global.context.models;

import com.meltavan.global.context.common.enums.UserType;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({ "serial", "rawtypes" })
public class GlobalDept implements Serializable {

	public String getCDeptnum() {
		return CDeptnum;
	}

	public void setCDeptnum(String cDeptnum) {
		CDeptnum = cDeptnum;
	}

	// Fields

	private String CDeptid;
	// Parent department link; getParentName reads its CDeptname.
	private GlobalDept globalDept;
	private GlobalCompany globalCompany;
	private String CDeptnum;
	private String CDeptname;
	private String CAddress;
	private String CFaxnum;
	private String CPhone;
	private String CZipcode;
	private String CAdduser;
	private String CAddusertype;
	private String CEdituser;
	private String CEditusertype;
	private Timestamp dtAdddate;
	private Timestamp dtEditdate;
	// Starts as an empty set so the add methods can call clear on it right away; the full
	// constructor replaces it with whatever set is passed.
	private Set globalDepts = new HashSet(0);
	private Set globalBrokers = new HashSet(0);

	// These five fields are written only by their setters; the getters of the same names compute
	// their values from globalCompany and globalDept instead.
	private String companyName;
	private String projectName;
	private String ownerName;
	private String ownerType;
	private String parentName;

	// Constructors

	/** default constructor */
	public GlobalDept() {
	}

	/** minimal constructor */
	public GlobalDept(String CDeptid, GlobalDept globalDept, GlobalCompany globalCompany, String CDeptname) {
		// Fields not taken here stay null, and both sets keep their empty initial HashSets.
		this.CDeptid = CDeptid;
		this.globalDept = globalDept;
		this.globalCompany = globalCompany;
		this.CDeptname = CDeptname;
	}

	/** full constructor */
	public GlobalDept(String CDeptid, GlobalDept globalDept, GlobalCompany globalCompany, String CDeptname,
			String CAddress, String CFaxnum, String CPhone, String CZipcode, String CAdduser, String CAddusertype,
			String CEdituser, String CEditusertype, Timestamp dtAdddate, Timestamp dtEditdate, Set globalDepts,
			Set globalBrokers) {
		this.CDeptid = CDeptid;
		this.globalDept = globalDept;
		this.globalCompany = globalCompany;
		this.CDeptname = CDeptname;
		this.CAddress = CAddress;
		this.CFaxnum = CFaxnum;
		this.CPhone = CPhone;
		this.CZipcode = CZipcode;
		this.CAdduser = CAdduser;
		this.CAddusertype = CAddusertype;
		this.CEdituser = CEdituser;
		this.CEditusertype = CEditusertype;
		this.dtAdddate = dtAdddate;
		this.dtEditdate = dtEditdate;
		// The passed sets replace the initial ones as given; addGlobalDepts and addGlobalBrokers
		// call clear on them first, so they need non-null sets.
		this.globalDepts = globalDepts;
		this.globalBrokers = globalBrokers;
	}

	// Property accessors

	public String getCDeptid() {
		return this.CDeptid;
	}

	public void setCDeptid(String CDeptid) {
		this.CDeptid = CDeptid;
	}

	// fastjson leaves this getter out of serialized output, so the parent object is not nested;
	// getParentName supplies its name instead.
	@JSONField(serialize = false)
	public GlobalDept getGlobalDept() {
		return this.globalDept;
	}

	public void setGlobalDept(GlobalDept globalDept) {
		this.globalDept = globalDept;
	}

	// Excluded from fastjson output; getCompanyName, getOwnerName, getOwnerType and getProjectName
	// expose values read through this link.
	@JSONField(serialize = false)
	public GlobalCompany getGlobalCompany() {
		return this.globalCompany;
	}

	public void setGlobalCompany(GlobalCompany globalCompany) {
		this.globalCompany = globalCompany;
	}

	public String getCDeptname() {
		return this.CDeptname;
	}

	public void setCDeptname(String CDeptname) {
		this.CDeptname = CDeptname;
	}

	public String getCAddress() {
		return this.CAddress;
	}

	public void setCAddress(String CAddress) {
		this.CAddress = CAddress;
	}

	public String getCFaxnum() {
		return this.CFaxnum;
	}

	public void setCFaxnum(String CFaxnum) {
		this.CFaxnum = CFaxnum;
	}

	public String getCPhone() {
		return this.CPhone;
	}

	public void setCPhone(String CPhone) {
		this.CPhone = CPhone;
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

	// Excluded from fastjson output. Returns the live set, so changes made by the caller show up
	// in this object.
	@JSONField(serialize = false)
	public Set getGlobalDepts() {
		return this.globalDepts;
	}

	private void setGlobalDepts(Set globalDepts) {
		this.globalDepts = globalDepts;
	}

	// Replaces the contents in place rather than the set itself: clears first, then copies every
	// element of newDepts. A null or empty argument leaves the set empty. Passing this object's
	// own set also ends empty, because clear runs before addAll.
	public void addGlobalDepts(Set newDepts) {
		this.globalDepts.clear();
		if (newDepts != null && !newDepts.isEmpty()) {
			this.globalDepts.addAll(newDepts);
		}
	}

	@JSONField(serialize = false)
	public Set getGlobalBrokers() {
		return this.globalBrokers;
	}

	private void setGlobalBrokers(Set globalBrokers) {
		this.globalBrokers = globalBrokers;
	}

	// Same in-place replace as addGlobalDepts: clear, then copy; null or empty input leaves
	// globalBrokers empty.
	public void addGlobalBrokers(Set newBrokers) {
		this.globalBrokers.clear();
		if (newBrokers != null && !newBrokers.isEmpty()) {
			this.globalBrokers.addAll(newBrokers);
		}
	}

	// Follows globalCompany, then its getGlobalUsers(), and takes that object's getCUsertype(); if
	// either link is null the empty string is used. Whatever text is chosen goes through
	// UserType.enToZH, the empty case included.
	public String getOwnerType() {
		return UserType.enToZH(
				getGlobalCompany() == null ? "" : (getGlobalCompany().getGlobalUsers() == null ? "" : getGlobalCompany()
						.getGlobalUsers().getCUsertype()));
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	// Walks globalCompany, its getGlobalUsers() and that object's getGlobalProjects(), returning
	// getCCnname() of the last one; any null link along the way gives "". A linked project whose
	// CCnname is null still returns null.
	public String getProjectName() {
		return getGlobalCompany() == null ? "" : (getGlobalCompany().getGlobalUsers() == null ? "" : (getGlobalCompany()
				.getGlobalUsers().getGlobalProjects() == null ? "" : getGlobalCompany().getGlobalUsers()
				.getGlobalProjects().getCCnname()));
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	// Real name read from globalCompany's getGlobalUsers(), or "" when either the company or that
	// object is null.
	public String getOwnerName() {
		return getGlobalCompany() == null ? "" : (getGlobalCompany().getGlobalUsers() == null ? "" : getGlobalCompany()
				.getGlobalUsers().getCRealname());
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	// Company name from the linked GlobalCompany, or "" when none is linked.
	public String getCompanyName() {
		return getGlobalCompany() == null ? "" : getGlobalCompany().getCCompanyname();
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	// Name of the parent department, or "" when globalDept is null.
	public String getParentName() {
		return getGlobalDept() == null ? "" : getGlobalDept().getCDeptname();
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

}
