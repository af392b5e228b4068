/*
 * A serializable model of one project record: English and Chinese names, a note, two log model
 * names, the adding user and date, a crypt key, an enable flag, and four sets of related objects.
 * All four set setters are private, so outside code changes a set only through its add method,
 * which empties the existing set and refills it in place. The set object a getter returns
 * therefore stays the same instance across add calls. The crypt key getter falls back to a
 * configured key when no key is stored.
 */
package com.meltavan.global.context.models;

import com.meltavan.global.context.initialize.ContextInitialize;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import org.tuckey.web.filters.urlrewrite.utils.StringUtils;

public class GlobalProjects implements Serializable {

	private String CProjectid;

	private String CEnname;

	private String CCnname;

	private String CNote;

	private String CLogmodelname;

	private String CLogdetailmodelname;

	private String CAdduser;

	private Timestamp dtAdddate;

	private String CCryptkey;

	private String CIsenable;

	/**
	 * Starts as an empty set so addGlobalAuthorities can clear it at once; the full constructor
	 * swaps in the caller's set instead.
	 */
	private Set globalAuthorities = new HashSet(0);

	private Set globalUserses = new HashSet(0);

	private Set globalRelationTables = new HashSet(0);

	private Set globalMessages = new HashSet(0);

	public String getCIsenable() {
		return CIsenable;
	}

	public void setCIsenable(String cIsenable) {
		CIsenable = cIsenable;
	}

	public Set getGlobalRelationTables() {
		return globalRelationTables;
	}

	private void setGlobalRelationTables(Set globalRelationTables) {
		this.globalRelationTables = globalRelationTables;
	}

	/**
	 * Replaces rather than appends: clear first, then copy. If the table set holds {a, b}, passing
	 * {c} leaves {c}, and passing null or an empty set leaves it empty.
	 */
	public void addGlobalRelationTables(Set newGlobalRelationTables) {
		this.globalRelationTables.clear();
		if (newGlobalRelationTables != null && !newGlobalRelationTables.isEmpty()) {
			this.globalRelationTables.addAll(newGlobalRelationTables);
		}
	}

	public String getCCryptkey() {
		// When trimToNull gives null for the stored key (null, empty or all whitespace), the
		// "pwdkey" entry of ContextInitialize's custom config is returned. Otherwise the stored
		// value itself, not a trimmed copy, is returned, so " k " comes back as " k ".
		return StringUtils.trimToNull(CCryptkey) == null ? ContextInitialize.getCustomConfig().get("pwdkey") : CCryptkey;
	}

	public void setCCryptkey(String CCryptkey) {
		this.CCryptkey = CCryptkey;
	}

	public Set getGlobalUserses() {
		return globalUserses;
	}

	private void setGlobalUserses(Set globalUserses) {
		this.globalUserses = globalUserses;
	}

	/**
	 * Same replace semantics as addGlobalRelationTables, applied to the user set.
	 */
	public void addGlobalUserses(Set newGlobalUserses) {
		this.globalUserses.clear();
		if (newGlobalUserses != null && !newGlobalUserses.isEmpty()) {
			this.globalUserses.addAll(newGlobalUserses);
		}
	}

	public GlobalProjects() {
	}

	public GlobalProjects(String CProjectid) {
		this.CProjectid = CProjectid;
	}

	/** full constructor */
	public GlobalProjects(String CProjectid, String CEnname, String CCnname, String CNote, String CLogmodelname, String CLogdetailmodelname,
			String CAdduser, Timestamp dtAdddate, Set shopLogses, Set globalAuthorities, Set globalLogses) {
		// Sets only the fields listed below; the crypt key and enable flag stay null, and the
		// relation, user and message sets stay empty.
		this.CProjectid = CProjectid;
		this.CEnname = CEnname;
		this.CCnname = CCnname;
		this.CNote = CNote;
		this.CLogmodelname = CLogmodelname;
		this.CLogdetailmodelname = CLogdetailmodelname;
		this.CAdduser = CAdduser;
		this.dtAdddate = dtAdddate;
		// Stores the caller's set object itself, so a later addGlobalAuthorities clears and
		// refills that same set.
		this.globalAuthorities = globalAuthorities;
	}

	// Property accessors

	public String getCProjectid() {
		return this.CProjectid;
	}

	public void setCProjectid(String CProjectid) {
		this.CProjectid = CProjectid;
	}

	public String getCEnname() {
		return this.CEnname;
	}

	public void setCEnname(String CEnname) {
		this.CEnname = CEnname;
	}

	public String getCCnname() {
		return this.CCnname;
	}

	public void setCCnname(String CCnname) {
		this.CCnname = CCnname;
	}

	public String getCNote() {
		return this.CNote;
	}

	public void setCNote(String CNote) {
		this.CNote = CNote;
	}

	public String getCLogmodelname() {
		return this.CLogmodelname;
	}

	public void setCLogmodelname(String CLogmodelname) {
		this.CLogmodelname = CLogmodelname;
	}

	public String getCLogdetailmodelname() {
		return this.CLogdetailmodelname;
	}

	public void setCLogdetailmodelname(String CLogdetailmodelname) {
		this.CLogdetailmodelname = CLogdetailmodelname;
	}

	public String getCAdduser() {
		return this.CAdduser;
	}

	public void setCAdduser(String CAdduser) {
		this.CAdduser = CAdduser;
	}

	public Timestamp getDtAdddate() {
		return this.dtAdddate;
	}

	public void setDtAdddate(Timestamp dtAdddate) {
		this.dtAdddate = dtAdddate;
	}

	public Set getGlobalAuthorities() {
		return this.globalAuthorities;
	}

	private void setGlobalAuthorities(Set globalAuthorities) {
		this.globalAuthorities = globalAuthorities;
	}

	/**
	 * Same replace semantics as the other add methods: the authority set ends up holding exactly
	 * the new elements, or nothing for null or empty input.
	 */
	public void addGlobalAuthorities(Set newGlobalAuthorities) {
		this.globalAuthorities.clear();
		if (newGlobalAuthorities != null && !newGlobalAuthorities.isEmpty()) {
			this.globalAuthorities.addAll(newGlobalAuthorities);
		}
	}

	public Set getGlobalMessages() {
		return globalMessages;
	}

	private void setGlobalMessages(Set globalMessages) {
		this.globalMessages = globalMessages;
	}

	/**
	 * Clears then copies, so repeated calls never pile up messages from earlier calls.
	 */
	public void addGlobalMessages(Set newGlobalMessages) {
		this.globalMessages.clear();
		if (newGlobalMessages != null && !newGlobalMessages.isEmpty()) {
			this.globalMessages.addAll(newGlobalMessages);
		}
	}

}
