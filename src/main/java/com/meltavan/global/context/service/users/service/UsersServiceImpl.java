/*
 * Implements user management on top of an injected UsersDAO. It saves and updates users together
 * with their city-area bindings, deletes users along with those bindings and checks user names. It
 * also renders role lists as JSON for the role-assignment trees. Most read methods pass straight
 * through to the DAO. Binding rows are created through ModelUtils by model name and filled with
 * the user's CUid and one area id each.
 */
package com.meltavan.global.context.service.users.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.utils.ModelUtils;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalRoles;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.users.dao.UsersDAO;
import com.meltavan.global.context.service.users.model.UserBindModel;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsersServiceImpl implements UsersService {

    private UsersDAO usersDAO;

    public UsersDAO getUsersDAO() {
        return usersDAO;
    }

    public void setUsersDAO(UsersDAO usersDAO) {
        this.usersDAO = usersDAO;
    }

    /**
     * The user is saved before its bindings are built, and each area id becomes one binding row
     * carrying the user's CUid; a null or empty array adds no bindings.
     */
    public <T> void saveUser(T t,String[] areaid) throws ServiceException {
        getUsersDAO().save(t);
        GlobalUsers globalUsers= (GlobalUsers)t;
        if (areaid!=null && areaid.length>0) {
			for (int i = 0; i < areaid.length; i++) {
				UserBindModel shopUserBindCityarea=(UserBindModel)ModelUtils.getModel("ShopUserBindCityarea".toUpperCase());
				shopUserBindCityarea.setCUserid(globalUsers.getCUid());
				shopUserBindCityarea.setCTbleid(areaid[i]);
				usersDAO.save(shopUserBindCityarea);
			}
		}
    }


    public <T> T getUser(Serializable uid) throws ServiceException {
        return getUsersDAO().getObject(GlobalUsers.class, uid);
    }

    public <T> void updateUser(T t,String[] areaid) throws ServiceException {
    	 GlobalUsers globalUsers= (GlobalUsers)t;
    	// Bindings are replaced only when new area ids are given. The user's area bindings and the
    	// city bindings of companies the user owns are deleted first, then one row per id is
    	// saved. A null or empty array leaves every binding as it was, and the user record is
    	// updated last in either case.
    	if (areaid!=null && areaid.length>0) {
			getUsersDAO().deleteUserBindCity(getSubcalist(globalUsers.getCUid()));
			getUsersDAO().delCompanyCityList(getUsersDAO().getCompanyCityList(globalUsers.getCUid()));
			for (int i = 0; i < areaid.length; i++) {
				UserBindModel shopUserBindCityarea=(UserBindModel)ModelUtils.getModel("ShopUserBindCityarea".toUpperCase());
				shopUserBindCityarea.setCUserid(globalUsers.getCUid());
				shopUserBindCityarea.setCTbleid(areaid[i]);
				getUsersDAO().save(shopUserBindCityarea);
			}
		}
        getUsersDAO().update(t);
    }


    
    public String getLeftRolesTreeOnMod(UserModel editUser,String id,String type){
        GlobalUsers user = getUser(id);
        
        // With an unchanged type only roles not yet assigned are offered; with a changed type,
        // every enabled role of the new type.
        if ( user.getCUsertype().equals(type) ){ //类型未变:只列出尚未分配的角色
        	return  getRolesTree(getUsersDAO().getUnallocateUserRoles(id));
        }else{                               //类型已变:列出该类型的全部角色
        	return  getRolesTree(getUsersDAO().getAllRoles(type));
        }
    }

    public String getRightRolesTreeOnMod(UserModel modUser,String id,String type){  	
    	return  getRolesTree(getUsersDAO().getUserRoles(id));
    }
   
    public String getLeftRolesTreeOnAdd(UserModel addUser,String type){
    	return  getRolesTree(getUsersDAO().getAllRoles(type));
    }

    public String getRightRolesTreeOnAdd(UserModel addUser,String type){
    	return  getRolesTree(new ArrayList());
    }

    /**
     * Maps each role to an id/name pair and serializes the list through JsonUtil. An empty input
     * gives an empty JSON array, which is how getRightRolesTreeOnAdd returns an empty tree.
     */
    private String getRolesTree(List roles){
    	List list = new ArrayList(); 
        for (Object r : roles) {
        	Map map = new HashMap();
            map.put("id", ((GlobalRoles)r).getCRoleid());
            map.put("name", ((GlobalRoles)r).getCRolename());            
            list.add(map);
        }        
        return JsonUtil.toDateFormatFastJsonString(list);
    }
    
    public String generateKey(final String entityName,final String columnName) throws ServiceException{
        return getUsersDAO().generateKey(entityName,columnName);        
    }

	public boolean isUserNameOccupied(String userName) {
		boolean occupied;
		// A name counts as taken when either a user or a broker already has it.
		if(getUsersDAO().findUserByName(userName)==null&&getUsersDAO().findBrokerByName(userName)==null){
			occupied=false;
		}else{
			occupied=true;
		}
		
		return occupied;
	}

	public boolean isUserNameKeepSame(String id, String userName) {
		boolean sameName;
		GlobalUsers guser=getUsersDAO().getObject(GlobalUsers.class, id);
		// The comparison ignores letter case, so Admin and admin count as the same name; a missing
		// user gives false.
		if(guser!=null&&guser.getCUsername().toLowerCase().equals(userName.toLowerCase()))
			sameName=true;
		else
			sameName=false;
		return sameName;
	}

	public List<GlobalCompany> getCompanies(UserModel user,String parentCompanyId) {
		return getUsersDAO().getCompanies(user,parentCompanyId);
	}
	
	public List<GlobalCityarea> getGlobalCityarea(String careaid) throws ServiceException {
		return getUsersDAO().getGlobalCityarea(careaid);
	}

	public List<UserBindModel> getSubcalist(String uid) throws ServiceException {
		return getUsersDAO().getSubcalist(uid);
	}

	public <T> void delete(CurrentHandler handler) throws ServiceException {
		try {
			if (handler.getPageModel().getDelkey()!=null && handler.getPageModel().getDelkey().length>0) {
				for (String id : handler.getPageModel().getDelkey()) {
					// Each key's characters are turned back into bytes as ISO-8859-1 and read
					// again as UTF-8 before the key is used as an id.
					id=new String(id.getBytes("ISO-8859-1"),"UTF-8");
					// The user's area bindings and the city bindings of companies it owns are
					// removed only when the current user's project id is "1". The user row is
					// deleted after them in both cases.
					if (handler.getUserModel().getProjectid().equals("1")) {
						getUsersDAO().deleteUserBindCity(getSubcalist(id));
					}
					if (handler.getUserModel().getProjectid().equals("1")) {
						getUsersDAO().delCompanyCityList(getUsersDAO().getCompanyCityList(id));
					}
					getUsersDAO().delete(id);
				}
			}
		} catch (UnsupportedEncodingException e) {
			// An encoding failure ends the loop, so the remaining ids are not deleted; the
			// exception is only printed.
			e.printStackTrace();
		}
	}

	public GlobalCityarea getGlobalCityareaObj(String id) throws ServiceException {
		return getUsersDAO().getGlobalCityareaObj(id);
	}

	public List<String> getUserBindCityareaId(String uid) throws ServiceException {
		return getUsersDAO().getUserBindCityarea(uid);
	}

	public List<GlobalCityarea> getGlobalCityareaMod() throws ServiceException {
		return getUsersDAO().getGlobalCityareaMod();
	}

	public List<String> getSubCityArealist(String uid) throws ServiceException {
		return getUsersDAO().getSubCityArealist(uid);
	}
}
