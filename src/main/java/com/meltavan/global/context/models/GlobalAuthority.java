/*
 * Holds one row of authority data as a serializable bean whose identity is its code: hashing
 * follows CAuthcode just as equality does, so copies loaded at different times match inside sets.
 * Each entry links to a parent entry, to a project and to an insertion-ordered set of child
 * entries. The getters for these three links are excluded from fastjson output, which keeps the
 * JSON of an entry flat. addGlobalAuthorities swaps the children while keeping the same Set
 * object.
 */
package com.meltavan.global.context.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * GlobalAuthority: one authority (right / menu entry / button) of table global_authority.
 * The whole list is cached and walked outside any Hibernate session, so its parent,
 * children and project are loaded eagerly by the mapping.
 */
@SuppressWarnings({ "serial", "rawtypes" })
public class GlobalAuthority implements Serializable {

	// Fields

	private String CAuthcode;

	private String CCname;

	private String CEname;

	private GlobalAuthority globalAuthority;

	private String CIsshow;

	private String CIsmenu;

	private String CAction;

	// This holds the entity name to list, for example "GlobalUsers" in CurrentHandlerTest.
	private String CModelName;

	private String CUrl;

	private String CIsopen;

	private String target;

	// This is the primary sort key of the cached full list, which ContextInitialize orders by
	// IOrdered and then by CAuthcode.
	private Long IOrdered;

	private String isenable;

	private GlobalProjects globalProjects;

	private String CAdduser;

	private Timestamp dtAdddate;

	private String CEdituser;

	private Timestamp dtEditdate;

	private String CNote;

	// In CurrentHandlerTest this holds JSON that maps user-type names to HQL fragments appended
	// for that user, with placeholders such as [companyid].
	private String CAuthhql;

	// In CurrentHandlerTest this holds JSON that maps user-type names, plus DEFAULT, to the query
	// that lists rows.
	private String CHql;

	private String CKey;

	private String CActiontype;

	private String CAddusertype;

	private String CEditusertype;

	private String CJsmethod;

	private String CCondhql;

	private String CBtnname;

	// Raw-typed and insertion-ordered; it starts empty rather than null so addGlobalAuthorities
	// can clear it.
	private Set globalAuthorities = new LinkedHashSet(0);

	// Constructors

	/** default constructor */
	public GlobalAuthority() {
	}

	/** minimal constructor */
	public GlobalAuthority(String CAuthcode) {
		// Sets only the code, which is all that equals and hashCode use.
		this.CAuthcode = CAuthcode;
	}

	// Property accessors

	public String getCAuthcode() {
		return this.CAuthcode;
	}

	public void setCAuthcode(String CAuthcode) {
		this.CAuthcode = CAuthcode;
	}

	public String getCCname() {
		return this.CCname;
	}

	public void setCCname(String CCname) {
		this.CCname = CCname;
	}

	public String getCEname() {
		return this.CEname;
	}

	public void setCEname(String CEname) {
		this.CEname = CEname;
	}

	// With serialize=false, fastjson does not follow the parent link, which would otherwise
	// revisit the parent and, through its children, this entry again.
	@JSONField(serialize = false)
	public GlobalAuthority getGlobalAuthority() {
		return this.globalAuthority;
	}

	public void setGlobalAuthority(GlobalAuthority globalAuthority) {
		this.globalAuthority = globalAuthority;
	}

	public String getCIsshow() {
		return this.CIsshow;
	}

	public void setCIsshow(String CIsshow) {
		this.CIsshow = CIsshow;
	}

	public String getCIsmenu() {
		return this.CIsmenu;
	}

	public void setCIsmenu(String CIsmenu) {
		this.CIsmenu = CIsmenu;
	}

	public String getCAction() {
		return this.CAction;
	}

	public void setCAction(String CAction) {
		this.CAction = CAction;
	}

	public String getCModelName() {
		return this.CModelName;
	}

	public void setCModelName(String CModelName) {
		this.CModelName = CModelName;
	}

	public String getCUrl() {
		return this.CUrl;
	}

	public void setCUrl(String CUrl) {
		this.CUrl = CUrl;
	}

