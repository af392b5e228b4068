package com.meltavan.global.context.common.helper;

import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.model.ConfigsModel;
import com.meltavan.global.context.common.model.HqlModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.service.ImagesService;
import com.meltavan.global.context.common.service.TemplateService;
import com.meltavan.global.context.common.utils.SpringUtils;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalUsers;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Static facade over Spring beans and shared formatters. TemplateService and ImagesService are
 * fetched from SpringUtils when the class initializes, so the Spring context must be ready before
 * PublicHelper or MessageHelper is first used. It offers object and HQL lookups, realname lookup
 * by user type, configuration values and a raw SQL company query through a JdbcTemplate. Money
 * formatting shares one DecimalFormat, and date stamping shares one Calendar; the methods that
 * change these are synchronized.
 */
public class PublicHelper {
	private static TemplateService templateService = (TemplateService) SpringUtils
			.getBean("templateService");
	private static ImagesService imagesService = (ImagesService) SpringUtils
			.getBean("imagesService");

	/**
	 * DecimalFormat is not thread-safe, so both format methods are synchronized on the class.
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat("0.00");

	@Autowired
	private static JdbcTemplate jdbcTemplate;

	static {
		decimalFormat.setMaximumFractionDigits(2);
		// FLOOR truncates instead of rounding: 3.999 formats as "3.99".
		decimalFormat.setRoundingMode(RoundingMode.FLOOR);
	}

	/**
	 * Package-private so that MessageHelper can save and update messages.
	 */
	static TemplateService getTemplateService() {
		return templateService;
	}

	public static synchronized String format(Double d) {
		return decimalFormat.format(d);
	}

	public static synchronized String format(String d) {
		// A non-numeric string raises NumberFormatException, and null raises NullPointerException.
		return decimalFormat.format(Double.valueOf(d));
	}

	public static Double getMoney(Double d) {
		// Round-trips through the formatted string, so 10.567 becomes 10.56.
		return Double.valueOf(format(d));
	}

	public static Double getMoney(String d) {
		return Double.valueOf(format(d));
	}

	public static String getImgDomain(String domainid) {
		if (domainid == null)
			return null;
		return imagesService.getDomain(domainid);
	}

	public static String getUserName(String uid, String userType) {
		if (uid == null)
			return null;
		// Unknown or blank type strings resolve to null, so the method returns null without a
		// lookup.
		UserType type = UserType.strToType(userType);
		if (type == null)
			return null;
		// SUPER and USER both load GlobalUsers, and the two broker types load GlobalBroker. MEMBER
		// falls to the default and gets null.
		switch (type) {
		case SUPER:
			GlobalUsers superUser = templateService.getObject(
					GlobalUsers.class, uid);
			if (superUser == null)
				return null;
			return superUser.getCRealname();
		case SUPERBROKER:
			GlobalBroker superBroker = templateService.getObject(
					GlobalBroker.class, uid);
			if (superBroker == null)
				return null;
			return superBroker.getCRealname();
		case USER:
			GlobalUsers user = templateService.getObject(
					GlobalUsers.class, uid);
			if (user == null)
				return null;
			return user.getCRealname();
		case USERBROKER:
			GlobalBroker broker = templateService.getObject(
					GlobalBroker.class, uid);
			if (broker == null)
				return null;
			return broker.getCRealname();
		default:
			return null;
		}
	}

	/**
	 * 根据类和持久化类对象的主键返回对象
	 * 
	 * @param clazz
	 *            持久化类
	 * @param id
	 * @return
	 */
	public static <T> T getObject(Class<T> clazz, Serializable id) {
		// Reached by non-String ids; a null id returns null without querying.
		if (id == null)
			return null;
		return templateService.getObject(clazz, id);
	}

	public static <T> T getObject(Class<T> clazz, String id) {
		// Trims the id, so a null id is looked up as "".
		return templateService.getObject(clazz,
				StringUtils.trimToEmpty(id));
	}

	public static Object getObject(String hql) {

		return templateService.findObject(hql);
	}
	
	public static Object getObject(String[] hql) {

		return templateService.findObject(hql);
	}

	public static List find(String hql) {
		return templateService.find(hql);
	}

	public static List find(HqlModel hql) {
		return templateService.find(hql);
	}

	/**
	 * Single shared Calendar; getCalendar hands out this same instance without synchronization.
	 */
	private static Calendar calendar = Calendar.getInstance();

	public static Calendar getCalendar() {
		return calendar;
	}

	public static synchronized Date getDate() {
		calendar.setTime(new Date());
		return calendar.getTime();

	}

	public static synchronized String getDate(String regex) {
		calendar.setTime(new Date());
		// A null pattern falls back to yyyyMMddHHmmssSSS, a 17-character stamp; a new
		// SimpleDateFormat is built on every call.
		return regex == null ? new SimpleDateFormat(
				"yyyyMMddHHmmssSSS").format(calendar.getTime())
				: new SimpleDateFormat(regex).format(calendar.getTime());
	}

	public static String getConfig(String type, String... modelName) {
		String name = "GlobalConfigs";
		// The optional first vararg replaces the default entity name GlobalConfigs; any further
		// arguments are ignored.
		if(modelName != null && modelName.length > 0)
		{
			name = modelName[0];
		}
		// 转义单引号，防止注入
		ConfigsModel config = (ConfigsModel) getObject("from " + name + " where CType='"
				+ (type == null ? null : type.replace("'", "''")) + "'");
		if (config == null)
			return null;
		return config.getCValue();
	}
	
	/**
	 * 获取企业
	 * @param userModel
	 * @return
	 */
	public static List<Map<String, Object>> findCompany(UserModel userModel){
		String sql = "";
		// An empty argument array matches the unrestricted query, which has no placeholders.
		Object[] args = new Object[0];
		// USER restricts rows by owner id, USERBROKER by company id, and anything else returns
		// every company; all three require station province '1'.
		if("USER".equals(userModel.getUserType())){
			sql = "select c.c_companyname,c.c_companyid from global_company c,shop_station s where c.c_companyid=s.c_companyid AND s.c_province='1' and c.c_ownerid=?";
			args = new Object[] { userModel.getUserid() };
		}else if("USERBROKER".equals(userModel.getUserType())){
			sql = "select c.c_companyname,c.c_companyid from global_company c,shop_station s where c.c_companyid=s.c_companyid AND s.c_province='1' and c.c_companyid=?";
			args = new Object[] { userModel.getCompanyid() };
		}else{
			sql = "select c.c_companyname,c.c_companyid from global_company c,shop_station s where c.c_companyid=s.c_companyid AND s.c_province='1' ";
		}
		
		// The bean is looked up and stored in the static field on every call.
		jdbcTemplate=(JdbcTemplate)SpringUtils.getBean("jdbcTemplate");
		// Each row is returned as a column-name map holding c_companyname and c_companyid.
		return jdbcTemplate.queryForList(sql, args);
	}
}
