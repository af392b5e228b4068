/*
 * Serves FreeMarker template method calls by name: only "money" is handled, formatting the string
 * form of its first argument with PublicHelper.format; any other name returns null.
 */
package com.meltavan.global.context.common.view;

import com.meltavan.global.context.adapter.factory.FreeMarkerMethods;
import com.meltavan.global.context.common.helper.PublicHelper;

import java.util.List;

public class FMMethods extends FreeMarkerMethods {

	@SuppressWarnings("rawtypes")
	public Object execute(String methodName, List arguments) throws Exception {
		if("money".equals(methodName)) {
			return money(arguments);
		} 
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public Object money(@SuppressWarnings("rawtypes") List list) {
		// An empty argument list throws here, while a null first argument gives null instead of
		// formatted text.
		Object obj = list.get(0);
		if(obj == null) {
			return null;
		}
		return PublicHelper.format(String.valueOf(obj));
	}
}
