/*
 * Creates loggers by class or by name through the LoggerAdapter constructors, and adds static
 * println helpers that write a marked debug line to standard output only while the custom config
 * has dev or debug set to the string "true".
 */
package com.meltavan.global.context.common.logs;

import com.meltavan.global.context.adapter.logs.LoggerAdapter;
import com.meltavan.global.context.initialize.ContextInitialize;

/**
 * 重写Logger类，以方便操作
 *
 */
public class Logger extends LoggerAdapter {
	
	public Logger(Class clazz) {
		super(clazz);
	}
	
	public Logger(String name) {
		super(name);
	}
	
	public static Logger getLogger(Class clazz){
		return new Logger(clazz);
	}
	
	public static Logger getLogger(String name){
		return new Logger(name);
	}
	
	public static void println(Object obj){
		// Comparing from the literal side means a missing key reads as off instead of failing.
		if("true".equals(ContextInitialize.getCustomConfig().get("dev")) || "true".equals(ContextInitialize.getCustomConfig().get("debug"))){
			System.out.println("调试输出:*****"+String.valueOf(obj)+"*****************");
		}
	}

	public static void println(Object obj, Throwable ex) {
		if("true".equals(ContextInitialize.getCustomConfig().get("dev")) || "true".equals(ContextInitialize.getCustomConfig().get("debug"))){
			System.out.println("调试输出:*****"+String.valueOf(obj)+"*****************");
			ex.printStackTrace();
		}
	}

	
}
