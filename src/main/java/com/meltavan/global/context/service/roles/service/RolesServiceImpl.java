/*
 * Manages roles and turns authority sets into tree JSON for a grant screen. saveRoles and
 * updateRoles compress a role's authority string before passing it to the RolesDAO.
 * getRolesAuthority decompresses that string, parses it as a String array of authority codes and
 * matches each code against the caller's project authorities. getRolesRealNoAuthority collects the
 * authorities the caller may hand out and removes those the role already has. getRolesNoAuthority
 * then adds missing ancestors, and getLeftTree or getRightTree render such sets as nested
 * id/name/ename/open/children maps.
 */
package com.meltavan.global.context.service.roles.service;

import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.CompressUtil;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.utils.ModelUtils;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalRoles;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.roles.dao.RolesDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RolesServiceImpl implements RolesService {
	private RolesDAO  rolesDAO;

	public RolesDAO getRolesDAO() {
		return rolesDAO;
	}

	public void setRolesDAO(RolesDAO rolesDAO) {
		this.rolesDAO = rolesDAO;
	}

	/**
	 * The authority string is compressed in place, so the caller's object holds the compressed
	 * form afterwards; getRolesAuthority reverses this with dcompress.
	 */
	public void saveRoles(GlobalRoles roles) throws ServiceException {
		roles.setCAuthority(CompressUtil.compress(roles.getCAuthority()));
		getRolesDAO().saveRoles(roles);
	}

	public GlobalRoles getRoles(Class clazz,Serializable rid) throws ServiceException {
		return getRolesDAO().getRoles(clazz,rid);
	}

	/**
	 * Resolves the entity class from modelName for each id and deletes the ids one by one; an
	 * empty array deletes nothing.
	 */
	public void deleteRoles(String modelName,String[] rid) throws ServiceException {
		for(Serializable id:rid){
			getRolesDAO().deleteRoles(ModelUtils.getModelType(modelName),id);
		}
	}

	public void updateRoles(GlobalRoles roles) throws ServiceException {
		roles.setCAuthority(CompressUtil.compress(roles.getCAuthority()));
		getRolesDAO().updateRoles(roles);
	}

	/**
	 * Emits one root node per authority whose parent is null or absent from the collection, then
	 * nests its children that are in the collection. For example, {A, B child of A, C child of
	 * absent X} gives roots A (containing B) and C. A null collection yields an empty JSON list.
	 */
	public String getLeftTree(Collection<GlobalAuthority> rolesNoGrants) throws ServiceException {
		List list = new ArrayList();
		if(rolesNoGrants!=null){
			for(GlobalAuthority g:rolesNoGrants){
				if(g.getGlobalAuthority()==null||(!hasAuthority(rolesNoGrants,g.getGlobalAuthority()))){
					Map map = new HashMap();
					map.put("id", g.getCAuthcode());
					map.put("name", g.getCCname());
					map.put("ename", g.getCEname());
					map.put("open", g.getCIsopen()==null?false:("Y".equals(g.getCIsopen().toUpperCase())));
					map.put("children", getTree(rolesNoGrants,g));
					list.add(map);
				}
			}
		}
		return JsonUtil.toDateFormatFastJsonString(list);
	}
	
	public String getRightTree(Collection<GlobalAuthority> rolesGrants) throws ServiceException {
		List list = new ArrayList();
		if(rolesGrants!=null){
			for(GlobalAuthority g:rolesGrants){
				if(g.getGlobalAuthority()==null||(!hasAuthority(rolesGrants,g.getGlobalAuthority()))){
					Map map = new HashMap();
					map.put("id", g.getCAuthcode());
					map.put("name", g.getCCname());
					map.put("ename", g.getCEname());
					map.put("open", g.getCIsopen()==null?false:("Y".equals(g.getCIsopen().toUpperCase())));
					map.put("children", getTree(rolesGrants,g));
					list.add(map);
				}
			}
		}
		return JsonUtil.toDateFormatFastJsonString(list);
	}
	
	/**
	 * Results follow the order of the role's stored codes. A code not found among the caller's
	 * project authorities is skipped, and a missing role or an empty code list yields an empty
	 * set.
	 */
	public Collection getRolesAuthority( Class clazz, Serializable rid,UserModel userModel) throws ServiceException {
			GlobalRoles r = getRoles(clazz,rid);
			LinkedHashSet<GlobalAuthority> gset = new LinkedHashSet<GlobalAuthority>();
			if(r!=null){
				String[] gids = JsonUtil.toFastJsonObject(CompressUtil.dcompress(r.getCAuthority()),String[].class);
				if(gids!=null&&gids.length>0){
					for(String gid:gids){
						for(GlobalAuthority g:userModel.getProjectAuthority()){
							if(gid.equals(g.getCAuthcode())){
								gset.add(g);
								break;
							}
						}
					}
					return gset;
				}
				return gset;
			}
			return gset;
	}
	/**
	 * Builds the candidate list by user type, then drops every entry whose code the role already
	 * holds; candidates {a,b,c} against role {b} leave {a,c}. Other user types start from an empty
	 * list. Because nogrants is a list, codes merged from several roles can repeat.
	 */
	public Collection<GlobalAuthority> getRolesRealNoAuthority(Class clazz, Serializable rid,UserModel userModel)throws ServiceException {
		Collection<GlobalAuthority> collection = getRolesAuthority(clazz,rid,userModel);
		Collection<GlobalAuthority> nogrants = new ArrayList<GlobalAuthority>();
		if(userModel.getUserType()==UserType.SUPER||userModel.getUserType()==UserType.SUPERBROKER){
			nogrants.addAll(userModel.getProjectAuthority());
			Iterator<GlobalAuthority> it = nogrants.iterator();
			while(it.hasNext()){
				GlobalAuthority g = it.next();
				// Keeps only authorities with no project or whose project id matches the caller's.
				if(g.getGlobalProjects()!=null&&(!g.getGlobalProjects().getCProjectid().equals(userModel.getProjectid()))){
					it.remove();
				}
			}
		}else if(userModel.getUserType()==UserType.USER){
			// USER reads its roles id JSON array from the stored user record, whereas USERBROKER
			// reads it from the session model.
			GlobalUsers user = getUser(userModel.getUserid());
			String[] rids =user.getCRolesid()==null?null:JsonUtil.toFastJsonObject(user.getCRolesid(), String[].class);
			if(rids!=null){
				for(String r:rids){
					nogrants.addAll(getRolesAuthority(GlobalRoles.class, r, userModel));
				}
			}
		}else if(userModel.getUserType()==UserType.USERBROKER){
			String[] rids = userModel.getRolesid()==null?null:JsonUtil.toFastJsonObject(userModel.getRolesid(), String[].class);
			if(rids!=null){
				for(String r:rids){
					nogrants.addAll(getRolesAuthority(GlobalRoles.class, r, userModel));
				}
			}
		}
		for(GlobalAuthority gc:collection){
			Iterator<GlobalAuthority> it = nogrants.iterator();
			while(it.hasNext()){
				GlobalAuthority g = it.next();
				if(gc.getCAuthcode().equals(g.getCAuthcode())){
					it.remove();
				}
			}
		}
		return nogrants;
	}
	/**
	 * Starts from the candidate list, deduplicated while keeping order, then walks up from each
	 * entry to add any ancestors that are not in the list.
	 */
	public Collection getRolesNoAuthority(Class clazz, Serializable rid, UserModel userModel) throws ServiceException {
		Collection<GlobalAuthority> noAuthority = getRolesRealNoAuthority(clazz,rid,userModel);
		LinkedHashSet<GlobalAuthority> tempNoAuthority = new LinkedHashSet<GlobalAuthority>();
		tempNoAuthority.addAll(noAuthority);
		for(GlobalAuthority ng:noAuthority){
			 addParentNoAuthority(tempNoAuthority,noAuthority,ng);
		}
		return tempNoAuthority;
	}
	/**
	 * Climbs the parent chain. A parent missing from noAuthority is added and the climb continues
	 * from it; a parent already present is skipped and the climb resumes at its own parent. The
	 * climb stops at a null parent.
	 */
	private void addParentNoAuthority(Collection<GlobalAuthority> tempNoAuthority,Collection<GlobalAuthority> noAuthority,GlobalAuthority g){
		if(g!=null&&g.getGlobalAuthority()!=null){
			if(!hasAuthority(noAuthority,g.getGlobalAuthority())){
				tempNoAuthority.add(g.getGlobalAuthority());
				addParentNoAuthority(tempNoAuthority,noAuthority,g.getGlobalAuthority());
			}else{
				addParentNoAuthority(tempNoAuthority,noAuthority,g.getGlobalAuthority().getGlobalAuthority());
			}
			
		}
	}
	/**
	 * 判断权限集合中是否包含指定权限
	 * @param cauthority 权限集合
	 * @param authority
	 * @return
	 */
	private boolean hasAuthority(Collection<GlobalAuthority> cauthority ,GlobalAuthority authority){
		// Matches by authority code rather than object identity; a null argument gives false.
		if(cauthority!=null&&authority!=null){
			for(GlobalAuthority g:cauthority){
				if(g.getCAuthcode().equals(authority.getCAuthcode())){
					return true;
				}
			}
			return false;
		}
		return false;
	}
	/**
	 * Recursively lists the children of authority that are present in cauthority by code, each as
	 * a node with its own filtered children. A child absent from cauthority is not descended into
	 * here.
	 */
	private List  getTree(Collection<GlobalAuthority> cauthority,GlobalAuthority authority) throws ServiceException{
		List list = new ArrayList();
		Set<GlobalAuthority> gset = authority.getGlobalAuthorities();
			for(GlobalAuthority g:gset){
				if(g!=null){
					for(GlobalAuthority cg:cauthority){
						if(cg!=null&&g.getCAuthcode().equals(cg.getCAuthcode())){
							Map map = new HashMap();
							map.put("id", g.getCAuthcode());
							map.put("name", g.getCCname());
							map.put("ename", g.getCEname());
							map.put("open", g.getCIsopen()==null?false:("Y".equals(g.getCIsopen().toUpperCase())));
							map.put("children", getTree(cauthority,g));
							list.add(map);
							break;
						}
					}
				}
			}
		return list;
	}
	
	private void addParentAuthority(LinkedHashSet<GlobalAuthority> gset,GlobalAuthority authority){
		if(authority.getGlobalAuthority()!=null){
			gset.add(authority);
			addParentAuthority(gset,authority.getGlobalAuthority());
		}else{
			gset.add(authority);
		}
	}

	public void clear(Object obj) {
		getRolesDAO().clear(obj);
	}

	public GlobalUsers getUser(Serializable uid) throws ServiceException {
	  return (GlobalUsers) getRolesDAO().getUser(GlobalUsers.class, uid);
	}

	public GlobalBroker getBroker(Serializable uid) throws ServiceException {
		// Looks the broker up through the DAO's getUser, passing GlobalBroker.class as the type.
		return (GlobalBroker) getRolesDAO().getUser(GlobalBroker.class, uid);
	}
	
}
