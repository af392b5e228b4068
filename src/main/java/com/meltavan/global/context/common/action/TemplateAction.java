/*
 * Generic action for a template entity. It renders a four-digit image captcha, returns client
 * configuration as JSON, and hands paging queries, listing, deletion and spreadsheet export to
 * TemplateService through the lazily built CurrentHandler. Query-style methods write JSON or text
 * straight to the response and catch their own failures, while navigation methods only return the
 * inherited result names. Export takes two steps: getDownloadFile resets paging and sets fileName
 * before returning the service's stream.
 */
package com.meltavan.global.context.common.action;

import com.meltavan.global.context.common.ex.ActionException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.service.TemplateService;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.initialize.ContextInitialize;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;

import org.apache.commons.lang3.StringUtils;

public class TemplateAction extends AbstractAction {

	private static final long		serialVersionUID	= 6422479698400356825L;
	private TemplateService			templateService;
	private Collection				list;
	private String					fileName;
	private String					message;
	public String 					errorMessage;
    /**
     * nextInt(9) indexes the nine-entry chars array, so each captcha digit is 1 to 9 and zero
     * never appears.
     */
    private Random rand = new SecureRandom();
	private static char[] chars = { '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	
	public final Font[] defFonts = {
		    new Font("Times New Roman", Font.PLAIN, 28)
	};

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Collection getList() {
		return list;
	}

	public void setList(Collection list) {
		this.list = list;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public TemplateService getTemplateService() {
		return templateService;
	}

	public void setTemplateService(TemplateService templateService) {
		this.templateService = templateService;
	}

	private Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Writes a 60x30 JPEG captcha to the response and stores its four digits in the session under
	 * login_randnum.
	 */
	public void check(){ 

		// 将内存中的图象数据换成jpg格式发往客户端
		this.getServletResponse().setContentType("image/jpeg");

		String val = "";
		
		// 服务器端要求客户端别cache本次数据
		this.getServletResponse().setHeader("Pragma", "No-cache");
		this.getServletResponse().setHeader("Cache-Control", "no-cache");
		this.getServletResponse().setDateHeader("Expires", 0);

		// 3 服务器端创建缓冲图象
		BufferedImage image = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);

		// 4 获得加载至服务器端的图象
		Graphics2D g = image.createGraphics();

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// 5 图象背景色填充为白色
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 60, 30);
		g.setColor(Color.RED);
		g.setFont(this.defFonts[0]);

		for(int i = 0; i < 4; i++) {
			String valNum = String.valueOf(chars[ rand.nextInt(9) ]);
			val += valNum;
			// Glyphs are spaced 14 pixels apart, giving x values of 0, 14, 28 and 42, with the
			// first moved to 1; all sit on baseline 24 inside the 30-pixel height.
			int x = i  * 14;
			g.drawString(valNum, x <= 0 ? 1 : x, 24);
		}
		// The session value is set before the image is written, so it is in place even if writing
		// to the output stream fails below.
		this.getHttpSession().setAttribute("login_randnum", val.toLowerCase());   //把验证码存放到SESSION内。
		// 7 输出缓冲区的图象至客户端
		ServletOutputStream output = null;
		try{
			output = this.getServletResponse().getOutputStream();
			ImageIO.write(image, "JPEG", output);
			output.flush();
		}catch (IOException e){
			e.printStackTrace();
			logger.error("获取验证码失败！", e);
			this.sendScriptError("获取验证码失败!");
			return;
		} finally {
			// Only the graphics context is released here, whether or not writing succeeded; this
			// method does not close the output stream.
			g.dispose();
		}
	}
	
	/**
	 * When one or more name parameters are given, only those client config keys are returned, and
	 * repeated names collapse into one map entry. When none are given, the whole client config is
	 * sent.
	 */
	public void config() throws ActionException{
		String[] name = this.getValues("name");
		if(name != null && name.length > 0){
			Map<String,String> map = new HashMap<String,String>();
			for(String key : name){
				map.put(key, ContextInitialize.getClientValue(key));
			}
			this.sendJson(JsonUtil.toDateFormatFastJsonString(map));
		}else{
			this.sendJson(JsonUtil.toDateFormatFastJsonString(ContextInitialize.getClientConfig()));
		}
	}

