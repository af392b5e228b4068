/*
 * Holds one binding row that links a user id (CUserid) to a table id (CTbleid) under the key
 * CBindid; the user service fills CTbleid with city-area ids.
 */
package com.meltavan.global.context.service.users.model;

import java.io.Serializable;

public class UserBindModel implements Serializable{// 主键

	private String CBindid;
	// 用户标识
	private String CUserid;
	// 表标识
	private String CTbleid;
	public String getCBindid() {
		return CBindid;
	}
	public void setCBindid(String cBindid) {
		CBindid = cBindid;
	}
	public String getCUserid() {
		return CUserid;
	}
	public void setCUserid(String cUserid) {
		CUserid = cUserid;
	}
	public String getCTbleid() {
		return CTbleid;
	}
	public void setCTbleid(String cTbleid) {
		CTbleid = cTbleid;
	}
	
	
	

	
	
	
}
