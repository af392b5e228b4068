/*
 * Checks foreign-key rules from ContextInitialize.getOriginalRelationTable() before a DAO call
 * goes ahead, through an AspectJ join point. On save and update, the entity in the first argument
 * is treated as the child. Its relation-key value must match a row in the foreign table, unless
 * nulls are allowed and the value is null. On delete, the entity is treated as the parent, and
 * each child table is handled by its CascadeType before the delete proceeds. Every failure is
 * logged and rethrown as a FilterException.
 */
package com.meltavan.global.context.support.filter;

import com.meltavan.global.context.adapter.dao.DAOAdapter;
import com.meltavan.global.context.common.enums.CascadeType;
import com.meltavan.global.context.common.ex.FilterException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.global.context.models.GlobalRelationTable;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * <b>主外键关联约束拦截器</b>
 * 
 */
public class RelationInterceptor{

	private Logger logger = Logger.getLogger(getClass()); // 日志实例对象
	
	/**
	 * Runs every count, update, find and delete issued here, so it must be set before any
	 * interception.
	 */
	private DAOAdapter daoAdapter; // dao适配器
	
	public DAOAdapter getDaoAdapter() {
		return daoAdapter;
	}
	
	public void setDaoAdapter(DAOAdapter daoAdapter) {
		this.daoAdapter = daoAdapter;
	}

	/**
	 *	保存操作 
	 */
	private Object saveOperate(ProceedingJoinPoint invocation) throws FilterException{
		try{
			Object model = invocation.getArgs()[0];
			// Every relation entry whose child table name equals the entity's simple class name is
			// checked, so one entity can be bound by several foreign keys.
			for(GlobalRelationTable globalRelationTable : ContextInitialize.getOriginalRelationTable()){
				if(globalRelationTable.getCRelationTable().equals(model.getClass().getSimpleName())){
					// The getter is found by reflection: a relation key deptId calls getDeptId(),
					// and its result must be a String or the cast fails.
					String relationKeyValue = (String)model.getClass().getMethod("get" + StringUtils.capitalize(globalRelationTable.getCRelationKey())).invoke(model);
					// Passes when CAllowNull is "Y" (after trimming) and the value is null, or
					// when the foreign table has at least one row with that key. Anything else
					// falls into the else branch.
					if((StringUtils.trimToEmpty(globalRelationTable.getCAllowNull()).equals("Y") && relationKeyValue == null) 
							|| getDaoAdapter().findSize("select count(*) from " + globalRelationTable.getCForeignTable() + " where " + globalRelationTable.getCForeignKey() + "='" + StringUtils.replace(relationKeyValue, "'", "''") + "'") > 0){
					}else{
						// This is caught by the catch below, logged, and wrapped in a new
						// FilterException.
						throw new FilterException("违返主外键完整型约束，不允许保存！");
					}
				}
			}
			// Reached only after every matching relation has passed, so a failed check never
			// reaches the real save.
			return invocation.proceed();	
		} catch(Throwable e){
			this.logger.error("拦截保存操作时失败！",e);
			throw new FilterException(e);
		}
	}
	
	/**
	 *	更新操作
	 */
	private Object updateOperate(ProceedingJoinPoint invocation) throws FilterException{
		try{
			Object model = invocation.getArgs()[0];
			// Applies the same child-side check as saving, but blocks an update instead.
			for(GlobalRelationTable globalRelationTable : ContextInitialize.getOriginalRelationTable()){
				if(globalRelationTable.getCRelationTable().equals(model.getClass().getSimpleName())){
					String relationKeyValue = (String)model.getClass().getMethod("get" + StringUtils.capitalize(globalRelationTable.getCRelationKey())).invoke(model);
					if((StringUtils.trimToEmpty(globalRelationTable.getCAllowNull()).equals("Y") && relationKeyValue == null) 
							|| getDaoAdapter().findSize("select count(*) from " + globalRelationTable.getCForeignTable() + " where " + globalRelationTable.getCForeignKey() + "='" + StringUtils.replace(relationKeyValue, "'", "''") + "'") > 0){
					}else{
						throw new FilterException("违返主外键完整型约束，不允许更新！");
					}
				}
			}
			return invocation.proceed();	
		} catch(Throwable e){
			this.logger.error("拦截更新操作时失败！",e);
			throw new FilterException(e);
		}
	}
	
	/**
	 *	删除操作
	 */
	private Object deleteOperate(ProceedingJoinPoint invocation) throws FilterException{
		try{
			Object model = invocation.getArgs()[0];
			// delete(Class, id)：按类型与主键取出被删除的对象
			if(invocation.getArgs().length == 2){
				model = getDaoAdapter().getObject((Class)model, (Serializable)invocation.getArgs()[1]);
			}
			for(GlobalRelationTable globalRelationTable : ContextInitialize.getOriginalRelationTable()){
				// A null model from getObject skips every rule. Here the entity is matched as the
				// parent (foreign) table.
				if(model != null && globalRelationTable.getCForeignTable().equals(model.getClass().getSimpleName())){
					String foreignKeyValue = (String)model.getClass().getMethod("get" + StringUtils.capitalize(globalRelationTable.getCForeignKey())).invoke(model);
					// 单引号转义，防止注入
					String escapedForeignKeyValue = StringUtils.replace(foreignKeyValue, "'", "''");
					if(globalRelationTable.getCOndelete().equals(CascadeType.RESTRICT)){
						// RESTRICT blocks the delete if even one child row still refers to this
						// key.
						if(getDaoAdapter().findSize("select count(*) from " + globalRelationTable.getCRelationTable() + " where " + globalRelationTable.getCRelationKey() + "='" + escapedForeignKeyValue + "'") > 0){
							throw new FilterException("违返主外键完整型约束，不允许删除！");
						}
					}else if(globalRelationTable.getCOndelete().equals(CascadeType.SETNULL)){
						// SETNULL clears the reference in every child row before the parent is
						// removed.
						getDaoAdapter().execHQL("update " + globalRelationTable.getCRelationTable() + " set " + globalRelationTable.getCRelationKey() + "=null" + " where " + globalRelationTable.getCRelationKey() + "='" + escapedForeignKeyValue + "'");
					}else if(globalRelationTable.getCOndelete().equals(CascadeType.CASCADE)){
						// CASCADE loads the referencing child rows and deletes them all first.
						getDaoAdapter().deleteAll(getDaoAdapter().find("from " + globalRelationTable.getCRelationTable() + " where " + globalRelationTable.getCRelationKey() + "='" + escapedForeignKeyValue + "'"));
					}
				}
			}
			// Runs after all child handling, so children are already updated or removed when the
			// parent delete happens.
			return invocation.proceed();	
		} catch( Throwable e){
			this.logger.error("拦截删除操作时失败！",e);
			throw new FilterException(e);
		}
	}
}
