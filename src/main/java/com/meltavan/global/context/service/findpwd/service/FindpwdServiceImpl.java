/*
 * Recovers an account's stored password and mails it to the given address. A broker match is tried
 * first, and a plain user only when no broker matches. The stored hex password is decrypted with
 * the crypt key of the project tied to the account. A non-blank result goes to sendJmsMail or to a
 * FreeMarker-rendered mail sent through the JavaMailSender, chosen by the jmsSupport flag. The
 * DAO, mail sender, sender address and flag are injected through setters.
 */
package com.meltavan.global.context.service.findpwd.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.utils.CryptUtils;
import com.meltavan.global.context.common.utils.FreeMarkerUtil;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.findpwd.dao.FindpwdDAO;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

public class FindpwdServiceImpl implements FindpwdService {
	private Logger logger = Logger.getLogger(FindpwdServiceImpl.class);
	private FindpwdDAO findpwdDAO;
	private JavaMailSender mailSender;
	private String mailfrom;
	
	
	/**
	 * Only the exact string true selects the JMS path; null or any other value falls back to
	 * direct mail.
	 */
	private String jmsSupport;
	private JmsTemplate jmsTemplate;
	
	

	public Logger getLogger() {
		return logger;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	public String getJmsSupport() {
		return jmsSupport;
	}

	public void setJmsSupport(String jmsSupport) {
		this.jmsSupport = jmsSupport;
	}

	public JmsTemplate getJmsTemplate() {
		return jmsTemplate;
	}

	public void setJmsTemplate(JmsTemplate jmsTemplate) {
		this.jmsTemplate = jmsTemplate;
	}

	public String getMailfrom() {
		return mailfrom;
	}

	public void setMailfrom(String mailfrom) {
		this.mailfrom = mailfrom;
	}

	public FindpwdDAO getFindpwdDAO() {
		return findpwdDAO;
	}

	public void setFindpwdDAO(FindpwdDAO findpwdDAO) {
		this.findpwdDAO = findpwdDAO;
	}

	public JavaMailSender getMailSender() {
		return mailSender;
	}

	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	@Override
	public boolean findpwd(String username, String email)
			throws ServiceException {
		String password = null;
		// 首先获得当前用户是经纪人还是用户
		GlobalBroker broker = this.getFindpwdDAO().getBroker(username, email);
		if (broker != null) {
			// A broker's key is reached through its department, company, that company's user and
			// the user's project; the stored password is hex text, turned into bytes and then
			// decoded by hex2byte before decryption.
			try {
				// 获得密钥，并对密码进行解密操作
				password = new String(CryptUtils.decrypt(
						broker.getGlobalDept().getGlobalCompany()
								.getGlobalUsers().getGlobalProjects()
								.getCCryptkey(), CryptUtils.hex2byte(broker
								.getCPassword().getBytes())), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				logger.error("找回密码时出错！", e);
				// The cause is logged but not passed into ServiceException, so only the log keeps
				// its stack trace.
				throw new ServiceException("找回密码时出错！");
			}
		} else {
			// If no user matches either, password stays null and the method returns false without
			// sending any mail.
			GlobalUsers user = this.getFindpwdDAO().getUser(username, email);
			if (user != null) {
				// A user's key comes directly from the user's own project, a shorter path than the
				// one used for brokers.
				try {
					// 获得密钥，并对密码进行解密操作
					password = new String(CryptUtils.decrypt(user
							.getGlobalProjects().getCCryptkey(), CryptUtils
							.hex2byte(user.getCPassword().getBytes())), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					logger.error("找回密码时出错！", e);
					throw new ServiceException("找回密码时出错！");
				}

			}
		}
		try {
			// A password that is empty or only whitespace counts as not found.
			return StringUtils.trimToNull(password) != null;
		} finally {
			// Sending runs in finally, after the return value is fixed; the same test is repeated
			// so mail goes out only when true is returned.
			if (StringUtils.trimToNull(password) != null) {
			    if( "true".equals( this.getJmsSupport())){
			    	   sendJmsMail(email, password);
			    }else{
			    	   sendMail(email,password);
			    }
			}
		}
	}

	private void sendMail(String email, String password) {
		try {
			MimeMessage mailMessage = getMailSender().createMimeMessage();
			// The true flag makes the message multipart.
			MimeMessageHelper helper = new MimeMessageHelper(mailMessage, true);
			helper.setTo(email);
			helper.setFrom(this.getMailfrom());
			helper.setSubject("爱信诺后台用户密码找回");
			// The template receives the decrypted password under the key password.
			Map map = new HashMap();
			map.put("password", password);
			// The second argument true marks the rendered template text as HTML.
			helper.setText(FreeMarkerUtil.parseFTL(map,
					"WEB-INF/resource/context/findpwd_email_template.ftl"), true);
			getMailSender().send(mailMessage);
		} catch (Exception e) {
			// Any failure while building or sending is logged and swallowed, so findpwd still
			// returns true even when no mail went out.
			logger.error("邮件处理出错！", e);
		}
	}

	private void sendJmsMail(final String email, final String password) {
	}

}
