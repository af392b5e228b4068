/*
 * Wraps each Struts action call so that any exception is logged and then handled according to the
 * action method's return type. If the method returns String, or its return type can't be found,
 * the exception is rethrown as FilterException. For any other return type, a fixed JSON error body
 * is written straight to the response.
 */
package com.meltavan.global.context.adapter.filter;

import com.meltavan.global.context.common.ex.FilterException;
import com.meltavan.global.context.common.logs.Logger;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.io.PrintWriter;

import org.apache.struts2.ServletActionContext;

public class ExceptionInterceptor extends AbstractInterceptor {  
	  
	private static final long serialVersionUID = -7448206397200072486L;
	
	private static Logger logger = Logger.getLogger(ExceptionInterceptor.class);
  
       
 
    /* 
     * 拦截action的调用
     * 
     * (non-Javadoc)
     * @see com.opensymphony.xwork2.interceptor.AbstractInterceptor#intercept(com.opensymphony.xwork2.ActionInvocation)
     */  
    public String intercept(ActionInvocation inv) throws FilterException {  
    	
        String result = null;  
         
        //继续向下执行action方法   
        try{
	    	 // Runs the rest of the interceptor stack and the action; if nothing is thrown, its
	    	 // result is returned unchanged.
	    	 result = inv.invoke();     
        }catch(Exception e){
        	
        	Object action = inv.getProxy().getAction();

        	String methodName = inv.getProxy().getMethod();
        	
        	Class returnType = null;
        	
        	try {
				// getMethod finds only a public method with no parameters; if none matches,
				// returnType stays null and the exception is rethrown below.
				returnType = action.getClass().getMethod(methodName).getReturnType();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}
        	
        	logger.error("执行"+inv.getProxy().getActionName()+" "+methodName+"时产生异常：",e);
        	
        	if(returnType == null || returnType == String.class){
        		throw new FilterException(e);  
        	}
        	
			// result is still null here, so intercept returns null after the JSON body has been
			// written.
			sendTextError("程序操作出现错误，请重新操作或与管理员联系！");  
        }
          
        return result;
    }
    
    /**
     * 直接向客户端发送错误提醒信息；
     * 
     * @param message
     */
    private void sendTextError(String message) {  
          
        try {
            // The encoding is set before getWriter so that the writer encodes the message as
            // UTF-8.
            ServletActionContext.getResponse().setCharacterEncoding("UTF-8");
            ServletActionContext.getResponse().setContentType("text/html");  
            PrintWriter out = ServletActionContext.getResponse().getWriter();  
            out.write("{\"status\":\"500\",\"message\":\""+message+"\"}");  
            out.flush();  
        }catch (Exception e){
        	logger.error("向客户端发送错误提醒信息出错.",e);
        }  
    } 

}
