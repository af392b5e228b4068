/*
 * Models one area in a parent/child hierarchy. globalCityarea points to the parent, children and
 * the untyped globalCityareas hold sub-areas, and parentId carries a parent id on its own. Besides
 * the stored columns, display getters are computed on every call: the area level through AreaType,
 * the adding and editing users' names through PublicHelper, and their user types through
 * UserType.enToZH. getSuperAreasName climbs the parent links to build an ancestor path.
 */
package com.meltavan.global.context.models;

import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.helper.PublicHelper;
import com.meltavan.global.context.service.cityarea.service.AreaType;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Set;

/**
 * GlobalCityarea
 */
public class GlobalCityarea implements Serializable {

	// Fields
	private String CAreaid;
	private String CAreacode;
	private String CAreaname;
	private String CAreatype;
	private String CZipcode;
	private String CZonecode;
	private String CAdduser;
	private String CAddusertype;
	private String CEdituser;
	private String CEditusertype;
	private Timestamp dtAdddate;
	private Timestamp dtEditdate;
	/**
	 * Stored apart from globalCityarea; nothing in this class keeps the two in step.
	 */
	private String parentId;

	private String CNote;
	/**
	 * Parent area; it is null at the top of the hierarchy, which is what ends the loop in
	 * getSuperAreasName.
	 */
	private GlobalCityarea globalCityarea;
	private Set globalCityareas;
	private String state;
	private Set<GlobalCityarea> children;

	/** default constructor */
	public GlobalCityarea() {
	}

	// Property accessors

	public String getCAreaid() {
		return this.CAreaid;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setCAreaid(String CAreaid) {
		this.CAreaid = CAreaid;
	}

	public String getCAreacode() {
		return this.CAreacode;
	}

	public void setCAreacode(String CAreacode) {
		this.CAreacode = CAreacode;
	}

	public String getCAreaname() {
		return this.CAreaname;
	}

	public void setCAreaname(String CAreaname) {
		this.CAreaname = CAreaname;
	}

	public String getCAreatype() {
		return this.CAreatype;
	}

	public void setCAreatype(String CAreatype) {
		this.CAreatype = CAreatype;
	}

	public String getCNote() {
		return this.CNote;
	}

	/**
	 * 区域级别
	 */
	public String getAreaType(){
		// Delegates to AreaType with the whole area and is recomputed on each call; setAreaType
		// has no effect on the result.
		return AreaType.getAreaType(this).getName();
	}
	public void setAreaType(String type){
		
	}
	public void setCNote(String CNote) {
		this.CNote = CNote;
	}

	/**
	 * The parent and the untyped set are both left out of fastjson output, while getChildren is
	 * serialized, so the JSON nests downward through children.
	 */
	@JSONField(serialize = false)
	public GlobalCityarea getGlobalCityarea() {
		return this.globalCityarea;
	}

	public void setGlobalCityarea(GlobalCityarea globalCityarea) {
		this.globalCityarea = globalCityarea;
	}

	public String getCZipcode() {
		return CZipcode;
	}

	public void setCZipcode(String cZipcode) {
		CZipcode = cZipcode;
	}

	public String getCZonecode() {
		return CZonecode;
	}

	public void setCZonecode(String cZonecode) {
		CZonecode = cZonecode;
	}

	public String getCAddusertype() {
		return CAddusertype;
	}

	public void setCAddusertype(String cAddusertype) {
		CAddusertype = cAddusertype;
	}

	public String getCEdituser() {
		return CEdituser;
	}

	public void setCEdituser(String cEdituser) {
		CEdituser = cEdituser;
	}

	public String getCEditusertype() {
		return CEditusertype;
	}

	public void setCEditusertype(String cEditusertype) {
		CEditusertype = cEditusertype;
	}

	public Timestamp getDtAdddate() {
		return dtAdddate;
	}

	public void setDtAdddate(Timestamp dtAdddate) {
		this.dtAdddate = dtAdddate;
	}

	public Timestamp getDtEditdate() {
		return dtEditdate;
	}

	public void setDtEditdate(Timestamp dtEditdate) {
		this.dtEditdate = dtEditdate;
	}

	public String getCAdduser() {
		return CAdduser;
	}

	public void setCAdduser(String cAdduser) {
		CAdduser = cAdduser;
	}
	public String getAdduser() {
		// Looked up on each read from the id and type pair. The setter below stores nothing, so a
		// value supplied for adduser does not change this result.
		return PublicHelper.getUserName(this.CAdduser, this.CAddusertype);
	}
	public void setAdduser(String adduser) {
		
	}
	
	public String getAddusertype() {
		return UserType.enToZH(CAddusertype);
	}
	public void setAddusertype(String addusertype) {
		
	}
	public String getEdituser() {
		return PublicHelper.getUserName(this.CEdituser, this.CEditusertype);
	}
	public void setEdituser(String edituser) {
		
	}

	public String getEditusertype() {
		return UserType.enToZH(CEditusertype);
	}
	public void setEditusertype(String editusertype) {
		
	}
	@JSONField(serialize = false)
	public Set getGlobalCityareas() {
		return globalCityareas;
	}

	public void setGlobalCityareas(Set globalCityareas) {
		this.globalCityareas = globalCityareas;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Set<GlobalCityarea> getChildren() {
		return children;
	}

	public void setChildren(Set<GlobalCityarea> children) {
		this.children = children;
	}
	/**
	 * 从顶级到直接上级依次拼接上级区域名称
	 */
	@JSONField(serialize = false)
	public String getSuperAreasName(String separator) {
		// Example: if the parent is B and B's parent is A, with A having no parent, the loop gives
		// "B" and then "A" + separator + "B". The separator is added only once str is non-empty,
		// so a top-level area returns "" and an area with a single ancestor gets no separator.
		String str = "";
		GlobalCityarea parentArea = this.getGlobalCityarea();
		while (parentArea != null) {
			// Each name is prepended, so the top-level name ends up first; a null area name is
			// joined in as the text "null".
			str = parentArea.getCAreaname()
					+ ("".equals(str) ? "" : separator) + str;
			parentArea = parentArea.getGlobalCityarea();
		}
		return str;
	}

}
