/*
 * Builds the HQL statement and its named-parameter JSON for one paged list request, and wraps
 * result rows as page/total/rows JSON. The caller sets the page model, the user model and,
 * optionally, setUC, main HQL, condition/append/auth fragments and match values, then calls hql()
 * or sizeHql(). makeHql takes the base statement from the matched authority, from the main HQL or
 * from the model name. spliceHql then adds filters from the page model's JSON query and the stored
 * fragments. Last, PatternHandler fills the [field] and {field} placeholders. The result is cached
 * in tempHql, so one instance serves one statement.
 */
package com.meltavan.global.context.handler;

import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.JSONException;
import com.meltavan.global.context.common.ex.UnknownException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.PageModel;
import com.meltavan.global.context.common.model.ParamModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.ActionUtils;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.utils.SQLUtils;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.global.context.models.GlobalAuthority;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.transform.ResultTransformer;

public class CurrentHandler {
	private UserModel userModel;
	private PageModel pageModel;
	/**
	 * Null until setUC is called; getCurrentAuthority searches the authority list only when this
	 * is set.
	 */
	private String[] UC = null;
	private GlobalAuthority currentAuthority;
	private String hqlIndex;
	private String mainHql;
	private String conditionHql;
	private String appendHql;
	private String authHql;
	/**
	 * setUserModel adds the user model here, so its String getters always take part in placeholder
	 * filling.
	 */
	private Set matchModels = new HashSet();
	private Map<String, String> matchValues = new HashMap<String, String>();
	private ResultTransformer transformer;
	/**
	 * Cache of the built statement: once it is set, hql() and sizeHql() never rebuild, so setters
	 * called after the first build do not change the query.
	 */
	private String[] tempHql;
	private ActionUtils actionUtils;
	
	public String getHqlIndex() {
		return hqlIndex;
	}
	public void setHqlIndex(String hqlIndex) {
		this.hqlIndex = hqlIndex;
	}
	public ActionUtils getActionUtils() {
		return actionUtils;
	}
	public void setActionUtils(ActionUtils actionUtils) {
		this.actionUtils = actionUtils;
	}
	
