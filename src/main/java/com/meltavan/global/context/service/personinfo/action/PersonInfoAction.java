/*
 * Lets the logged-in user view and edit their own profile. bmod copies the session user's fields
 * into personInfo for the edit form. mod runs validator first, which trims the submitted fields
 * through preprocess and checks them in order, stopping at the first failure. It then fills blank
 * fields from the session user, encrypts a new password, checks that the login name is not taken,
 * saves the record and copies the saved values back onto the session user. query returns the
 * session user's profile fields as JSON.
 */
package com.meltavan.global.context.service.personinfo.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.CryptUtils;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.global.context.service.personinfo.service.PersonInfoService;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <dl>
 * <dt>com.meltavan.global.context.service.personinfo.action.PersonInfoAction.java</dt>
 * <dd>Description: 个人信息维护Action</dd>
 * </dl>
 */
public class PersonInfoAction extends TemplateAction {
	
	private Logger logger = Logger.getLogger(this.getClass());
	
	/** 人员信息维护service */
	private PersonInfoService personInfoService;
	/** 个人信息 */
	private UserModel personInfo;
	
	/**
	 * @return the personInfoService
	 */
	public PersonInfoService getPersonInfoService() {
		return personInfoService;
	}
	/**
	 * @param personInfoService the personInfoService to set
	 */
	public void setPersonInfoService(PersonInfoService personInfoService) {
		this.personInfoService = personInfoService;
	}
	/**
	 * @return the personInfo
	 */
	public UserModel getPersonInfo() {
		return personInfo;
	}
	/**
	 * @param personInfo the personInfo to set
	 */
	public void setPersonInfo(UserModel personInfo) {
		this.personInfo = personInfo;
	}
	
	/**
	 * 信息处理，trim相关的信息，避免后期信息处理
	 */
	private void preprocess() {
		// With no submitted object nothing is trimmed; validator then reports the missing input.
		if (personInfo == null)
			return;
		if (personInfo.getUsername() != null)
			personInfo.setUsername(personInfo.getUsername().trim());
		if (personInfo.getRealname() != null)
			personInfo.setRealname(personInfo.getRealname().trim());
		if (personInfo.getPhone() != null)
			personInfo.setPhone(personInfo.getPhone().trim());
		if (personInfo.getAddress() != null)
			personInfo.setAddress(personInfo.getAddress().trim());
		if (personInfo.getIdnum() != null)
			personInfo.setIdnum(personInfo.getIdnum().trim());
		if (personInfo.getZipcode() != null)
			personInfo.setZipcode(personInfo.getZipcode().trim());
		if (personInfo.getEmail() != null)
			personInfo.setEmail(personInfo.getEmail().trim());
	}

	/**
	 * 提交创建参数有效性校验
	 */
	@Override
	public boolean validator() {
		preprocess();
		if (isNull(personInfo)) {
			sendTextError("请输入相关信息！");
			return false;
		}
		// A lower bound of 0 lets the login name be empty; mod then keeps the current name.
		if(!between(personInfo.getUsername(), 0, 20)){
			sendTextError("登录名称的最大长度不应超过20个字符！");
			return false;
		}
		if(!between(personInfo.getRealname(), 0, 20)){
			sendTextError("真实名称的最大长度不应超过20个字符！");
			return false;
		}
		// The password is optional here; left blank, mod keeps the stored password.
		if(!isNull(personInfo.getPassword())){
			if(!between(personInfo.getPassword(), 2,35)){
				sendTextError("密码的长度应在2到35之间！");
				return false;
			}
		}
		if(!between(personInfo.getPhone(), 0, 20)){
			sendTextError("电话号码的最大长度不应超过20个字符！");
			return false;
		}
		if(!isNull(personInfo.getPhone())){
			if(!isPhone(personInfo.getPhone())){
				sendTextError("请输入正确的电话号码格式！");
				return false;
			}
		}
		if(!between(personInfo.getAddress(), 0, 50)){
			sendTextError("地址的最大长度不应超过50个字符！");
			return false;
		}
		if(!between(personInfo.getZipcode(), 0, 8)){
			sendTextError("邮政编码的最大长度不应超过8个字符！");
			return false;
		}
		if(!isNull(personInfo.getZipcode())){
			if(!isPnumber(personInfo.getZipcode())){
				sendTextError("请输入正确的邮政编码！");
				return false;
			}
		}
		// The email is required, unlike the other optional fields.
		if(isNull(personInfo.getEmail())){
			sendTextError("请输入电子邮箱（用于找回密码）！");
			return false;
		}
		if(!between(personInfo.getEmail(), 0,50)){
			sendTextError("电子邮箱的最大长度不应超过50个字符！");
			return false;
		}
		if(!isEmail(personInfo.getEmail())){
			sendTextError("请输入正确的电子邮箱格式！");
			return false;
		}
		if(!isNull(personInfo.getIdnum())){
			if(!isIdNumber(personInfo.getIdnum())){
				sendTextError("请输入正确的身份证号码！");
				return false;
			}
		}
		return true;
	}

