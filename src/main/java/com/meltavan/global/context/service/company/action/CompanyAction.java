/*
 * Serves the web requests for company records: the list query, add and modify forms, detail,
 * delete, and JSON feeds for owner, area and company trees. Its fields are filled through its
 * setters and read back by the views. What each request may see or do depends on the current
 * user's type: SUPER, SUPERBROKER, USER or USERBROKER. The add and mod methods run their checks in
 * a fixed order: validator, then existCompany, then checkcombindcity. The first failing check
 * sends an error and stops the request before CompanyService saves or updates anything.
 */
package com.meltavan.global.context.service.company.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.ActionException;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.helper.PublicHelper;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.BeanUtils;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.view.TreeUtils;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.company.model.CompanyBindModel;
import com.meltavan.global.context.service.company.service.CompanyService;
import com.meltavan.global.context.service.users.model.UserBindModel;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompanyAction extends TemplateAction {
	private static final long serialVersionUID = 3136812625082392980L;
	private Logger logger = Logger.getLogger(this.getClass());
	private CompanyService companyService;
	private GlobalCompany company;
	/**
	 * Area ids picked in the form. Entries may be null or blank, so getBindCity and
	 * checkcombindcity skip them, but the whole array is still handed to saveCompany and
	 * updateCompany.
	 */
	private String[] areaid;
	private List<CompanyBindModel> scbcalist;
	/**
	 * Areas bound to the company being shown. bmod and detail load it only when the project id is
	 * "1" and set it to null otherwise.
	 */
	private List<GlobalCityarea> scbCityArearList;
	
	/**
	 * Parent company id from the form. Null or empty means no parent was chosen, and add and mod
	 * then pick a parent from the user type.
	 */
	private String parentid;
	private String parentname;
	
	private String ownerid;
	private String ownername;
	private String ownerTypeid;
	/**
	 * Owner account type. add and mod compare it with the strings of UserType.SUPER and
	 * SUPERBROKER, while bmod fills it with the localized label instead of the code.
	 */
	private String ownerType;
	
	public String getParentid() {
		return parentid;
	}
	
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	
	public String getParentname() {
		return parentname;
	}
	
	public void setParentname(String parentname) {
		this.parentname = parentname;
	}
	
	/**
	 * Option key to label map for the search form's type selector, filled by bsearch.
	 */
	private Map<String, String> typeMap = new HashMap<String, String>();
	
	public Map<String, String> getTypeMap() {
		return typeMap;
	}

	public void setTypeMap(Map<String, String> typeMap) {
		this.typeMap = typeMap;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getOwnername() {
		return ownername;
	}

	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	public String getOwnerTypeid() {
	    return ownerTypeid;
	}

	public void setOwnerTypeid(String ownerTypeid) {
	    this.ownerTypeid = ownerTypeid;
	}

	public String getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public GlobalCompany getCompany() {
		return company;
	}

	public void setCompany(GlobalCompany company) {
		this.company = company;
	}

	public CompanyService getCompanyService() {
		return companyService;
	}

	public void setCompanyService(CompanyService companyService) {
		this.companyService = companyService;
	}

	public String[] getAreaid() {
		return areaid;
	}

	public void setAreaid(String[] areaid) {
		this.areaid = areaid;
	}

	public List<CompanyBindModel> getScbcalist() {
		return scbcalist;
	}

	public void setScbcalist(List<CompanyBindModel> scbcalist) {
		this.scbcalist = scbcalist;
	}

	public List<GlobalCityarea> getScbCityArearList() {
		return scbCityArearList;
	}

	public void setScbCityArearList(List<GlobalCityarea> scbCityArearList) {
		this.scbCityArearList = scbCityArearList;
	}

	public void ownerTree() {
		try {
			// This local ownerType comes from the request parameter and hides the field of the
			// same name.
			String ownerType = getValue("ownerType");
			UserModel user = getUserModel();
			List<GlobalUsers> gus = this.queryOwner(user, ownerType);
			// Builds one id/text entry per owner, the shape the combo box reads. An empty owner
			// list gives an empty JSON array.
			ArrayList jsonArray = new ArrayList();
			for (GlobalUsers gu : gus) {
				Map node = new HashMap();
				node.put("id", gu.getCUid());
				node.put("text", gu.getCUsername());
				jsonArray.add(node);
			}
			sendJson(JsonUtil.toDateFormatFastJsonString(jsonArray));
		} catch (Exception e) {
			logger.error("获取用户下拉框时失败", e);
			sendTextError("获取用户下拉框时失败");
		}
	}
	
	/**
	 * Always returns the same two fixed options, SUPER and USER, with their labels.
	 */
	public void ownerTypeCombbox() {
		ArrayList jsonArray = new ArrayList();
		Map superType = new HashMap();
		Map userType = new HashMap();
		superType.put("id", "SUPER");
		superType.put("text", "系统管理员");
		userType.put("id", "USER");
		userType.put("text", "用户管理员");
		jsonArray.add(superType);
		jsonArray.add(userType);
		sendJson(JsonUtil.toDateFormatFastJsonString(jsonArray));
	}
	
	public void query() throws ActionException {
		// The filter must be set on the handler before super.query() runs, because the inherited
		// query builds its HQL from this handler.
		CurrentHandler handler = getCurrentHandler();
		//用户管理员(普通用户)
		if (this.getUserModel().getUserType() == UserType.USERBROKER) {
			// A USERBROKER sees only companies owned by its boss and lying in the id set the
			// service derives from the user's own company.
			handler.setAppendHql(" and (" + "globalUsers.CUid='" + this.getUserModel().getBossid() + "' and "
					+ "CCompanyid in (" + companyService.getCompanyids(companyService.getCompany(GlobalCompany.class, this.getUserModel().getCompanyid())) + ")) ");
		}
		//系统管理员(普通用户)
		if (this.getUserModel().getUserType() == UserType.SUPERBROKER) {
			// A SUPERBROKER sees the same set plus any company whose owner's type is not SUPER.
			handler.setAppendHql(" and ((" + "globalUsers.CUid='" + this.getUserModel().getBossid() + "' and "
					+ "CCompanyid in (" + companyService.getCompanyids(companyService.getCompany(GlobalCompany.class, this.getUserModel().getCompanyid())) + "))" 
					+"or globalUsers.CUsertype!='SUPER')");
		}
		super.query();
	}
	
	public String badd() {
		//用户管理员(普通用户)
		if (this.getUserModel().getUserType() == UserType.USERBROKER) {
			// A USERBROKER's new company is preset under its own company; the view name "toAdd"
			// picks the form.
			this.setParentid(this.getUserModel().getCompanyid());
		}
		return "toAdd";
	}

	private List<GlobalUsers> queryOwner(UserModel user, String ownerType) {
		return companyService.queryOwner(user, ownerType);
	}
	/**
	 * Keeps the non-blank area ids unchanged, e.g. {"", " ", "12"} gives ["12"]. It loops over
	 * getAreaid() directly, so callers check that it is not null first.
	 */
	public List<String>  getBindCity(){
		List<String>list=new ArrayList<String>();
		
		 for (String area : getAreaid()) {
			if(area!=null&&!"".equals(area.trim())){
				list.add(area);
			}
	     }
		
		return list;
	}
	public void add() {
		try {
			if (!validator())
				return;
			// Companies owned by system accounts must not carry areas. The null check comes before
			// getBindCity, and the && stops there when the array is null.
			if((UserType.SUPER.toString().equals(ownerType) || UserType.SUPERBROKER.toString().equals(ownerType))&& getAreaid()!=null && getBindCity().size()>0){
				this.sendTextError("系统所属公司不绑定区域！");
				return;
			}
			if (!existCompany())
				return;
			// Parent choice: an explicit parentid wins. Otherwise a USERBROKER goes under its own
			// company, and a SUPERBROKER does so only for a SUPER owner type. Every other case
			// leaves the company top-level.
			if (!isNull(this.getParentid())) {
				GlobalCompany g = new GlobalCompany();
				g.setCCompanyid(this.getParentid());
				company.setGlobalCompany(g);
			} else if (this.getUserModel().getUserType() == UserType.USERBROKER) {
				GlobalCompany g = new GlobalCompany();
				g.setCCompanyid(this.getUserModel().getCompanyid());
				company.setGlobalCompany(g);
			} else if (this.getUserModel().getUserType() == UserType.SUPERBROKER) {
				if(UserType.SUPER.toString().equals(this.getOwnerType())){
					GlobalCompany g = new GlobalCompany();
					g.setCCompanyid(this.getUserModel().getCompanyid());
					company.setGlobalCompany(g);
				}else{
					company.setGlobalCompany(null);
				}
			} else {
				company.setGlobalCompany(null);
			}
			
			// The area conflict check runs only for project "1" and non-system owner types. Add
			// passes null as the company id, while mod passes the company's own id.
			if(getUserModel().getProjectid().equals("1")){
				if((!UserType.SUPER.toString().equals(ownerType))
						&& (!UserType.SUPERBROKER.toString().equals(ownerType))){
					if(!checkcombindcity(areaid, null)){
						return;
					}
				}
			}
			
			getCurrentHandler();
			UserModel user = getUserModel();
			GlobalUsers gu = new GlobalUsers();
			// Owner choice: super users take the owner submitted with the company, so
			// company.getGlobalUsers() must not be null for them. A USER owns the company itself,
			// and any other type gives ownership to its boss.
			if (this.getUserModel().getUserType() == UserType.SUPER
					|| this.getUserModel().getUserType() == UserType.SUPERBROKER) {
				gu.setCUid(company.getGlobalUsers().getCUid());
			} else {
				if (this.getUserModel().getUserType() != UserType.USER) {
					gu.setCUid(this.getUserModel().getBossid());
				} else {
					gu.setCUid(this.getUserModel().getUserid());
				}
			}
			company.setCAdduser(user.getUserid());
			company.setCAddusertype(user.getUserType().toString());
			company.setGlobalUsers(gu);
			// Audit fields record who added the company, that user's type, and the current time.
			company.setDtAdddate(new Timestamp(new Date().getTime()));
			companyService.saveCompany(company,this.areaid);
			sendTextMessage("添加公司成功！");
		} catch (Exception e) {
			logger.error("添加公司失败！", e);
			sendTextError("添加公司失败！");
		}
	}
	public String bmod() {
		// Loads the company named by the "key" parameter and copies its parent and owner into flat
		// fields the modify form shows.
		String id = getSQLValue("key");
		try {
			GlobalCompany globalCompany = companyService.getCompany(GlobalCompany.class, id);
			this.setCompany(globalCompany);	
			if(getUserModel().getProjectid().equals("1")){
				this.scbCityArearList=this.getCompanyService().getScbCityArearlist(id);
			}else{
				this.scbCityArearList=null;
			}
			if (company.getGlobalCompany() == null) {
				this.setParentid("");
				this.setParentname("");
			} else {
				this.setParentid(company.getGlobalCompany().getCCompanyid());
				this.setParentname(company.getGlobalCompany().getCCompanyname());
			}
			// Missing parent or owner becomes empty strings, not null. ownerTypeid keeps the type
			// code, while ownerType gets its label from UserType.enToZH.
			if (company.getGlobalUsers() == null) {
				this.setOwnerid("");
				this.setOwnername("");
				this.setOwnerTypeid("");
				this.setOwnerType("");
			} else {
				this.setOwnerid(company.getGlobalUsers().getCUid());
				this.setOwnername(company.getGlobalUsers().getCRealname());
				this.setOwnerTypeid(company.getGlobalUsers().getCUsertype());
				this.setOwnerType(UserType.enToZH(company.getGlobalUsers().getCUsertype()));
			}
			return "toMod";
		} catch (Exception e) {
			// On failure the error is sent and null is returned, so no view is chosen.
			logger.error("获取ID为" + id + "的公司时失败", e);
			sendTextError("获取ID为" + id + "的公司时失败");
			return null;
		}
	}
	
	public void mod() {
		try {
			if (!validator())
				return;
			if((UserType.SUPER.toString().equals(ownerType) || UserType.SUPERBROKER.toString().equals(ownerType))&& getAreaid()!=null && getBindCity().size()>0){
				this.sendTextError("系统所属公司不绑定区域！");
				return;
			}
			// Reloads the stored row. A missing row is taken to mean no row was selected in the
			// list.
			GlobalCompany globalCompany = companyService.getCompany(GlobalCompany.class, this.getCompany().getCCompanyid());
			if (isNull(globalCompany)) {
				sendTextError("请先选择一行再进行修改！");
				return;
			}
			if (this.getCompany().getCCompanyid().equals(this.getParentid())) {
				sendTextError("不能把自己设置为上级公司！");
				return;
			}
			// Name uniqueness is checked only when the name changed, so saving an unchanged name
			// does not clash with the company's own entry.
			if (!globalCompany.getCCompanyname().equals(this.getCompany().getCCompanyname())) {
				if (!existCompany())
					return;
			}
			UserModel user = getUserModel();
			// Gathers every descendant, not just direct children. A company A with child B and
			// grandchild D cannot take B or D as its parent, since that would make a loop.
			List<GlobalCompany> sons = buildSons(company.getCCompanyid(), user);
			if(sons.contains(companyService.getCompany(GlobalCompany.class, this.getParentid()))){
				sendTextError("不能修改已存在的子公司为自己的上级公司！");
				return;
			}
			GlobalUsers gu = new GlobalUsers();
			if (this.getUserModel().getUserType() == UserType.SUPER
					|| this.getUserModel().getUserType() == UserType.SUPERBROKER) {
				gu.setCUid(company.getGlobalUsers().getCUid());
			} else {
				if (this.getUserModel().getUserType() != UserType.USER) {
					gu.setCUid(this.getUserModel().getBossid());
				} else {
					gu.setCUid(this.getUserModel().getUserid());
				}
			}
			company.setGlobalUsers(gu);
			company.setCEdituser(user.getUserid());
			company.setCEditusertype(user.getUserType().toString());
			company.setDtEditdate(new Timestamp(new Date().getTime()));
			if (!isNull(this.getParentid())) {
				GlobalCompany g = new GlobalCompany();
				g.setCCompanyid(this.getParentid());
				company.setGlobalCompany(g);
			} else if (this.getUserModel().getUserType() == UserType.USERBROKER) {
				GlobalCompany g = new GlobalCompany();
				g.setCCompanyid(this.getUserModel().getCompanyid());
				company.setGlobalCompany(g);
			} else if (this.getUserModel().getUserType() == UserType.SUPERBROKER) {
				if(UserType.SUPER.toString().equals(this.getOwnerType())){
					GlobalCompany g = new GlobalCompany();
					g.setCCompanyid(this.getUserModel().getCompanyid());
					company.setGlobalCompany(g);
				}else{
					company.setGlobalCompany(null);
				}
			}  else {
				company.setGlobalCompany(null);
			}
			if(getUserModel().getProjectid().equals("1")){
				//校验所选区域是否已被其他公司绑定
				if((!UserType.SUPER.toString().equals(ownerType))//所属账号类型
						&& (!UserType.SUPERBROKER.toString().equals(ownerType))){
					// Mod passes its own company id here, where add passes null.
					if(!checkcombindcity(areaid, company.getCCompanyid())){
						return;
					}
				}
							
			}
			// 合并时跳过空值：无上级公司时须另行设为空
			GlobalCompany parent = company.getGlobalCompany();
			this.setCompany(BeanUtils.mergeObject(globalCompany, this.getCompany()));
			company.setGlobalCompany(parent);
				
			// The merged company and the raw area array go to the service together.
			companyService.updateCompany(company,this.areaid);
			sendTextMessage("修改公司成功！");
		} catch (Exception e) {
			logger.error("修改公司失败！", e);
			sendTextError("修改公司失败！");
		}
	}
	
	/**
	 * Walks up the parent links and appends each ancestor id, nearest first; the starting area
	 * itself is not added. For example, district -> city -> province yields [cityId, provinceId].
	 */
	public void getParent(GlobalCityarea area,List<String> parentAreas){
			while (area.getGlobalCityarea()!=null) {
				parentAreas.add(area.getGlobalCityarea().getCAreaid());
				area=area.getGlobalCityarea();
		   }	
	}
	//判断两个列表是否含有相同的元素
	public boolean containList(List list,List list2){
		   boolean flag=false;
		    // Compares every pair with equals and returns true at the first match. Empty lists
		    // give false.
		    for(int i=0;i<list.size();i++){
		   	 for(int j=0;j<list2.size();j++) {
		   		if(list.get(i).equals(list2.get(j))) {
		   			return  flag=true;
		   				//多重循环跳出
		   		}
		   	}
		  }
		   return flag;
	 }
	/**
	 * Rejects a selected area if it is already bound, if any of its ancestors is bound, or if any
	 * bound area lies beneath it. With B bound under parent A, choosing A fails the third test and
	 * choosing a child of B fails the second. The first conflict sends an error naming the area
	 * and returns false. A null array passes.
	 */
	public boolean checkcombindcity(String[] areaid, String companyid){
		List<String> boundAreaIds= getCompanyService().getCompanyBindCityareaId(companyid);
		List<String> parentAreas=new ArrayList<String>();
		if(areaid!=null){
			for (int i = 0; i < areaid.length; i++) {
				if(areaid[i]==null||"".equals(areaid[i])){
					continue;
				}
				GlobalCityarea cityArea = getCompanyService().getGlobalCityareaobj(areaid[i]);
				// The one ancestor list is reused, so it is cleared before each walk.
				parentAreas.clear();
				getParent(cityArea,parentAreas);
				if(boundAreaIds.contains(areaid[i])){
					sendTextError(cityArea.getCAreaname()+"已被其他公司绑定！");
					return false;
				}
				//如果含有上级公司绑定的区域那么就不能被绑定。
				if(containList(boundAreaIds,parentAreas)){
					sendTextError(cityArea.getCAreaname()+"已被其他公司绑定！");
					return false;
				}
				// Loads each bound area again for every selected area, so the lookups grow with
				// selected times bound.
				for (String boundAreaid :boundAreaIds ) {
					GlobalCityarea boundArea = getCompanyService().getGlobalCityareaobj(boundAreaid);
					parentAreas.clear();
					getParent(boundArea,parentAreas);
					//下级公司绑定的如果含有上级公司的则返回
					if(parentAreas.contains(areaid[i])){
						sendTextError(cityArea.getCAreaname()+"已被其他公司绑定！");
						return false;
					}
				}
			}
		}
		return true;
	}
	public String bsearch() {
		String usertype = getValue("usertype");
		String ownerid = getValue("ownerid");
		String mtype=getValue("mtype");
		if(isNull(ownerid)){
			ownerid="";
		}
		// The request attribute "ooid" carries the owner id, with empty string for none. When
		// mtype is "beff" and no owner is given, it is replaced with the fixed value "00000000".
		this.setRequestAttr("ooid", ownerid);
		if(isNull(ownerid)&&(!isNull(mtype))&&mtype.equals("beff")){
			this.setRequestAttr("ooid", "00000000");
		}
		// With a usertype parameter, USERBROKER maps to the USER option and SUPERBROKER to the
		// SUPER option for both user groups. Without it, super users get both options plus a blank
		// one, and USER or USERBROKER users get only USER plus a blank one.
		if (this.getUserModel().getUserType() == UserType.SUPER
				|| this.getUserModel().getUserType() == UserType.SUPERBROKER) {
			if(!isNull(usertype)){
				if(usertype.equalsIgnoreCase("USERBROKER")){
					this.getTypeMap().put("USER","用户管理员类型");
				}
				if(usertype.equalsIgnoreCase("SUPERBROKER")){
					this.getTypeMap().put("SUPER","系统管理员类型");
				}
			}else{
				this.getTypeMap().put("","");
				this.getTypeMap().put("SUPER","系统管理员类型");
				this.getTypeMap().put("USER","用户管理员类型");
			}
		}else if(this.getUserModel().getUserType()==UserType.USER || this.getUserModel().getUserType() == UserType.USERBROKER){
			if(!isNull(usertype)){
				if(usertype.equalsIgnoreCase("USERBROKER")){
					this.getTypeMap().put("USER","用户管理员类型");
				}
				if(usertype.equalsIgnoreCase("SUPERBROKER")){
					this.getTypeMap().put("SUPER","系统管理员类型");
				}
			}else{
				this.getTypeMap().put("","");
				this.getTypeMap().put("USER","用户管理员类型");
			}
		}
		return "toSearch";
	}

	/**
	 * Depth-first recursion: the result holds the direct children followed by all deeper
	 * descendants, e.g. A with children B, C and grandchild D gives [B, C, D]. It adds to the list
	 * the service returns, so that list must accept additions.
	 */
	private List<GlobalCompany> buildSons(String cCompanyid, UserModel user) {
		List<GlobalCompany> descendants = new ArrayList<GlobalCompany>();
		List<GlobalCompany> sons = getSonCompany(cCompanyid, user);
		for (GlobalCompany son : sons) {
			descendants.addAll(buildSons(son.getCCompanyid(), user));
		}
		sons.addAll(descendants);
		return sons;
	}

	private List<GlobalCompany> getSonCompany(String cCompanyid, UserModel user) {
		return companyService.getSonCompany(cCompanyid, user);
	}
	
	public String down() {
		return "toDown";
	}
	
	public String detail() {
		String id = this.getValue("key");
		try {
			this.setCompany(companyService.getCompany(GlobalCompany.class, id));
			// 以下只为显示而改写，移出会话，免得随后的事务把它写回数据库
			getTemplateService().clear(company);
			// Replaces the stored audit user ids with names and the type codes with labels, purely
			// for the detail page.
			company.setCAdduser(PublicHelper.getUserName(company.getCAdduser(),company.getCAddusertype()));
			company.setCAddusertype(UserType.enToZH(company.getCAddusertype()));
			company.setCEdituser(PublicHelper.getUserName(company.getCEdituser(),company.getCEditusertype()));
			company.setCEditusertype(UserType.enToZH(company.getCEditusertype()));	
			if(getUserModel().getProjectid().equals("1")){
				this.scbCityArearList=this.getCompanyService().getScbCityArearlist(id);
			}else{
				this.scbCityArearList=null;
			}
			return "toDetail";
		} catch (Exception e) {
			logger.error("获取ID为" + id + "的公司信息失败!", e);
			sendTextError("获取ID为" + id + "的公司信息失败!");
			return null;
		}
	}
	
	public void del() {
		try {
			// Each id in the page's delete keys must pass every check before any is deleted. The
			// first offender sends a message and stops the whole batch.
			CurrentHandler handler = getCurrentHandler();
			UserModel user = getUserModel();
			// A user may not delete its own company.
			if (Arrays.asList(handler.getPageModel().getDelkey()).contains(user.getCompanyid())) {
				sendTextMessage("不能把自己当作删除对象!");
				return;
			}
			for (String delkey : handler.getPageModel().getDelkey()) {
				if(getSonCompany(delkey, user).size()>0){
					sendTextMessage("删除的公司中存在公司下面有子公司，请先删除子公司!");
					return;
				}
				// Each key must load a company here; companies that still have departments block
				// the delete.
				if(companyService.getCompany(GlobalCompany.class, delkey).getGlobalDepts().size()>0){
					sendTextMessage("删除的公司中存在公司下面有部门，请先删除这个公司下的部门!");
					return;
				}
			}
			this.getCompanyService().delete(handler);
			sendTextMessage("删除公司成功！");
		} catch (ServiceException e) {
			e.printStackTrace();
			logger.error("删除公司时出错！", e);
			sendTextError("删除公司时出错！");
		}
	}
	
	/**
	 * Checks run in order and the first failure sends its message and returns false. The name
	 * length is checked with between against 2 and 35.
	 */
	public boolean validator() {
		if (isNull(getCompany())) {
			sendTextError("请输入公司相关信息！");
			return false;
		}
		if (isNull(getCompany().getCCompanyname())) {
			sendTextError("请输入公司名称！");
			return false;
		}
		if (!between(getCompany().getCCompanyname(), 2, 35)) {
			sendTextError("公司名称的长度应在2到35之间！");
			return false;
		}
		// A phone number passes if it matches either the fixed-line or the mobile format. An empty
		// phone is allowed.
		if (!isNull(getCompany().getCPhone()) && !isFaxLocal(getCompany().getCPhone())
				&& !isMobileLocal(getCompany().getCPhone())) {
			sendTextError("请输入正确的电话号码格式:</br>11位手机号码</br>或者</br>可带区号和不带区号，除数字外，带区号的要含有“-”!");
			return false;
		}
		
		// Null address, zip code and note are treated as empty strings, so the length limits
		// accept them.
		if (!between((getCompany().getCAddress()==null?"":getCompany().getCAddress()), 0, 50)) {
			sendTextError("地址的最大长度不应超过50个字符！");
			return false;
		}
		if (!isNull(getCompany().getCFaxnum())&&!isFaxLocal(getCompany().getCFaxnum())) {
			sendTextError("请输入正确的传真号码格式:</br>可带区号和不带区号，除数字外，带区号的要含有“-”！");
			return false;
		}
		
		if (!between((getCompany().getCZipcode()==null?"":getCompany().getCZipcode()), 0, 8)) {
			sendTextError("邮编的最大长度不应超过8个字符！");
			return false;
		}
		if (!between((getCompany().getCNote()==null?"":getCompany().getCNote()), 0, 100)) {
			sendTextError("备注的最大长度不应超过100个字符！");
			return false;
		}
		return true;
	}
	
	/**
	 * With a parent, the name must differ from every existing child of that parent. Without one,
	 * it must differ from every company getSuperCompany returns for the user. Names are compared
	 * with exact, case-sensitive equals.
	 */
	public boolean existCompany() {
		if (this.getParentid() != null && !this.getParentid().equals("")) {
			List<GlobalCompany> globalCompanys = getSonCompany(this.getParentid(), this.getUserModel());
			for (GlobalCompany globalCompany : globalCompanys) {
				if (globalCompany.getCCompanyname().equals(company.getCCompanyname())) {
					// The message uses the matching sibling's own parent name, which is the chosen
					// parent.
					sendTextError(globalCompany.getGlobalCompany().getCCompanyname() + "下已经存在这个子公司名称");
					return false;
				}
			}
		} else {
			List<GlobalCompany> superCompanys = companyService.getSuperCompany(this.getUserModel());
			for (GlobalCompany superCompany : superCompanys) {
				if (superCompany.getCCompanyname().equals(company.getCCompanyname())) {
					sendTextError("同级目录下已经存在" + company.getCCompanyname() + "这个公司名称");
					return false;
				}
			}
		}
		return true;
	}
	
	public boolean isFaxLocal(String faxNum) {
		Pattern p1 = null, p2 = null;
		Matcher m = null;
		boolean b = false;
		p1 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$");// 验证带区号的
		p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");// 验证没有区号的
		// Strings longer than nine characters must use the area-code form: 0, two or three more
		// digits, a hyphen, then 5 to 10 digits. "010-12345678" (12 chars) takes this branch and
		// matches. Shorter ones must be 6 to 9 digits not starting with 0, e.g. "8123456". A null
		// argument fails on length(), so callers test isNull first.
		if (faxNum.length() > 9) {
			m = p1.matcher(faxNum);
			b = m.matches();
		} else {
			m = p2.matcher(faxNum);
			b = m.matches();
		}
		return b;
	}
	public void getglobalcityarea(){
		List<Map<String,String>> jsonArray = new ArrayList<Map<String,String>>();
		String careaid=getValue("id");
		// USER and USERBROKER use a fixed owner: themselves or their boss. Other types keep the
		// ownerid set from the request.
		if (this.getUserModel().getUserType() == UserType.USER) {
			this.setOwnerid(this.getUserModel().getUserid());
		}else if(this.getUserModel().getUserType() == UserType.USERBROKER){
			this.setOwnerid(this.getUserModel().getBossid());
		}
		List<UserBindModel> subcalist = getCompanyService().getSubcalist(this.ownerid);
		// Lazy tree loading. With an "id" parameter it returns the areas the service gives for
		// that id. Without one it returns the owner's bound areas as roots. A node with children
		// is marked "closed" so the tree can expand it and call back with its id.
		if(!isNull(careaid)){
			List<GlobalCityarea> cityareaList = getCompanyService().getGlobalCityArea(careaid);
			for (GlobalCityarea cityarea : cityareaList) {
				Map<String, String> jsonObject = new HashMap<String, String>();
				jsonObject.put("id", cityarea.getCAreaid());
				jsonObject.put("text", cityarea.getCAreaname());
				if(cityarea.getGlobalCityareas().size()>0){
		 			jsonObject.put("state", "closed");
				}else{
					jsonObject.put("state", "open");
				}
				jsonArray.add(jsonObject);
			}
		}else{
			for (UserBindModel ubc : subcalist) {
				GlobalCityarea cityarea = getCompanyService().getGlobalCityareaobj(ubc.getCTbleid());
				Map<String, String> jsonObject = new HashMap<String, String>();
				jsonObject.put("id", cityarea.getCAreaid());
				jsonObject.put("text", cityarea.getCAreaname());
				if(cityarea.getGlobalCityareas().size()>0){
					jsonObject.put("state", "closed");
				}else{
					jsonObject.put("state", "open");
				}
				jsonArray.add(jsonObject);
			}
		}
		
		
		sendJson(JsonUtil.toDateFormatFastJsonString(jsonArray));
	}
	/**
	 * Same owner rule as getglobalcityarea, but it sends the owner's bound areas as one full tree.
	 * TreeUtils builds the tree by calling the named getters for id, text and children.
	 */
	public void getglobalcityareamod(){
		if (this.getUserModel().getUserType() == UserType.USER) {
			this.setOwnerid(this.getUserModel().getUserid());
		}else if(this.getUserModel().getUserType() == UserType.USERBROKER){
			this.setOwnerid(this.getUserModel().getBossid());
		}
		List<UserBindModel> subcalist = getCompanyService().getSubcalist(this.ownerid);
		List<GlobalCityarea> cityareaList=new ArrayList<GlobalCityarea>();
		for (UserBindModel ubc : subcalist) {
			GlobalCityarea cityarea = getCompanyService().getGlobalCityareaobj(ubc.getCTbleid());
			cityareaList.add(cityarea);
		}
		sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(cityareaList, "getCAreaid",
			"getCAreaname", "getGlobalCityareas")));
	}
	/**
	 * 利用正则表达式判断字符串是否是手机号码
	 * @param mobile
	 * @return
	 */
	public static boolean isMobileLocal(String mobile) {
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		// Requires exactly eleven characters: 1, one character from the class [3,4,5,8], then nine
		// digits, e.g. "13812345678".
		p = Pattern.compile("^[1][3,4,5,8][0-9]{9}$"); 
		m=p.matcher(mobile);
		b=m.matches();
		return b;
	}
	
	public void getCompanies() {
		String userid = getValue("userid");
		// USERBROKER builds the tree from its own company id, and USER from its own user model.
		// SUPERBROKER and any other type use the "userid" parameter when it is given. Otherwise
		// SUPERBROKER falls back to its company id and the other types to their user model.
		if(this.getUserModel().getUserType() == UserType.USERBROKER){
			sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(getCompanyService().getCompanies(this.getUserModel().getCompanyid()), "getCCompanyid",
					"getCCompanyname", "getGlobalCompanies")));
		}else if(this.getUserModel().getUserType() == UserType.USER){
			sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(getCompanyService().getCompanies(this.getUserModel()), "getCCompanyid",
					"getCCompanyname", "getGlobalCompanies")));
		}else if(this.getUserModel().getUserType() == UserType.SUPERBROKER){
			if(userid != null && ! "".equals(userid )){
				// A new UserModel carrying only the requested user id is passed, so the service
				// sees that user rather than the caller.
				UserModel user = new UserModel();
				user.setUserid(userid);
				sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(getCompanyService().getCompanies(user), "getCCompanyid",
						"getCCompanyname", "getGlobalCompanies")));
			}else{
				sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(getCompanyService().getCompanies(this.getUserModel().getCompanyid()), "getCCompanyid",
						"getCCompanyname", "getGlobalCompanies")));
			}
		}else{
			if(userid != null && ! "".equals(userid )){
				UserModel user = new UserModel();
				user.setUserid(userid);
				sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(getCompanyService().getCompanies(user), "getCCompanyid",
						"getCCompanyname", "getGlobalCompanies")));
			}else{
				sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(getCompanyService().getCompanies(this.getUserModel()), "getCCompanyid",
						"getCCompanyname", "getGlobalCompanies")));
			}
		}
	}
	/**
	 * 查询用户列表
	 */
	public void searchUser() throws ActionException {
		super.search();
	}
}