	public String getCIsopen() {
		return this.CIsopen;
	}

	public void setCIsopen(String CIsopen) {
		this.CIsopen = CIsopen;
	}

	public String getTarget() {
		return this.target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public Long getIOrdered() {
		return this.IOrdered;
	}

	public void setIOrdered(Long IOrdered) {
		this.IOrdered = IOrdered;
	}

	public String getIsenable() {
		return this.isenable;
	}

	public void setIsenable(String isenable) {
		this.isenable = isenable;
	}

	// The project link is left out of JSON output as well.
	@JSONField(serialize = false)
	public GlobalProjects getGlobalProjects() {
		return this.globalProjects;
	}

	public void setGlobalProjects(GlobalProjects globalProjects) {
		this.globalProjects = globalProjects;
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

	public String getCEdituser() {
		return this.CEdituser;
	}

	public void setCEdituser(String CEdituser) {
		this.CEdituser = CEdituser;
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

	public String getCAuthhql() {
		return this.CAuthhql;
	}

	public void setCAuthhql(String CAuthhql) {
		this.CAuthhql = CAuthhql;
	}

	public String getCHql() {
		return this.CHql;
	}

	public void setCHql(String CHql) {
		this.CHql = CHql;
	}

	public String getCKey() {
		return this.CKey;
	}

	public void setCKey(String CKey) {
		this.CKey = CKey;
	}

	public String getCActiontype() {
		return this.CActiontype;
	}

	public void setCActiontype(String CActiontype) {
		this.CActiontype = CActiontype;
	}

	public String getCAddusertype() {
		return this.CAddusertype;
	}

	public void setCAddusertype(String CAddusertype) {
		this.CAddusertype = CAddusertype;
	}

	public String getCEditusertype() {
		return this.CEditusertype;
	}

	public void setCEditusertype(String CEditusertype) {
		this.CEditusertype = CEditusertype;
	}

	public String getCJsmethod() {
		return this.CJsmethod;
	}

	public void setCJsmethod(String CJsmethod) {
		this.CJsmethod = CJsmethod;
	}

	public String getCCondhql() {
		return this.CCondhql;
	}

	public void setCCondhql(String CCondhql) {
		this.CCondhql = CCondhql;
	}

	public String getCBtnname() {
		return this.CBtnname;
	}

	public void setCBtnname(String CBtnname) {
		this.CBtnname = CBtnname;
	}

	// Children are not serialized, so the JSON of an entry never includes its subtree.
	@JSONField(serialize = false)
	public Set getGlobalAuthorities() {
		return this.globalAuthorities;
	}

	public void setGlobalAuthorities(Set globalAuthorities) {
		this.globalAuthorities = globalAuthorities;
	}

	// This replaces the contents rather than the reference, so anyone holding the existing set
	// sees the new children. Passing null or an empty set just empties it.
	public void addGlobalAuthorities(Set newGlobalAuthorities) {
		this.globalAuthorities.clear();
		if (newGlobalAuthorities != null && !newGlobalAuthorities.isEmpty()) {
			this.globalAuthorities.addAll(newGlobalAuthorities);
		}
	}

	/**
	 * Equal when the authority codes are equal (the objects are put in LinkedHashSets
	 * and compared across sessions); without a code only the same instance is equal.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof GlobalAuthority)) {
			return false;
		}
		String code = this.getCAuthcode();
		String otherCode = ((GlobalAuthority) other).getCAuthcode();
		// An entry without a code is never equal to another instance, even one that also has no
		// code.
		return code != null && code.equals(otherCode);
	}

	@Override
	public int hashCode() {
		String code = this.getCAuthcode();
		// When the code is null this falls back to the identity hash, which matches equals.
		// Because the hash follows the code, set the code before putting an entry in a hash-based
		// set, and do not change it while the entry is there.
		return code == null ? System.identityHashCode(this) : code.hashCode();
	}

	@Override
	public String toString() {
		// Prints only the code and CCname and leaves out the linked entries, so toString cannot
		// recurse through parent and children.
		return "GlobalAuthority[" + this.CAuthcode + ", " + this.CCname + "]";
	}

}
