/*
 * Marks each request so that Jetty decodes query-string parameters as ISO-8859-1, then passes the
 * request on. The filter holds no state.
 */
package com.meltavan.global.context.adapter.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 地址栏（GET）的参数按 ISO-8859-1 解码，由 ServletUtils.decode 再转换为 UTF-8（Jetty 9.4 默认按 UTF-8 解码，中文参数会被转换坏）。
 * 须在读取任何参数之前执行；请求属性 org.eclipse.jetty.server.Request.queryEncoding 为 Jetty 的设置
 */
public class QueryEncodingFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		// ISO-8859-1 maps each byte to one character, so the raw bytes survive for the later
		// re-decoding. It is set before chain.doFilter so that nothing downstream parses
		// parameters first.
		req.setAttribute("org.eclipse.jetty.server.Request.queryEncoding", "ISO-8859-1");
		chain.doFilter(req, res);
	}

	public void destroy() {
	}
}
