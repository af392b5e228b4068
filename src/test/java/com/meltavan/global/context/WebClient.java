/*
 * Test-side HTTP client and database helper. Each get, post or login sends one request without
 * following redirects. The reply's status, Location, content type, raw bytes and UTF-8 text
 * overwrite the public fields, and one cookie string is carried from request to request. Static
 * helpers open JDBC connections from jdbc.properties to read values, run statements and create
 * users for a test.
 */
package com.meltavan.global.context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/**
 * 测试用的浏览器：经 HTTP 访问测试阶段启动的应用（http://localhost:8080），保存会话 Cookie，不跟随转向
 */
public class WebClient {

	/**
	 * The jetty.port system property picks the port, defaulting to 8080.
	 */
	public static final String BASE = "http://localhost:" + System.getProperty("jetty.port", "8080");

	public int status;
	public String body;
	/** 回复的原始字节（如验证码图片） */
	public byte[] data;
	public String location;
	public String contentType;
	private String cookie;
	private final String base;

	public WebClient() {
		this(BASE);
	}

	/** 访问另一处启动的应用（如 http://127.0.0.1:端口） */
	public WebClient(String base) {
		this.base = base;
	}

	/** 以后的请求再带上一个 Cookie（名=值，如 DWR 的 DWRSESSIONID） */
	public WebClient cookie(String nameValue) {
		// Cookies accumulate as "a=1; b=2". A later Set-Cookie reply replaces the whole string,
		// including cookies added here.
		cookie = cookie == null ? nameValue : cookie + "; " + nameValue;
		return this;
	}

	public WebClient get(String path) throws Exception {
		return send(path, null);
	}

	/** 以表单 POST，参数为 名,值,名,值… */
	public WebClient post(String path, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		// Parameters come in name-value pairs, and an odd count throws
		// ArrayIndexOutOfBoundsException. Only values are URL-encoded, so post("/p", "a", "1",
		// "b", "x y") sends "a=1&b=x+y".
		for (int i = 0; i < params.length; i += 2)
			form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		return send(path, form.toString());
	}

	/** 以 admin 或其他用户登录（测试时验证码关闭） */
	public WebClient login(String username, String password) throws Exception {
		return post("/global/login/login.action", "username", username, "password", password);
	}

	private WebClient send(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// Redirects are returned as they are, so tests can check status and location.
		c.setInstanceFollowRedirects(false);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		status = c.getResponseCode();
		location = c.getHeaderField("Location");
		contentType = c.getContentType();
		String setCookie = c.getHeaderField("Set-Cookie");
		if (setCookie != null)
			cookie = setCookie.split(";")[0];
		// Replies with status 400 or above are read from the error stream, which may be null; in
		// that case data stays empty.
		InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				bytes.write(buf, 0, n);
			in.close();
		}
		data = bytes.toByteArray();
		// The text is always decoded as UTF-8, whatever charset the reply declares.
		body = new String(data, StandardCharsets.UTF_8);
		return this;
	}

	/** 应用的数据库（jdbc.properties，系统属性 jdbc.url 优先，与应用相同） */
	public static Connection db() throws Exception {
		Properties p = new Properties();
		try (InputStream in = WebClient.class.getResourceAsStream("/jdbc.properties")) {
			p.load(in);
		}
		// A jdbc.url system property overrides the URL in the file; the user name and password
		// always come from the file.
		return DriverManager.getConnection(System.getProperty("jdbc.url", p.getProperty("jdbc.url")), p.getProperty("jdbc.username"), p.getProperty("jdbc.password"));
	}

	/** 数据库中查询结果第一行的第一列，没有时为 null */
	public static String value(String sql) throws Exception {
		try (Connection c = db(); Statement st = c.createStatement()) {
			ResultSet rs = st.executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** 在数据库中依次执行语句 */
	public static void update(String... statements) throws Exception {
		// All statements share one connection and run in the given order. If one throws, the rest
		// are skipped, and under JDBC's default auto-commit the earlier ones stay applied.
		try (Connection c = db(); Statement st = c.createStatement()) {
			for (String s : statements)
				st.executeUpdate(s);
		}
	}

	/** 以 admin 的密码（admin123）新建一个用户，返回其用户名 */
	public static String newUser(String type, String locked) throws Exception {
		// System.nanoTime keeps names distinct within a run; type "USER" gives "user" followed by
		// the digits.
		String name = type.toLowerCase() + System.nanoTime();
		// The new row copies admin's password value and project id, so the user logs in with
		// admin's password. If there is no admin row, nothing is inserted, yet the name is still
		// returned.
		update("insert into global_users (c_uid, c_username, c_password, c_realname, c_usertype, c_islocked, c_projectid) "
				+ "select '" + name + "', '" + name + "', c_password, '" + name + "', '" + type + "', '" + locked + "', c_projectid from global_users where c_username='admin'");
		return name;
	}
}
