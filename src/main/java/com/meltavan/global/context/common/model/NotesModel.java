/*
 * Pairs a display name with a visibility flag, both set only by the constructor and never changed
 * afterwards.
 */
package com.meltavan.global.context.common.model;

import java.io.Serializable;

/**
 * 实体属性的说明（导出Excel时的列名及是否导出）
 */
public class NotesModel implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances still deserialize after compatible class
	 * changes.
	 */
	private static final long serialVersionUID = -1602313717478101532L;

	private String cname;// 中文名
	private boolean visiable;// 是否显示

	public NotesModel(String cname, boolean visiable) {
		this.cname = cname;
		this.visiable = visiable;
	}

	public String getCname() {
		return cname;
	}

	public boolean getVisiable() {
		return visiable;
	}
}
