/*
 * Holds one message record tied to a GlobalProjects. It keeps the message type, title and body
 * text, an action URL and a menu URL, and a handled flag. It also keeps the handler's id, name,
 * type and handle time, and the maker's id, name, type and creation time. All members are plain
 * fields with matching getters and setters; no getter computes or checks anything. Any rules on
 * the flag, or on which fields must be set together, are left to the callers.
 */
package com.meltavan.global.context.models;

import java.io.Serializable;
import java.sql.Timestamp;

@SuppressWarnings("serial")
public class GlobalMessage implements Serializable {

	private String CMsgid;
	/**
	 * Owning project; GlobalProjects keeps its own globalMessages set, and setting this link does
	 * not update that set.
	 */
	private GlobalProjects globalProjects;
	private String CMsgtype;
	private String CActionUrl;
	private String CMenuUrl;
	private String CTitle;
	private String CMessage;
	/**
	 * Kept as a String with no values checked here; the handler fields and dtHandledate are set
	 * independently of it.
	 */
	private String CIshandle;
	private String CHandlerid;
	private String CHandlername;
	private String CHandlertype;
	private Timestamp dtHandledate;
	/**
	 * The maker fields and dtMakedate form a separate group from the handler fields; nothing in
	 * this class copies values from one group to the other.
	 */
	private String CMakerid;
	private String CMakername;
	private String CMakertype;
	private Timestamp dtMakedate;

	public String getCMsgtype() {
		return CMsgtype;
	}

	public void setCMsgtype(String cMsgtype) {
		CMsgtype = cMsgtype;
	}

	public String getCMakerid() {
		return CMakerid;
	}

	public void setCMakerid(String cMakerid) {
		CMakerid = cMakerid;
	}

	public String getCMakername() {
		return CMakername;
	}

	public void setCMakername(String cMakername) {
		CMakername = cMakername;
	}

	public String getCMakertype() {
		return CMakertype;
	}

	public void setCMakertype(String cMakertype) {
		CMakertype = cMakertype;
	}

	public Timestamp getDtMakedate() {
		return dtMakedate;
	}

	public void setDtMakedate(Timestamp dtMakedate) {
		this.dtMakedate = dtMakedate;
	}

	public String getCMsgid() {
		return this.CMsgid;
	}

	public void setCMsgid(String CMsgid) {
		this.CMsgid = CMsgid;
	}

	public GlobalProjects getGlobalProjects() {
		return this.globalProjects;
	}

	public void setGlobalProjects(GlobalProjects globalProjects) {
		this.globalProjects = globalProjects;
	}

	public String getCActionUrl() {
		return this.CActionUrl;
	}

	public void setCActionUrl(String CActionUrl) {
		this.CActionUrl = CActionUrl;
	}

	public String getCMenuUrl() {
		return this.CMenuUrl;
	}

	public void setCMenuUrl(String CMenuUrl) {
		this.CMenuUrl = CMenuUrl;
	}

	public String getCTitle() {
		return this.CTitle;
	}

	public void setCTitle(String CTitle) {
		this.CTitle = CTitle;
	}

	public String getCMessage() {
		return this.CMessage;
	}

	public void setCMessage(String CMessage) {
		this.CMessage = CMessage;
	}

	public String getCIshandle() {
		return this.CIshandle;
	}

	public void setCIshandle(String CIshandle) {
		this.CIshandle = CIshandle;
	}

	public String getCHandlerid() {
		return this.CHandlerid;
	}

	public void setCHandlerid(String CHandlerid) {
		this.CHandlerid = CHandlerid;
	}

	public String getCHandlername() {
		return this.CHandlername;
	}

	public void setCHandlername(String CHandlername) {
		this.CHandlername = CHandlername;
	}

	public String getCHandlertype() {
		return this.CHandlertype;
	}

	public void setCHandlertype(String CHandlertype) {
		this.CHandlertype = CHandlertype;
	}

	public Timestamp getDtHandledate() {
		return this.dtHandledate;
	}

	public void setDtHandledate(Timestamp dtHandledate) {
		this.dtHandledate = dtHandledate;
	}

}