	@Override
	public void query() throws ActionException {
		try {
			CurrentHandler currentHandler = getCurrentHandler();
			this.sendJson(getTemplateService().findJsonByPage(currentHandler, true));
		} catch (Exception e) {
			logger.error("查询信息时出错!", e);
			this.sendTextQueryError("查询信息时出错!");
		}
	}

	public String list() throws ActionException {
		CurrentHandler handler = this.getCurrentHandler();
		this.setList(getTemplateService().findListByPage(handler, true));
		return TOLIST;
	}

	@Override
	public void del() {
		// Deletion runs only when the page model carries at least one delete key; a null or empty
		// array produces an error message instead.
		CurrentHandler currentHandler = getCurrentHandler();
		if (null == currentHandler.getPageModel().getDelkey() || 0 >= currentHandler.getPageModel().getDelkey().length) {
			this.sendTextError("请选择一行进行删除操作！");
		} else {
			try {
				getTemplateService().deleteByPage(currentHandler);
				this.sendTextMessage("删除信息成功！");
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("删除信息出错，有可能是有基于它的相关数据仍未删除！", e);
				this.sendTextError("删除信息出错，有可能是有基于它的相关数据仍未删除！");
			}
		}
	}

	@Override
	public void jQuery() throws ActionException {

	}
	
	@Override
	public String badd() throws ActionException {
		return TOADD;
	}

	@Override
	public void add() throws ActionException {

	}

	@Override
	public void mod() throws ActionException {

	}

	@Override
	public String bmod() throws ActionException {
		return TOMOD;
	}

	@Override
	public boolean validator() {
		return false;
	}

	public InputStream getDownloadFile() {
		String modelName = null;
		try {
			CurrentHandler currentHandler = getCurrentHandler();
			// Paging is forced to start at row 0 with 60000 rows, so the export covers up to that
			// many records whatever page the user was on.
			currentHandler.getPageModel().setFirstResult(0);
			currentHandler.getPageModel().setPageSize(60000);
			
			// A blank model name in the page model falls back to the current authority's model
			// name, and that authority must then be non-null.
			modelName = "".equals(StringUtils.trimToEmpty(currentHandler.getPageModel().getModelName())) ? currentHandler
					.getCurrentAuthority().getCModelName() : StringUtils.trimToEmpty(currentHandler.getPageModel()
					.getModelName());
			// getBytes uses the platform default charset and the bytes are read back as
			// ISO-8859-1, one char per byte. The name takes the form model_date.xls.
			this.setFileName(new String((modelName + "_" + SimpleDateFormat.getDateInstance().format(new Date()) + ".xls").getBytes(),
					"ISO-8859-1"));
			return getTemplateService().getResult(currentHandler);
		} catch (Exception e) {
			// On any exception the stack trace is printed and the method returns null instead of a
			// stream.
			e.printStackTrace();
		}
		return null;
	}

	public String downLoad() throws ActionException {
		return "toDownLoad";
	}

	@Override
	public String bquery() throws ActionException {
		return TOQUERY;
	}

	@Override
	public String bsearch() throws ActionException {
		return TOSEARCH;
	}

	@Override
	public void search() throws ActionException {
		try {
			CurrentHandler currentHandler = getCurrentHandler();
			this.sendJson(getTemplateService().findJsonByPage(currentHandler, true));
		} catch (Exception e) {
			logger.error("搜索信息时出错!", e);
			this.sendTextQueryError("搜索信息时出错!");
		}
	}

	@Override
	public String bdown() throws ActionException {
		return TODOWN;
	}
	
	@Override
	public String down() throws ActionException {
		return TODOWN;
	}

	@Override
	public String detail() throws ActionException {
		return TODETAIL;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	
}
