/*
 * Turns a list of beans into nested id/text/children maps by reflection. Each object gives its id
 * and text from two getters named by the caller, and optional state, checked and attributes values
 * from getState, getChecked and getAttributes when its class has them. Children come from a third
 * named getter and are built by makeTree, which recurses over each child Set the same way. Every
 * value is stringified and trimmed, so a null property becomes the text "null". Any reflection or
 * cast failure is wrapped in UtilsException.
 */
package com.meltavan.global.context.common.view;

import com.meltavan.global.context.common.ex.UtilsException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class TreeUtils {

	public static <T> List<Map> toEasyuiTree(
			List<T> t,
			String getIdMethodName, 
			String getTextMethodName,
			String getChildrenMethodName
			) throws UtilsException {
		try{
			List<Map> nodes = new ArrayList<Map>();
			// A null list gives an empty list, not null.
			if(t == null){ return nodes; }
			for(T o : t){
				Map node = new HashMap();
				//反射获取ID和TEXT
				node.put("id", 
						StringUtils.trimToEmpty(
								String.valueOf(
										o.getClass().getMethod(getIdMethodName).invoke(o))));
				node.put("text", 
						StringUtils.trimToEmpty(
								String.valueOf(
										o.getClass().getMethod(getTextMethodName).invoke(o))));
				//循环查找剩余的方法
				Method[] methods = o.getClass().getMethods();
				// All public methods, inherited ones included, are scanned by name and invoked
				// with no arguments, so the optional keys appear only when the class has those
				// getters.
				for(Method m : methods){
					String mName = m.getName();
					if("getState".equals(StringUtils.trimToEmpty(mName))){
						node.put("state",StringUtils.trimToEmpty(String.valueOf(m.invoke(o))));
					}
					if("getChecked".equals(StringUtils.trimToEmpty(mName))){
						node.put("checked",StringUtils.trimToEmpty(String.valueOf(m.invoke(o))));
					}
					if("getAttributes".equals(StringUtils.trimToEmpty(mName))){
						node.put("attributes",StringUtils.trimToEmpty(String.valueOf(m.invoke(o))));
					}
					// The children getter's result is cast to Set, so it must return a Set; a null
					// result leaves the children key out of the node.
					if(StringUtils.trimToEmpty(getChildrenMethodName).equals(StringUtils.trimToEmpty(mName))){
						Object child = m.invoke(o);
						if(child != null){
							node.put("children", makeTree((Set)child, getIdMethodName, getTextMethodName, getChildrenMethodName));
						}
					}
				}
				nodes.add(node);
			}
			return nodes;
		}catch(Exception e){
			// Any failure, including a UtilsException thrown from a nested makeTree level, is
			// wrapped again here.
			throw new UtilsException("将数据解析成树时出现错误!",e.fillInStackTrace());
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <T> List makeTree(
			Set<T> ts,
			String getIdMethodName, 
			String getTextMethodName,
			String getChildrenMethodName
			) throws UtilsException {
		try{
			List<Map> nodes = new ArrayList<Map>();
			// The caller has already checked the Set for null, so the loop can run over it
			// directly.
			for(T o : ts){
				Map node = new HashMap();
				//反射获取ID和TEXT
				node.put("id", 
						StringUtils.trimToEmpty(
								String.valueOf(
										o.getClass().getMethod(getIdMethodName).invoke(o))));
				node.put("text", 
						StringUtils.trimToEmpty(
								String.valueOf(
										o.getClass().getMethod(getTextMethodName).invoke(o))));
				//循环查找剩余的方法
				Method[] methods = o.getClass().getMethods();
				for(Method m : methods){
					String mName = m.getName();
					if("getState".equals(StringUtils.trimToEmpty(mName))){
						node.put("state",StringUtils.trimToEmpty(String.valueOf(m.invoke(o))));
					}
					if("getChecked".equals(StringUtils.trimToEmpty(mName))){
						node.put("checked",StringUtils.trimToEmpty(String.valueOf(m.invoke(o))));
					}
					if("getAttributes".equals(StringUtils.trimToEmpty(mName))){
						node.put("attributes",StringUtils.trimToEmpty(String.valueOf(m.invoke(o))));
					}
					if(StringUtils.trimToEmpty(getChildrenMethodName).equals(StringUtils.trimToEmpty(mName))){
						Object child = m.invoke(o);
						if(child != null){
							node.put("children", makeTree((Set)child, getIdMethodName, getTextMethodName, getChildrenMethodName));
						}
					}
				}
				nodes.add(node);
			}
			return nodes;
		}catch(Exception e){
			throw new UtilsException("MakeTree时出错！",e);
		}
	}
	
}
