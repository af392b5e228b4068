/*
 * Base class for request actions. It fixes the result names that subclasses return and declares
 * the CRUD and query operations every concrete action must supply. It builds per-request state on
 * top of ActionUtils. The CurrentHandler is built lazily on the first getCurrentHandler call from
 * the PageModel, the session user and the request's authority attribute, unless one was injected
 * earlier through setCurrentHandler. The PageModel is likewise created once per instance and
 * cached, so both objects reflect the request as it was at first access.
 */
package com.meltavan.global.context.common.action;

import com.meltavan.global.context.common.ex.ActionException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.PageModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.ActionUtils;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.projects.shop.models.ShopBuyer;

public abstract class AbstractAction extends ActionUtils {

	private static final long	serialVersionUID	= -7109967410051808138L;
	protected final static String TOFAILURE = "toFailure";
	protected final static String TOADD     = "toAdd";
	protected final static String TOMOD     = "toMod";
	protected final static String TOQUERY   = "toQuery";
	protected final static String TODEL     = "toDel";
	protected final static String TOSEARCH  = "toSearch";
	protected final static String TODOWN    = "toDown";
	protected final static String TODETAIL  = "toDetail";
	protected final static String TOLIST    = "toList";
	protected final static String TOERROR    = "toError";
	
	/**
	 * Negative eight hours in milliseconds: -8 * 3,600,000 = -28,800,000.
	 */
	public final static long   EPD    = -8 * 60 * 60 * 1000l;
	/**
	 * Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not the most negative
	 * one; the same holds for DOUBLE_MIN_VALUE below.
	 */
	public final static double BIGDECIMAL_MIN_VALUE = Double.MIN_VALUE;
	public final static double DOUBLE_MIN_VALUE = Double.MIN_VALUE;
	public final static int INTEGER_MIN_VALUE = Integer.MIN_VALUE;
	
	/**
	 * Static and mutable, so a change made through any action instance is seen by every other
	 * instance in the JVM.
	 */
	public static boolean USECOOKIE = false;
	private Logger logger = Logger.getLogger(this.getClass());
	private CurrentHandler currentHandler;
	private PageModel pageModel;
	
	
	
	public void setCurrentHandler(CurrentHandler currentHandler) {
		this.currentHandler = currentHandler;
	}
	
	public abstract void jQuery() throws ActionException;
	public abstract void query() throws ActionException;
	public abstract String bquery() throws ActionException;
	public abstract String bsearch() throws ActionException;
	public abstract void search() throws ActionException;
	public abstract String detail() throws ActionException;
	public abstract String bdown() throws ActionException;
	public abstract String down() throws ActionException;
	public abstract String badd() throws ActionException;
	public abstract void add() throws ActionException;
	public abstract void mod() throws ActionException;
	public abstract String bmod() throws ActionException;
	public abstract void del() throws ActionException;
	public abstract boolean validator();
	
	
	
	/**
	 * The request attribute is read twice. When it is absent the authority stays null; otherwise
	 * it must be a GlobalAuthority or the cast fails.
	 */
	private CurrentHandler makeCurrentHandler() {
		CurrentHandler currentHandler = new CurrentHandler();
		currentHandler.setPageModel(this.getPageModel());
		currentHandler.setUserModel(this.getUserModel());
		currentHandler.setCurrentAuthority(null == this.getRequestAttr(
				"current_action_authority") 
				? null 
				: (GlobalAuthority) this.getRequestAttr(
				"current_action_authority"));
		currentHandler.setActionUtils(this);
		return currentHandler;
	}

	public CurrentHandler getCurrentHandler() {
		if (null == currentHandler) {
			currentHandler = this.makeCurrentHandler();
		}
		return currentHandler;
	}

	public UserModel getUserModel() {
		return this.getSessionAttr("userModel") != null ? 
				(UserModel) this.getSessionAttr("userModel") : null;
	}
	
	public ShopBuyer getShopBuyerModel() {
		return (ShopBuyer) this.getSessionAttr("shopbuyer");
	}
	
	public PageModel getPageModel() {
		if (null != this.pageModel) {
			return this.pageModel;
		}
		// Created from this action on first access and cached, so later calls return the same
		// object until setPageModel replaces it.
		this.pageModel = new PageModel(this);
		this.printNameValue();
		return this.pageModel;
	}
	
	public void setPageModel(PageModel pageModel) {
		this.pageModel = pageModel;
	}
}
