/*
 * Declares the login service contract. The getUser overloads authenticate by username and
 * password, and some of them limit which login classes are tried by their simple class names. The
 * other methods turn a user into a set of grants, turn those grants into a menu tree, and return
 * one top-level menu entry's children as JSON.
 */
package com.meltavan.global.context.service.login.service;

import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.models.GlobalAuthority;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public interface LoginService {
	/**
	 * Mode values for the getUser overloads. INCLUDE tries only the named classes. The
	 * implementation treats any other value, not just EXCLUDE, as skipping the named classes.
	 */
	public static final int INCLUDE=0;
	public static final int EXCLUDE=1;
	public UserModel getUser(Map session,String username, String password) throws Exception;
	public UserModel getUser(Map session,String username, String password,String simpleClassName) throws Exception;
	public UserModel getUser(Map session,String username, String password,List<String> simpleClassNameList) throws Exception;
	public UserModel getUser(Map session,String username, String password,String simpleClassName,int mode) throws Exception;
	public UserModel getUser(Map session,String username, String password,List<String> simpleClassNameList,int mode) throws Exception ;
	public LinkedHashSet getUserGrants(List<GlobalAuthority> allGrants, UserModel user)throws Exception ;
	public LinkedHashSet getUserMenu(LinkedHashSet<GlobalAuthority> userGrants)throws Exception ;
	public String showMenu(LinkedHashSet<Map> menuSet,String authcode) throws Exception ;
}
