/*
 * Abstract serializable log record holding who acted, from which computer and IP, the action,
 * time, operator type and linked project, plus a logsDetailModelName string. Two derived getters
 * turn stored fields into display values: the project's CCnname and the operator type translated
 * by UserType.
 */
package com.meltavan.global.context.common.model;

import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.models.GlobalProjects;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;

public abstract class LogsModel implements Serializable {
	private static final long serialVersionUID = -794511711820227762L;
	private String CLid;// 日志主id
	private String CUid;// 操作人
	private String CComputer;// 操作计算机
	private String CIpaddress;// ip地址
	private String COpname;
	private GlobalProjects globalProjects;
	private String CAction;// 动作
	private Timestamp dtDate;// 时间
	private String COperatortype;
	private String logsDetailModelName;

	
	
	public String getGlobalProjectsName() {
		// A record without a project yields an empty string, so callers can show the name without
		// a null check.
		if(globalProjects==null)
			return "";
		return globalProjects.getCCnname();
	}

	/**
	 * 将英文转换为中文
	 */
	public String getOperatortype() {
		// Returns the translation of the stored English operator type; the raw value stays
		// available through getCOperatortype.
		return UserType.enToZH(COperatortype);
	}

	public String getCOperatortype() {
		return COperatortype;
	}

	public void setCOperatortype(String cOperatortype) {
		COperatortype = cOperatortype;
	}

	public String getLogsDetailModelName() {
		return logsDetailModelName;
	}

	public void setLogsDetailModelName(String logsDetailModelName) {
		this.logsDetailModelName = logsDetailModelName;
	}

	public String getCUid() {
		return CUid;
	}

	public void setCUid(String cUid) {
		CUid = cUid;
	}

	public String getCLid() {
		return CLid;
	}

	public void setCLid(String cLid) {
		CLid = cLid;
	}

	/**
	 * Excluded from fastjson output so the whole project object is not written; the name still
	 * appears through getGlobalProjectsName.
	 */
	@JSONField(serialize = false)
	public GlobalProjects getGlobalProjects() {
		return globalProjects;
	}

	public void setGlobalProjects(GlobalProjects project) {
		this.globalProjects = project;
	}

	public String getCAction() {
		return CAction;
	}

	public void setCAction(String cAction) {
		CAction = cAction;
	}

	public Timestamp getDtDate() {
		return dtDate;
	}

	public void setDtDate(Timestamp dtDate) {
		this.dtDate = dtDate;
	}

	public String getCComputer() {
		return CComputer;
	}

	public void setCComputer(String cComputer) {
		CComputer = cComputer;
	}

	public String getCIpaddress() {
		return CIpaddress;
	}

	public void setCIpaddress(String cIpaddress) {
		CIpaddress = cIpaddress;
	}

	public String getCOpname() {
		return COpname;
	}

	public void setCOpname(String cOpname) {
		COpname = cOpname;
	}

}
