/*
 * Serializable record that links a company id (CCompanyid) to a bound id (CTbleid), which the
 * company DAO matches against city-area ids.
 */
package com.meltavan.global.context.service.company.model;

import java.io.Serializable;

public class CompanyBindModel implements Serializable {
	private static final long serialVersionUID = 3915036899228078753L;
	
	private String CBindid;
	private String CCompanyid;
	/**
	 * Holds the bound city-area id; the DAO queries filter and join on this field.
	 */
	private String CTbleid;
	
	public String getCBindid() {
		return CBindid;
	}
	public void setCBindid(String cBindid) {
		CBindid = cBindid;
	}
	public String getCCompanyid() {
		return CCompanyid;
	}
	public void setCCompanyid(String cCompanyid) {
		CCompanyid = cCompanyid;
	}
	public String getCTbleid() {
		return CTbleid;
	}
	public void setCTbleid(String cTbleid) {
		CTbleid = cTbleid;
	}
	
}
