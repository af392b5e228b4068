/*
 * Keeps NotesModel entries in a map keyed by upper-cased column names, so lookups and stores
 * through the name-based accessors ignore column-name case.
 */
package com.meltavan.global.context.common.model;

import com.meltavan.global.context.adapter.model.EntityAdapter;

import java.util.Map;

public class EntityAttrModel extends EntityAdapter{

	private static final long serialVersionUID = 5137265737091795851L;
	
	private Map<String,NotesModel> colNoteMap;

	public Map<String, NotesModel> getColNoteMap() {
		return colNoteMap;
	}

	public void setColNoteMap(Map<String, NotesModel> colNoteMap) {
		this.colNoteMap = colNoteMap;
	}
	
	/**
	 * Call setColNoteMap first, because a null map throws here; keys put in directly must already
	 * be upper case to be found.
	 */
	public NotesModel getNotesModel(String colName){
		return this.getColNoteMap().get(colName.toUpperCase());
	}
	
	public void setNotesModel(String colName,NotesModel notesModel){
		this.getColNoteMap().put(colName.toUpperCase(),notesModel);
	}
	
	
}