	public String[] getUC() {
		return UC;
	}
	/**
	 * 属性说明：
	 * [0] => 项目ID、英文名或中文名
	 * [1] => 权限编码、英文名或中文名
	 */
	public void setUC(String project, String authority) {
		this.UC = new String[]{project, authority};
	}
	public String getConditionHql() {
		return conditionHql;
	}
	public void setConditionHql(String conditionHql) {
		this.conditionHql = conditionHql;
	}
	public String getAuthHql() {
		return authHql;
	}
	public void setAuthHql(String authHql) {
		this.authHql = authHql;
	}
	public ResultTransformer getTransformer() {
		return transformer;
	}
	public void setTransformer(ResultTransformer transformer) {
		this.transformer = transformer;
	}
	public UserModel getUserModel() {
		return userModel;
	}
	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
		this.setMatchModel(userModel);
	}
	private String getMainHql() {
		return mainHql;
	}
	public void setMainHql(String mainHql) {
		this.mainHql = mainHql;
	}
	public Set getMatchModels() {
		return matchModels;
	}
	public void setMatchModels(Set matchModels) {
		this.matchModels = matchModels;
	}
	public void setMatchModel(Object obj) {
		this.getMatchModels().add(obj);
	}
	public Map<String, String> getMatchValues() {
		return matchValues;
	}
	public void setMatchValues(Map<String, String> matchValues) {
		this.matchValues = matchValues;
	}
	public void setMatchValue(String fieldName, String value) {
		this.getMatchValues().put(fieldName, value);
	}

	private String getAppendHql() {
		return appendHql;
	}
	
	public void setAppendHql(String appendHql) {
		this.appendHql = appendHql;
	}
	
	/**
	 * The scan goes through every authority, and the last one that matches wins. An authority with
	 * no project skips the project check and matches on code, English name or Chinese name alone.
	 * With UC null, whatever setCurrentAuthority stored is returned.
	 */
	public GlobalAuthority getCurrentAuthority() {
		if(UC != null){
			for(GlobalAuthority g : ContextInitialize.getOriginalAllAuthority()){
				if((g.getGlobalProjects() != null && !g.getGlobalProjects().getCProjectid().equals(UC[0]) && !g.getGlobalProjects().getCEnname().equals(UC[0]) && !g.getGlobalProjects().getCCnname().equals(UC[0])) ||
						(!g.getCAuthcode().equals(UC[1]) && !g.getCEname().equals(UC[1]) && !g.getCCname().equals(UC[1]))){
					continue;
				}
				currentAuthority = g;
			}
		}
		return currentAuthority;
	}
	public void setCurrentAuthority(GlobalAuthority currentAuthority) {
		this.currentAuthority = currentAuthority;
	}
	public PageModel getPageModel() {
		return pageModel;
	}
	public void setPageModel(PageModel pageModel) {
		this.pageModel = pageModel;
	}
	/**
	 * Requires the page model, which supplies page and total; the rows are passed through as
	 * given.
	 */
	public String getJson(List rows) throws JSONException {
		
		Map json = new HashMap();
		json.put("page", this.getPageModel().getPage());
		json.put("total", this.getPageModel().getTotal());
		json.put("rows", rows);
		
		String data = JsonUtil.toDateFormatFastJsonString(json);
		
		Logger.println(data);
		
		return data;
	}
	
	public String[] hql() throws UnknownException {
		if(tempHql != null && tempHql.length > 0) {
			return tempHql;
		}
		tempHql = makeHql();
		return tempHql;
	}

	/**
	 * Works on a clone so that rewriting the count query leaves the cached array untouched.
	 */
	public String[] sizeHql() throws UnknownException {
		String[] hql;
		if(tempHql != null && tempHql.length > 0) {
			hql = tempHql.clone();
		} else {
			tempHql = makeHql();
			hql = tempHql.clone();
		}
		// For example, "select a.x from A a where ..." becomes "select count(*) from  A a where
		// ...", cut at the first lowercase "from".
		if(hql[0].trim().startsWith("select")) {
			hql[0] = "select count(*) from " + hql[0].substring(hql[0].indexOf("from") + 4);
		} else {
			// A statement with no select, such as "from A", becomes "select count(*)  from A ".
			hql[0] = "select count(*)  " + hql[0] +  " ";
		}
		return hql;
	}
	
	/** where关键字（前后为空白）在HQL中的位置，没有时为-1 */
	private static int whereIndex(String hql) {
		// Replacing each whitespace character with one space keeps positions for ASCII text, so
		// the index also fits the original string.
		return hql.toLowerCase().replaceAll("\\s", " ").indexOf(" where ");
	}
	
	private String[] spliceHql(String hql) {
		
		// Empty fragments are stored back as "and (1=1)", so they stay set on this instance after
		// the call.
		if (StringUtils.isEmpty(this.getAppendHql())) {
			this.setAppendHql("and (1=1)");
		}
		if (StringUtils.isEmpty(this.getAuthHql())) {
			this.setAuthHql("and (1=1)");
		}
		if (StringUtils.isEmpty(this.getConditionHql())) {
			this.setConditionHql("and (1=1)");
		}
		
		Map keyValues = new LinkedHashMap();
		
		if(this.getPageModel().getQuery() != null && !"".equals(this.getPageModel().getQuery()) && !"[]".equals(this.getPageModel().getQuery())) {
			
			// The query is a JSON array of strings, and each string is itself a JSON name/value
			// pair.
			String[] query = JsonUtil.toFastJsonObject(this.getPageModel().getQuery(), String[].class);
			
			for(int i = 0; i < query.length; i++){
				
				ParamModel pm = JsonUtil.toFastJsonObject(query[i], ParamModel.class);
				String name = pm.getName();
				String value = pm.getValue();
				//字段名只保留字母、数字、下划线及点（属性路径），其余字符（含空格）去掉
				name = name == null?"":name.replaceAll("[^\\w.]", "");
				value = value == null?"":value;
				//忽略空值及IGNORE_前缀
				if("".equals(value.trim()) || name.toLowerCase().startsWith("ignore_")){ continue; }
				// A "cond_" name keeps its underscore, so "cond_x" fills placeholders [_x] and
				// {_x} in the condition fragment and adds no filter of its own.
				if(name.toLowerCase().startsWith("cond_")) {
					//条件参数替换到条件语句中
					this.setConditionHql(PatternHandler.matchValue(name.substring(name.indexOf("_")), value, this.getConditionHql()));
				} else {
					// The check is made on the growing statement, so when the base has no where,
					// the first filter adds " where" and every later one goes through the "and"
					// branch.
					if(whereIndex(hql) >= 0) {
						//hql包含where及 and 
						if(
								(name.toLowerCase().startsWith("d") 
										|| name.toLowerCase().startsWith("date_"))
										&& value.contains("#")) {
							//防止SQL注入
							String[] dates = value.split("#", -1);
							// The parameter name comes from the full name before "date_" is
							// removed, while the property in the statement drops that prefix.
							String nameIndex = SQLUtils.preventInject(name);
							if(name.toLowerCase().startsWith("date_")) {
								//删除DATE_前缀
								name = name.substring(5);
							}
							hql += " and cast(" + name + " as string) between :" + nameIndex + "startdate and :" + nameIndex + "enddate ";
							//存入mapKey，mapValue中
							keyValues.put(nameIndex + "startdate", dates[0]);
							// A value with "#" always splits into at least two parts, so dates[1]
							// exists.
							keyValues.put(nameIndex + "enddate", "".equals(dates[1]) ? "9999" : dates[1]);
						} else if(
								(name.toLowerCase().startsWith("d") 
										|| name.toLowerCase().startsWith("date_"))) {
							//防止SQL注入
							String nameIndex = SQLUtils.preventInject(name);
							if(name.toLowerCase().startsWith("date_")) {
								//删除DATE_前缀
								name = name.substring(5);
							}
							// A date value without "#" is matched as a substring of the date's
							// string form.
							hql += " and cast(" + name + " as string) like :" + nameIndex + " ";
							//存入mapKey，mapValue中
							keyValues.put(nameIndex, "%"+ value + "%");
						} else {
							//防止SQL注入
							String nameIndex = SQLUtils.preventInject(name);
							hql += " and cast(" + name + " as string) like :" + nameIndex + " ";
							//存入mapKey，mapValue中
							keyValues.put(nameIndex, "%"+ value + "%");
						}
					} else {
						//hql 不包含where
						if(
								(name.toLowerCase().startsWith("d") 
										|| name.toLowerCase().startsWith("date_"))
										&& value.contains("#")) {
							//防止SQL注入
							String[] dates = value.split("#", -1);
							String nameIndex = SQLUtils.preventInject(name);
							if(name.toLowerCase().startsWith("date_")) {
								//删除DATE_前缀
								name = name.substring(5);
							}
							hql += " where cast(" + name + " as string) between :" + nameIndex + "startdate and :" + nameIndex + "enddate ";
							//存入mapKey，mapValue中
							keyValues.put(nameIndex + "startdate", dates[0]);
							keyValues.put(nameIndex + "enddate", "".equals(dates[1]) ? "9999" : dates[1]);
						} else if(
								(name.toLowerCase().startsWith("d") 
										|| name.toLowerCase().startsWith("date_"))) {
							//防止SQL注入
							String nameIndex = SQLUtils.preventInject(name);
							if(name.toLowerCase().startsWith("date_")) {
								//删除DATE_前缀
								name = name.substring(5);
							}
							hql += " where cast(" + name + " as string) like :" + nameIndex + " ";
							//存入mapKey，mapValue中
							keyValues.put(nameIndex, "%"+ value + "%");
						} else {
							//防止SQL注入
							String nameIndex = SQLUtils.preventInject(name);
							hql += " where cast(" + name + " as string) like :" + nameIndex + " ";
							//存入mapKey，mapValue中
							keyValues.put(nameIndex, "%"+ value + "%");
						}
					}
				}
			}
			
			//查看HQL语句是否包含where
			if(whereIndex(hql) >= 0) {
				
				StringBuffer shql = new StringBuffer(hql);
				// whereIndex points at the space before "where", so +6 lands right after "where".
				// For example, "from A a where a.x=1" becomes "from A a where ( a.x=1", and the
				// closing ")" comes after the append and condition fragments.
				shql = shql.insert(whereIndex(hql) + 6, " (");
				
				// The auth fragment and the ordering stay outside the parentheses.
				hql = shql + this.getAppendHql() + " " + this.getConditionHql()+ " ) " + this.getAuthHql() + this.getPageModel().getOrderHql();
			} else {
				// Here the base had no where and no filter was added, so the fragments start from
				// a where of their own.
				hql += " where ( (1=1) " + this.getAppendHql()+ " " + this.getConditionHql() + " ) " + this.getAuthHql() + this.getPageModel().getOrderHql();
			}
		} else {
			//查看HQL语句是否包含where
			if(whereIndex(hql) >= 0) {
				StringBuffer shql = new StringBuffer(hql);
				shql = shql.insert(whereIndex(hql) + 6, " (");
				hql = shql.toString();
				
				// 追加Hql
				hql += " " + this.getAppendHql() + " "+ this.getConditionHql() + " ) " + this.getAuthHql() + this.getPageModel().getOrderHql();
			} else {
				// With no query, the same grouping is built: the base where clause, append and
				// condition inside the parentheses, and auth and ordering after them.
				hql += " where ( 1=1 " + this.getAppendHql()+ " "+ this.getConditionHql() +" ) " + this.getAuthHql() + this.getPageModel().getOrderHql();
			}
		}
		//[0]为HQL语句，[1]为参数的JSON
		return new String[]{hql, JsonUtil.toFastJsonString(keyValues)};
	}
	
	private String[] makeHql() throws UnknownException {
		
		//定义hql
		String[] hql = null;
		
		//判断是否配置正确的权限标识
		if(this.getCurrentAuthority() == null) {
			
			//判断HQL主语句
			if(this.getMainHql() == null || "".equals(this.getMainHql().trim())) {
				// Without an authority and without a main HQL, the whole entity named by the page
				// model is queried.
				hql = this.spliceHql(" from " + this.getPageModel().getModelName());
			} else {
				hql = this.spliceHql(this.getMainHql());
			}
		} else {
			
			//获得当前权限的权限语句
			if(this.getCurrentAuthority().getCAuthhql() != null && !"".equals(this.getCurrentAuthority().getCAuthhql())) {
				String userType = String.valueOf(this.getUserModel().getUserType());
				if(UserType.typeMap.containsKey(userType)) {
					Map map = JsonUtil.toFastJsonObject(this.getCurrentAuthority().getCAuthhql(), HashMap.class);
					if(this.getUserModel().getUserType() == UserType.MEMBER) {
						if(map.containsKey(userType)) {
							this.setAuthHql((String) map.get(userType));
						} else {
							this.setAuthHql(" and (1=0) ");
						}
					} else {
						this.setAuthHql((String) map.get(userType));
					}
				} else {
					this.setAuthHql(" and (1=0) ");
				}
			}
			
			//判断CURRENT_HQL是否含有hqlIndex
			if(this.getCurrentAuthority().getCHql() != null && !"".equals(this.getCurrentAuthority().getCHql().trim())) {
				// A statement containing ":" between quotes is read as a JSON map and looked up by
				// user type, then by hqlIndex, then by "DEFAULT".
				if(this.getCurrentAuthority().getCHql().contains("\":\"") || this.getCurrentAuthority().getCHql().contains("':'")){
					String userType = String.valueOf(this.getUserModel().getUserType());
					Map map = JsonUtil.toFastJsonObject(this.getCurrentAuthority().getCHql(), HashMap.class);
					if(map.containsKey(userType)) {
						hql = this.spliceHql((String) map.get(userType));
					} else if(map.containsKey(this.getHqlIndex())) {
						hql = this.spliceHql((String) map.get(this.getHqlIndex()));
					} else {
						hql = this.spliceHql((String) map.get("DEFAULT"));
					}
				} else {
					hql = this.spliceHql(this.getCurrentAuthority().getCHql());
				}
			} else {
				
				//查看主语句是否为空
				if(this.getMainHql() != null && !"".equals(this.getMainHql().trim())) {
					
					//查看主语句是否含有hqlIndex
					if(this.getMainHql().contains("\":\"") || this.getMainHql().contains("':'")){
						String userType = String.valueOf(this.getUserModel().getUserType());
						Map map = JsonUtil.toFastJsonObject(this.getMainHql(), HashMap.class);
						if(map.containsKey(userType)) {
							hql = this.spliceHql((String) map.get(userType));
						} else if(map.containsKey(this.getHqlIndex())) {
							hql = this.spliceHql((String) map.get(this.getHqlIndex()));
						} else {
							hql = this.spliceHql((String) map.get("DEFAULT"));
						}
					} else {
						hql = this.spliceHql(this.getMainHql());
					}
				} else {
					
					// With no authority HQL and no main HQL, the authority's model name forms the
					// base statement.
					hql = this.spliceHql(" from " + this.getCurrentAuthority().getCModelName());
				}
			}
		}
		//替换匹配字段值及匹配模型
		hql[0] = PatternHandler.matchModels(this.getMatchModels(), PatternHandler.matchValues(this.getMatchValues(),hql[0]));
		tempHql = hql;
		return tempHql;
	}
	
}
