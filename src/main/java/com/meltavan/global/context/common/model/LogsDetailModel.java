/*
 * Abstract serializable detail line of a log entry, holding its own id, the id of the log it
 * belongs to, the detail text and its timestamp.
 */
package com.meltavan.global.context.common.model;

import java.io.Serializable;
import java.sql.Timestamp;

public abstract class LogsDetailModel implements Serializable{
	private static final long serialVersionUID = -5582418807872617174L;
	private String CLid;
	/**
	 * Holds the id of the log entry this detail belongs to, while CLid is the detail's own id.
	 */
	private String CLogid;
	private String CContent;// 日志详细内容
	private Timestamp dtDate;// 日志详细内容时间

	public String getCLid() {
		return CLid;
	}

	public void setCLid(String cLid) {
		CLid = cLid;
	}

	public String getCLogid() {
		return CLogid;
	}

	public void setCLogid(String cLogid) {
		CLogid = cLogid;
	}

	public String getCContent() {
		return CContent;
	}

	public void setCContent(String cContent) {
		CContent = cContent;
	}

	public Timestamp getDtDate() {
		return dtDate;
	}

	public void setDtDate(Timestamp dtDate) {
		this.dtDate = dtDate;
	}

}
