/*
 * Starts a GreenMail SMTP server on the host and port from mail.properties, so the password mails
 * from the application land in memory. captcha() fetches the captcha image and reads it by
 * redrawing candidate digits. Tests submit the find-password form with the code and read the
 * on-page message. mailedPassword() takes the password from the one mail sent to the address, and
 * the test logs in with it.
 */
package com.meltavan.global.context.service.findpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.meltavan.global.context.WebClient;
import com.meltavan.global.context.service.personinfo.PersonInfoTest;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 找回密码：以用户名、邮箱和验证码找回，密码由 SMTP 服务器（mail.properties 所指，测试中启动的 GreenMail）寄到邮箱
 */
public class FindpwdTest {

	/**
	 * One server serves the whole class, started before the first test and stopped after the last.
	 */
	private static GreenMail smtp;

	@BeforeClass
	public static void startSmtp() throws Exception {
		Properties p = new Properties();
		try (InputStream in = FindpwdTest.class.getResourceAsStream("/mail.properties")) {
			p.load(in);
		}
		// A missing or non-numeric mail.port makes parseInt throw, and no test in the class runs.
		smtp = new GreenMail(new ServerSetup(Integer.parseInt(p.getProperty("mail.port")), p.getProperty("mail.host"), ServerSetup.PROTOCOL_SMTP));
		smtp.start();
	}

	@AfterClass
	public static void stopSmtp() {
		smtp.stop();
	}

	/** 与 TemplateAction.check 相同地画出验证码 */
	private static BufferedImage draw(String code) {
		BufferedImage image = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 60, 30);
		g.setColor(Color.RED);
		g.setFont(new Font("Times New Roman", Font.PLAIN, 28));
		// Character i starts at x=1 when i is 0 and at i*14 otherwise, so the third digit goes at
		// x=28, on baseline 24.
		for (int i = 0; i < code.length(); i++)
			g.drawString(String.valueOf(code.charAt(i)), i == 0 ? 1 : i * 14, 24);
		g.dispose();
		return image;
	}

	/** 取验证码图片（check.action，存入会话）并读出：逐位画出 1 到 9，取与图片（绿色分量）差别最小的 */
	private static String captcha(WebClient web) throws Exception {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(web.get("/global/login/check.action").data));
		String code = "";
		// Assumes a four-character code made only of the digits 1 to 9; 0 is never tried.
		for (int i = 0; i < 4; i++) {
			char best = '1';
			long least = Long.MAX_VALUE;
			for (char c = '1'; c <= '9'; c++) {
				BufferedImage drawn = draw(code + c);
				long diff = 0;
				// Only columns already covered by the digits so far are compared. At i=1 that is x
				// 0 to 27; at i=3 it is 0 to 55, since min caps it at 60. The green channel tells
				// the red ink (green 0) from the white background (green 255).
				for (int x = 0; x < Math.min(60, (i + 1) * 14); x++)
					for (int y = 0; y < 30; y++)
						diff += Math.abs((image.getRGB(x, y) >> 8 & 0xFF) - (drawn.getRGB(x, y) >> 8 & 0xFF));
				if (diff < least) {
					least = diff;
					best = c;
				}
			}
			code += best;
		}
		return code;
	}

	private static String message(WebClient web) {
		int i = web.body.indexOf("id=\"message\"");
		// Returns the text between the first '>' after the message id and the next '<'.
		return web.body.substring(web.body.indexOf('>', i) + 1, web.body.indexOf('<', i));
	}

	private static WebClient findpwd(WebClient web, String username, String email, String validator) throws Exception {
		return web.post("/global/findpwd/findpwd.action", "username", username, "email", email, "validator", validator);
	}

	private static String text(Part part) throws Exception {
		// A non-multipart part gives its content as text. A multipart is flattened by joining its
		// parts in order, recursively.
		if (!part.isMimeType("multipart/*"))
			return String.valueOf(part.getContent());
		Multipart multipart = (Multipart) part.getContent();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < multipart.getCount(); i++)
			text.append(text(multipart.getBodyPart(i)));
		return text.toString();
	}

	/** 寄到 email 的邮件，模板中 id="password" 处的密码 */
	private static String mailedPassword(String email) throws Exception {
		MimeMessage[] mails = smtp.getReceivedMessagesForDomain(email);
		// Exactly one mail must have gone to this address; the unique addresses make earlier runs
		// irrelevant.
		assertEquals(1, mails.length);
		assertEquals("爱信诺后台用户密码找回", mails[0].getSubject());
		String html = text(mails[0]);
		int i = html.indexOf("id=\"password\">") + "id=\"password\">".length();
		// The password is the text after the marker, up to the next tag.
		return html.substring(i, html.indexOf('<', i));
	}

	/** 以 admin 的密码新建一个有邮箱的用户，返回其用户名 */
	private static String newUser(String email) throws Exception {
		String name = WebClient.newUser("USER", "N");
		WebClient.update("update global_users set c_email='" + email + "' where c_username='" + name + "'");
		return name;
	}

	@Test
	public void mailedPasswordLogsIn() throws Exception {
		// The addresses differ by nanoTime, so each person's mail count starts at zero.
		String userEmail = "u" + System.nanoTime() + "@example.com", brokerEmail = "b" + System.nanoTime() + "@example.com";
		String[][] people = { { newUser(userEmail), userEmail }, { PersonInfoTest.newBroker(brokerEmail), brokerEmail } };
		for (String[] who : people) {
			// A new client per person keeps each captcha in that person's own session.
			WebClient web = new WebClient().get("/Contents/global/findpwd/findpwd.ftl");
			assertTrue(web.body, web.body.contains("action=\"/global/findpwd/findpwd.action\"") && web.body.contains("name=\"validator\""));
			findpwd(web, who[0], who[1], captcha(web));
			assertEquals("您的密码已发送到邮箱 " + who[1] + "，请查收后登录。", message(web));
			// A 302 redirect means the mailed password logged in.
			assertEquals(302, new WebClient().login(who[0], mailedPassword(who[1])).status);
		}
	}

	@Test
	public void mistakesAndWrongPairsGiveTheirMessage() throws Exception {
		String email = "w" + System.nanoTime() + "@example.com", user = newUser(email);
		WebClient web = new WebClient();
		// One captcha serves every submission below, so the code stays valid after failed tries.
		String code = captcha(web);
		assertEquals("请输入验证码！", message(findpwd(web, user, email, "")));
		// Picks a wrong code that is certain to differ from the real one.
		assertEquals("请输入正确验证码！", message(findpwd(web, user, email, code.equals("1111") ? "2222" : "1111")));
		assertEquals("请输入登录名称！", message(findpwd(web, "", email, code)));
		assertEquals("请输入注册的邮箱名称！", message(findpwd(web, user, "", code)));
		// A real user paired with another email is refused, and so is admin paired with this
		// user's email.
		assertEquals("请输入正确登录名称和邮箱名称！", message(findpwd(web, user, "other@example.com", code)));
		assertEquals("请输入正确登录名称和邮箱名称！", message(findpwd(web, "admin", email, code)));
		// The refused form shows the submitted username again.
		assertTrue(web.body.contains("value=\"admin\""));
		// None of the refused requests sent mail.
		assertEquals(0, smtp.getReceivedMessagesForDomain(email).length);
	}
}
