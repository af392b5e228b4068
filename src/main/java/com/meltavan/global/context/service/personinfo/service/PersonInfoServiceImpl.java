/*
 * Saves profile edits and checks usernames across two tables, one for users and one for brokers.
 * The caller's UserType decides which table is written. `update` loads the stored entity through
 * `getObject`, copies the profile and audit fields from the UserModel, and writes it back through
 * `updateObject`; both of these delegate to PersonInfoDao. `isUserNameOccupied` looks the name up
 * in both tables through UsersDAO. Both DAOs are used through their getters, so they must be
 * injected with the setters before any call.
 */
package com.meltavan.global.context.service.personinfo.service;

import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.personinfo.dao.PersonInfoDao;
import com.meltavan.global.context.service.users.dao.UsersDAO;

import java.io.Serializable;

public class PersonInfoServiceImpl implements PersonInfoService {
	private Logger logger = Logger.getLogger(getClass());

	
	private PersonInfoDao personInfoDao;
	private UsersDAO usersDAO;
	
	public UsersDAO getUsersDAO() {
		return usersDAO;
	}

	public void setUsersDAO(UsersDAO usersDAO) {
		this.usersDAO = usersDAO;
	}

	public PersonInfoDao getPersonInfoDao() {
		return personInfoDao;
	}



	public void setPersonInfoDao(PersonInfoDao personInfoDao) {
		this.personInfoDao = personInfoDao;
	}

   


	@Override
	public Object getObject(Class clazz, Serializable id) throws ServiceException {
		return getPersonInfoDao().getObject(clazz, id);
	}
	@Override
	public void updateObject(Object obj) throws ServiceException {
		getPersonInfoDao().updateObject(obj);
	
	}
	@Override
	public void update(UserModel user) throws ServiceException {
		if(user.getUserType() == UserType.SUPER||user.getUserType() == UserType.USER||user.getUserType() == UserType.MEMBER){
			GlobalUsers u=(GlobalUsers)getObject(GlobalUsers.class,user.getUserid());
			u.setCUsername(user.getUsername());
			u.setCRealname(user.getRealname());
			// The password value is copied exactly as the model holds it.
			u.setCPassword(user.getPassword());
			u.setCPhone(user.getPhone());
			u.setCAddress(user.getAddress());
			u.setCZipcode(user.getZipcode());
			u.setCEmail(user.getEmail());
			u.setCIdnum(user.getIdnum());
			u.setCEdituser(user.getEdituser());
			u.setCEditusertype(user.getEditusertype());
			u.setDtEditdate(user.getEditdate());
			updateObject(u);
		}else if (user.getUserType() == UserType.SUPERBROKER ||user.getUserType() == UserType.USERBROKER){
			GlobalBroker b=(GlobalBroker)getObject(GlobalBroker.class,user.getUserid());
			b.setCUsername(user.getUsername());
			b.setCRealname(user.getRealname());
			b.setCPassword(user.getPassword());
			b.setCPhone(user.getPhone());
			b.setCAddress(user.getAddress());
			b.setCZipcode(user.getZipcode());
			b.setCEmail(user.getEmail());
			b.setCIdnum(user.getIdnum());
			b.setCEdituser(user.getEdituser());
			b.setCEditusertype(user.getEditusertype());
			b.setDtEditdate(user.getEditdate());
			updateObject(b);
		}
		
	}
	@Override
	public boolean isUserNameOccupied(UserModel user) {
		boolean isOccupied = false;
		//user表的用户名是否被占用
		GlobalUsers u=getUsersDAO().findUserByName(user.getUsername());
		//broker表的用户名是否被占用
		GlobalBroker b=getUsersDAO().findBrokerByName(user.getUsername());
		if(u==null&&b==null){
			isOccupied = false; 
		 }else if(u!=null&&b==null){
			 if(u.getCUid().equals(user.getUserid())
					 &&(UserType.strToType(u.getCUsertype()))==user.getUserType()){
				 isOccupied = false; 
			 }else{
				 isOccupied = true; 
			 }
		 }else if(u==null&&b!=null){
			 if(b.getCUid().equals(user.getUserid())
					 &&(UserType.strToType(b.getCUsertype()))==user.getUserType()){
				 isOccupied = false; 
			 }else{
				 isOccupied = true; 
			 }
		 }else if(u!=null&&b!=null){
			 isOccupied = true; 
		 }
		
		return isOccupied;
	}

	


	
}
