/*
 * Exposes URL encoding to FreeMarker templates: the first argument is encoded with URLEncoder in
 * UTF-8, or in the charset named by a second argument.
 */
package com.meltavan.global.context.common.view;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.net.URLEncoder;
import java.util.List;

public class FMEncode implements TemplateMethodModel {

	@SuppressWarnings("rawtypes")
	public Object exec(List list) throws TemplateModelException {
		// With no arguments the template gets null; arguments after the second are ignored.
		if (list.size() < 1) {
			return null;
		} else {
			if (list.size() == 1) {
				try {
					return URLEncoder.encode((String)list.get(0), "UTF-8");
				} catch (Exception e) {
					return null;
				}
			} else {
				try {
					return URLEncoder.encode((String)list.get(0), (String)list.get(1));
				} catch (Exception e) {
					return null;
				}
			}
		}
	}
}
