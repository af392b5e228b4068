/*
 * Checks that a handler returning BREAK stops the handlers listed after it, while the request
 * still goes on to the next filter in the chain. Both handler classes are named, in order, in one
 * JSON array that the proxied FilterConfig returns. The static counter later then shows whether
 * the second handler ran.
 */
package com.meltavan.global.context.adapter.filter;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * 请求处理类的顺序：BREAK 结束其后的处理类，请求仍交给下一个过滤器
 */
public class HttpHandlerFilterTest {

	/**
	 * Static because Later is named only by its class, so the test has no instance to read a count
	 * from; the test expects it to stay 0.
	 */
	static int later;

	public static class Breaking extends AbstractHttpHandler {
		public returnType doRequest(HttpServletRequest request, HttpServletResponse response) {
			return returnType.BREAK;
		}

		public returnType doResponse(HttpServletRequest request, HttpServletResponse response) {
			return returnType.BREAK;
		}
	}

	public static class Later extends AbstractHttpHandler {
		public returnType doRequest(HttpServletRequest request, HttpServletResponse response) {
			later++;
			return returnType.CONTINUE;
		}

		public returnType doResponse(HttpServletRequest request, HttpServletResponse response) {
			later++;
			return returnType.CONTINUE;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, Object answer) {
		// Every method of the returned proxy ignores its arguments and returns answer. One JSON
		// string therefore serves for whichever init parameter the filter asks for.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> answer);
	}

	@Test
	public void breakSkipsTheLaterHandlers() throws Exception {
		HttpHandlerFilter filter = new HttpHandlerFilter();
		filter.init(stub(FilterConfig.class, "[\"" + Breaking.class.getName() + "\",\"" + Later.class.getName() + "\"]"));
		int[] chained = new int[1];
		// Counts the calls that pass the filter; exactly one is expected even though the first
		// handler answered BREAK.
		FilterChain chain = (req, res) -> chained[0]++;
		filter.doFilter(stub(HttpServletRequest.class, null), stub(HttpServletResponse.class, null), chain);
		assertEquals(1, chained[0]);
		assertEquals(0, later);
	}
}
