/*
 * Hibernate result transformer that prints every column value of each Object[] row to standard
 * output and returns the list unchanged.
 */
package com.meltavan.global.context.common.dao;

import com.meltavan.global.context.common.model.EntityAttrModel;

import java.util.List;

import org.hibernate.transform.BasicTransformerAdapter;

@SuppressWarnings({"rawtypes"})
public class NotesTransformer extends BasicTransformerAdapter {

	private EntityAttrModel attrModel;
	
	public NotesTransformer(EntityAttrModel attrModel){
		this.attrModel = attrModel;
	}
	
	@Override
	public List transformList(List list) {
		// Each row must be an Object[]; any other element type raises ClassCastException.
		for(Object[] objs : (List<Object[]>)list){
			for(Object obj : objs){
				System.out.println(obj);
			}
		}
		return list;
	}
}
