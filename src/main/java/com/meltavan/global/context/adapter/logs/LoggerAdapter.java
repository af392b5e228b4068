package com.meltavan.global.context.adapter.logs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <dl>
 * <dd>描述: 日志适配</dd>
 * </dl>
 */

public class LoggerAdapter {

	Logger logger;

	/**
	 * 日志构建
	 * 
	 * @param clazz
	 */
	public LoggerAdapter(Class clazz) {
		logger = LoggerFactory.getLogger(clazz);

	}

	/**
	 * 日志构建
	 * 
	 * @param clazzName
	 */
	public LoggerAdapter(String clazzName) {
		logger = LoggerFactory.getLogger(clazzName);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出debug</dd>
	 * <dd>@param msg</dd>
	 * </dl>
	 */
	public void debug(String msg) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}
		logger.debug(msg);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出debug</dd>
	 * <dd>@param ex</dd>
	 * </dl>
	 */
	public void debug(Throwable ex) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.debug("", ex);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出debug</dd>
	 * <dd>@param format</dd>
	 * <dd>@param arg</dd>
	 * </dl>
	 */
	public void debug(String format, Object arg) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.debug(format, arg);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出debug</dd>
	 * <dd>@param msg</dd>
	 * <dd>@param ex</dd>
	 * </dl>
	 */
	public void debug(String msg, Throwable ex) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.debug(msg, ex);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出debug</dd>
	 * <dd>@param format</dd>
	 * <dd>@param argArray</dd>
	 * </dl>
	 */
	public void debug(String format, Object[] argArray) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.debug(format, argArray);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出debug</dd>
	 * <dd>@param format</dd>
	 * <dd>@param arg1</dd>
	 * <dd>@param arg2</dd>
	 * </dl>
	 */
	public void debug(String format, Object arg1, Object arg2) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.debug(format, arg1, arg2);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出info</dd>
	 * <dd>@param msg</dd>
	 * </dl>
	 */
	public void info(String msg) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.info(msg);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出info</dd>
	 * <dd>@param ex</dd>
	 * </dl>
	 */
	public void info(Throwable ex) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.info("", ex);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出info</dd>
	 * <dd>@param format</dd>
	 * <dd>@param arg</dd>
	 * </dl>
	 */
	public void info(String format, Object arg) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.info(format, arg);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出info</dd>
	 * <dd>@param msg</dd>
	 * <dd>@param ex</dd>
	 * </dl>
	 */
	public void info(String msg, Throwable ex) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.info(msg, ex);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出info</dd>
	 * <dd>@param format</dd>
	 * <dd>@param argArray</dd>
	 * </dl>
	 */
	public void info(String format, Object[] argArray) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.info(format, argArray);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出info</dd>
	 * <dd>@param format</dd>
	 * <dd>@param arg1</dd>
	 * <dd>@param arg2</dd>
	 * </dl>
	 */
	public void info(String format, Object arg1, Object arg2) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.info(format, arg1, arg2);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出error</dd>
	 * <dd>@param msg</dd>
	 * </dl>
	 */
	public void error(String msg) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.error(msg);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出error</dd>
	 * <dd>@param ex</dd>
	 * </dl>
	 */
	public void error(Throwable ex) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.error("", ex);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出error</dd>
	 * <dd>@param format</dd>
	 * <dd>@param arg</dd>
	 * </dl>
	 */
	public void error(String format, Object arg) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.error(format, arg);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出error</dd>
	 * <dd>@param msg</dd>
	 * <dd>@param ex</dd>
	 * </dl>
	 */
	public void error(String msg, Throwable ex) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.error(msg, ex);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出error</dd>
	 * <dd>@param format</dd>
	 * <dd>@param argArray</dd>
	 * </dl>
	 */
	public void error(String format, Object[] argArray) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.error(format, argArray);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出error</dd>
	 * <dd>@param format</dd>
	 * <dd>@param arg1</dd>
	 * <dd>@param arg2</dd>
	 * </dl>
	 */
	public void error(String format, Object arg1, Object arg2) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.error(format, arg1, arg2);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出warn</dd>
	 * <dd>@param msg</dd>
	 * </dl>
	 */
	public void warn(String msg) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.warn(msg);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出warn</dd>
	 * <dd>@param ex</dd>
	 * </dl>
	 */
	public void warn(Throwable ex) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.warn("", ex);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出warn</dd>
	 * <dd>@param format</dd>
	 * <dd>@param arg</dd>
	 * </dl>
	 */
	public void warn(String format, Object arg) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.warn(format, arg);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出warn</dd>
	 * <dd>@param msg</dd>
	 * <dd>@param ex</dd>
	 * </dl>
	 */
	public void warn(String msg, Throwable ex) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.warn(msg, ex);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出warn</dd>
	 * <dd>@param format</dd>
	 * <dd>@param argArray</dd>
	 * </dl>
	 */
	public void warn(String format, Object[] argArray) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.warn(format, argArray);
	}

	/**
	 * <dl>
	 * <dd>描述: 日志输出warn</dd>
	 * <dd>@param format</dd>
	 * <dd>@param arg1</dd>
	 * <dd>@param arg2</dd>
	 * </dl>
	 */
	public void warn(String format, Object arg1, Object arg2) {
		if (logger == null) {
			System.out.println("错误：日志对象未成功生成，不能生成日志！");
			return;
		}

		logger.warn(format, arg1, arg2);
	}

}
