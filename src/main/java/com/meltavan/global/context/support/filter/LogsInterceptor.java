/*
 * Around-advice methods that add detail rows to the audit log record that AuthorityFilter stores
 * in the "logging" request attribute. Each acts only inside a Struts action context, with at least
 * one argument and a non-null record; otherwise it just proceeds. saveOperate records the first
 * argument after the call, updateOperate records the stored object before the call, and
 * deleteOperate records either the stored object or the argument before the call. Any failure,
 * including one thrown by the intercepted call, is logged and rethrown as FilterException.
 */
package com.meltavan.global.context.support.filter;

import com.meltavan.global.context.common.ex.FilterException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.LogsDetailModel;
import com.meltavan.global.context.common.model.LogsModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.utils.ModelUtils;
import com.meltavan.global.context.service.logs.service.LogsService;
import com.opensymphony.xwork2.ActionContext;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.aspectj.lang.ProceedingJoinPoint;

public class LogsInterceptor {
	private Logger logger = Logger.getLogger(getClass());
	private LogsService logsService;

	public synchronized LogsService getLogsService() {
		return logsService;
	}

	public synchronized void setLogsService(LogsService logsService) {
		this.logsService = logsService;
	}

	
	private Object saveOperate(ProceedingJoinPoint invocation)
			throws FilterException {
		try {
			
		if (ActionContext.getContext()!=null&&invocation.getArgs().length > 0) {
			HttpServletRequest request = ServletActionContext.getRequest();
			LogsModel log = (LogsModel) request.getAttribute("logging");
			if (log != null) {
				
				Object obj=invocation.proceed();
				// The detail model is looked up by the upper-cased name the log record carries, so
				// each record type chooses its own detail model.
				LogsDetailModel detail = (LogsDetailModel) ModelUtils.getModel(log
						.getLogsDetailModelName().toUpperCase());
				detail.setCLogid(log.getCLid());
				detail
						.setCContent(JsonUtil.toFastJsonString(invocation
								.getArgs()[0]));
				detail.setDtDate(new Timestamp(new Date().getTime()));
				getLogsService().saveLogdetail(detail);
				return obj;
			}
		}
		return invocation.proceed();
		} catch (Throwable e) {
			logger.error("执行日志保存拦截时失败",e);
		    throw new FilterException(e);
		}
	}
	private Object updateOperate(ProceedingJoinPoint invocation)
			throws FilterException {
		try {
			if (ActionContext.getContext()!=null&&invocation.getArgs().length > 0) {
			HttpServletRequest request = ServletActionContext.getRequest();
			LogsModel log = (LogsModel) request.getAttribute("logging");
			if (log != null) {
				Object model = invocation.getArgs()[0];
				Class c = model.getClass();
				// The id property name comes from ModelUtils for the argument's class, falling
				// back to its superclass; if neither is known the call proceeds unlogged. For
				// example "cId" becomes the getter "getCId".
				String modelID = ModelUtils
						.getModelID(c.getSimpleName());
				if (modelID == null) {
					Class superclass = model.getClass().getSuperclass();
					if (superclass != null)
						modelID = ModelUtils.getModelID(superclass
								.getSimpleName());
				}
				if (modelID != null) {
					String first = modelID.substring(0, 1);
					modelID = modelID
							.replaceFirst(first, first
									.toUpperCase());
					Method method = c.getMethod("get"
							+ modelID);
					// The getter's result must be a String; it is the key used to reload the
					// stored object.
					Serializable id = (String)method
							.invoke(model);
					LogsDetailModel detail = (LogsDetailModel) ModelUtils.getModel(log
							.getLogsDetailModelName().toUpperCase());
					detail.setCLogid(log.getCLid());
					Object  oldModel=null;
					// The prior state is loaded through whichever class ModelUtils knows, the
					// argument's own class or else its superclass, serialized to JSON and passed
					// to clear before the update proceeds.
					if(ModelUtils.getAllModelName().containsKey(c.getSimpleName().toUpperCase()))
					{
						oldModel=getLogsService().getObject(c, id);
					}else
					{
						oldModel=getLogsService().getObject(c.getSuperclass(), id);
					}
					String json = JsonUtil.toFastJsonString(oldModel);
					getLogsService().clear(oldModel);
					detail.setCContent(json);
					detail.setDtDate(new Timestamp(new Date()
							.getTime()));
					getLogsService().saveLogdetail(detail);
					
					return  invocation.proceed();

				}
			}
			}
			return invocation.proceed();
		} catch (Throwable e) {
			logger.error("执行日志更新拦截时失败",e);
			throw new FilterException(e);
		}
	}
	private Object deleteOperate(ProceedingJoinPoint invocation)
			throws FilterException {
		try {
			if (ActionContext.getContext()!=null&&invocation.getArgs().length > 0) {
			HttpServletRequest request = ServletActionContext.getRequest();
			LogsModel log = (LogsModel) request.getAttribute("logging");
			if (log != null) {
				String json="";
				// Two arguments are read as (Class, id) and the object is loaded before deletion;
				// otherwise the first argument itself is serialized.
				if(invocation.getArgs().length==2)
				{
					Object deleteModel= getLogsService().getObject((Class)invocation.getArgs()[0], (Serializable)invocation
							.getArgs()[1]);
					json = 	JsonUtil.toFastJsonString(deleteModel);
				}else 
				{
					json = 			JsonUtil
					.toFastJsonString(invocation.getArgs()[0]);
				}
				LogsDetailModel detail = (LogsDetailModel) ModelUtils.getModel(log
						.getLogsDetailModelName().toUpperCase());

				detail.setCLogid(log.getCLid());
				detail
						.setCContent(json);
				detail.setDtDate(new Timestamp(new Date().getTime()));
				getLogsService().saveLogdetail(detail);
				return  invocation.proceed();
			}
			}
			return invocation.proceed();
		} catch (Throwable e) {
			logger.error("执行日志删除拦截时失败",e);
			throw new FilterException(e);
		}
	}
	

}