	/**
	 * 个人信息维护
	 */
	@Override
	public String bmod(){
		UserModel currentUser = getUserModel();
		// A fresh object is used so that form edits do not touch the session user before mod
		// succeeds.
		personInfo = new UserModel();
		personInfo.setUsername(currentUser.getUsername());
		personInfo.setRealname(currentUser.getRealname());
		personInfo.setPassword(currentUser.getPassword());
		personInfo.setPhone(currentUser.getPhone());
		personInfo.setAddress(currentUser.getAddress());
		personInfo.setZipcode(currentUser.getZipcode());
		personInfo.setEmail(currentUser.getEmail());
		personInfo.setIdnum(currentUser.getIdnum());
		return "toMod";
	}
	/**
	 * 个人信息维护修改
	 */
	@Override
	public void mod() {
		try {
			if (!validator())
				return;
			UserModel currentUser = getUserModel();
			if(isNull(personInfo.getUsername())){
				personInfo.setUsername(currentUser.getUsername());
			}
			// A blank password keeps the session user's stored value unchanged, so it is not
			// encrypted a second time.
			if(isNull(personInfo.getPassword())){
				personInfo.setPassword(currentUser.getPassword());
			}else{
				// A new password is encrypted with the "pwdkey" entry of the custom config and
				// stored as a hex string.
				personInfo.setPassword(CryptUtils.byte2hex(CryptUtils.encrypt(ContextInitialize
			            .getCustomConfig().get("pwdkey"), personInfo.getPassword().getBytes())));
			}
			// The id and user type come from the session user, not from submitted data, so the
			// update always applies to the logged-in user.
			personInfo.setUserid(currentUser.getUserid());
			personInfo.setUserType(currentUser.getUserType());
			// Runs after the blank name is filled and the id is set, so the service sees the final
			// name and the user's own id.
			if (personInfoService.isUserNameOccupied(personInfo)) {
				sendTextError("登陆名称已经被使用，请重新选择一个登陆名称！");
				return;
			}
			// Records who edited the row and when, using the session user as editor.
			personInfo.setEdituser(currentUser.getUserid());
			personInfo.setEditusertype(currentUser.getUserType().toString());
			personInfo.setEditdate(new Timestamp(new Date().getTime()));
			personInfoService.update(personInfo); 
			sendTextMessage("修改资料成功！");
			// The session copy is updated only after update returns; if it throws, the catch block
			// leaves the session user unchanged.
			currentUser.setUsername(personInfo.getUsername());
			currentUser.setRealname(personInfo.getRealname());
			currentUser.setPassword(personInfo.getPassword());
			currentUser.setPhone(personInfo.getPhone());
			currentUser.setAddress(personInfo.getAddress());
			currentUser.setZipcode(personInfo.getZipcode());
			currentUser.setEmail(personInfo.getEmail());
			currentUser.setIdnum(personInfo.getIdnum());
		} catch (Exception e) {
			// Any failure, including in validation or encryption, is logged and reported as a
			// single text error.
			logger.error("修改资料失败！", e);
			sendTextError("修改资料失败！");
		}
	}
	/**
     * 获取个人信息
     */
    @Override
    public void query() {
    	UserModel currentUser = getUserModel();
    	Map<String, Object> json = new HashMap<String, Object>();
        // Without a session user the response is an empty JSON object.
        if (currentUser != null) {
        	// The password is left out of the returned fields.
        	json.put("userName", currentUser.getUsername());
            json.put("realName", currentUser.getRealname());
            json.put("phone", currentUser.getPhone());
            json.put("address", currentUser.getAddress());
            json.put("zipcode", currentUser.getZipcode());
            json.put("email", currentUser.getEmail());
            json.put("idNum", currentUser.getIdnum());
        }
        String data = JsonUtil.toDateFormatFastJsonString(json);
        Logger.println(data);
        sendJson(data);
    }
}
