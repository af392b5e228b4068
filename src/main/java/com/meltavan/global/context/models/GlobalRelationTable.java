/*
 * Holds one relation entry for a GlobalProjects. It pairs a relation table and key with a foreign
 * table and key, and adds an on-delete value and an allow-null value, all stored as Strings. The
 * class only stores and returns these values and checks none of them. The full constructor sets
 * every field except CAllowNull, which stays null until setCAllowNull is called.
 */
package com.meltavan.global.context.models;

import java.io.Serializable;

public class GlobalRelationTable implements Serializable {

	private String CRelationid;

	/**
	 * Owning project; setting it here does not add this entry to that project's
	 * globalRelationTables set.
	 */
	private GlobalProjects globalProjects;

	private String CRelationTable;

	private String CForeignTable;

	private String CRelationKey;

	private String CForeignKey;

	/**
	 * Stored as given; this class checks no set of allowed values for it or for CAllowNull.
	 */
	private String COndelete;

	private String CAllowNull;

	public String getCAllowNull() {
		return CAllowNull;
	}

	public void setCAllowNull(String cAllowNull) {
		CAllowNull = cAllowNull;
	}

	public GlobalRelationTable() {
	}

	public GlobalRelationTable(String CRelationid, GlobalProjects globalProjects, String CRelationTable, String CForeignTable, String CRelationKey,
			String CForeignKey, String COndelete) {
		this.CRelationid = CRelationid;
		this.globalProjects = globalProjects;
		this.CRelationTable = CRelationTable;
		this.CForeignTable = CForeignTable;
		this.CRelationKey = CRelationKey;
		this.CForeignKey = CForeignKey;
		this.COndelete = COndelete;
	}

	public String getCRelationid() {
		return CRelationid;
	}

	public void setCRelationid(String CRelationid) {
		this.CRelationid = CRelationid;
	}

	public GlobalProjects getGlobalProjects() {
		return globalProjects;
	}

	public void setGlobalProjects(GlobalProjects globalProjects) {
		this.globalProjects = globalProjects;
	}

	public String getCRelationTable() {
		return CRelationTable;
	}

	public void setCRelationTable(String CRelationTable) {
		this.CRelationTable = CRelationTable;
	}

	public String getCForeignTable() {
		return CForeignTable;
	}

	public void setCForeignTable(String CForeignTable) {
		this.CForeignTable = CForeignTable;
	}

	public String getCRelationKey() {
		return CRelationKey;
	}

	public void setCRelationKey(String CRelationKey) {
		this.CRelationKey = CRelationKey;
	}

	public String getCForeignKey() {
		return CForeignKey;
	}

	public void setCForeignKey(String CForeignKey) {
		this.CForeignKey = CForeignKey;
	}

	public String getCOndelete() {
		return COndelete;
	}

	public void setCOndelete(String COndelete) {
		this.COndelete = COndelete;
	}

}
