/*
 * Handles requests to add, edit, view, delete and look up the departments of a company. Form input
 * is bound to the dept field, checked by validator and existence checks, stamped with the current
 * user's audit fields, and then passed to DeptService. Results go back through
 * sendTextMessage/sendTextError or as JSON. Methods that return a view name ("toMod", "toAdd",
 * "toSearch") first fill typeMap and, in bmod, deptMap, so the page can build its dropdowns from
 * them.
 */
package com.meltavan.global.context.service.dept.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.helper.PublicHelper;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.BeanUtils;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalDept;
import com.meltavan.global.context.service.broker.service.BrokerService;
import com.meltavan.global.context.service.dept.service.DeptService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeptAction extends TemplateAction{

	private static final long serialVersionUID = 6283532051140017248L;
	
	/**
	 * Used only by deptCombboxSearch, to find departments by company name.
	 */
	private BrokerService brokerCTService;
	private Logger logger = Logger.getLogger(getClass());
	private DeptService deptService;
	private GlobalDept dept;
	private Map<String,String> typeMap = new HashMap<String, String>();// 用户类型
	private List<GlobalDept> deptList = new ArrayList<GlobalDept>();
	/**
	 * Options for the parent-department dropdown, filled by bmod; the key "" stands for no parent
	 * department.
	 */
	private Map<String, String> deptMap = new HashMap<String, String>();
	public Map<String, String> getDeptMap() {
		return deptMap;
	}
	public void setDeptMap(Map<String, String> deptMap) {
		this.deptMap = deptMap;
	}

	public Map<String, String> getTypeMap() {
		return typeMap;
	}
	public void setTypeMap(Map<String, String> typeMap) {
		this.typeMap = typeMap;
	}
	public DeptService getDeptService() {
		return deptService;
	}
	public void setDeptService(DeptService deptService) {
		this.deptService = deptService;
	}
	
	public GlobalDept getDept() {
		return dept;
	}
	public void setDept(GlobalDept dept) {
		this.dept = dept;
	}
	
	public BrokerService getBrokerCTService() {
		return brokerCTService;
	}
	public void setBrokerCTService(BrokerService brokerCTService) {
		this.brokerCTService = brokerCTService;
	}
	public List<GlobalDept> getDeptList() {
		return deptList;
	}
	public void setDeptList(List<GlobalDept> deptList) {
		this.deptList = deptList;
	}
	/* (non-Javadoc)
	 * @see com.meltavan.global.context.common.action.TemplateAction#add()
	 */
	@Override
	public void add() {
		try {
			// 验证信息
			if (validator()) {
				//部门名字是否已存在于该公司中
				if (existsDept(dept.getCDeptname(),dept.getGlobalCompany().getCCompanyid()) ) {
					sendTextError("这个部门名已经存在！");
					return;
				}
				getCurrentHandler();
				UserModel usermodel = getUserModel();
				//未选择所属部门时置空
				if(dept.getGlobalDept()==null || isNull(dept.getGlobalDept().getCDeptid())){
					dept.setGlobalDept(null);
				}
				dept.setCAdduser(usermodel.getUserid());
				dept.setCAddusertype(usermodel.getUserType().toString());
				dept.setDtAdddate(new Timestamp(new Date().getTime()));
				deptService.saveDept(dept);
				
				sendTextMessage("添加部门成功！");
			}
		} catch (Exception e) {
			logger.error("添加部门失败！", e);
			sendTextError("添加部门失败！");
		} 
	}
	
	//双击部门数据，打开修改页面
	@Override
	public String bmod() {
		String id = getSQLValue("key");
		try {
			GlobalDept dept = deptService.getDept(GlobalDept.class,id);
			setDept(dept);
			// The company's departments, minus the one being edited, become the parent choices, so
			// a department cannot be offered as its own parent.
			Set<GlobalDept> dcdeptSet=dept.getGlobalCompany().getGlobalDepts();
			dcdeptSet.remove(getDept());
			//组织下拉列表的类型与值
			
			deptMap.put("", "无所属部门");
			for(GlobalDept dcdept:dcdeptSet){
				deptMap.put(dcdept.getCDeptid(), dcdept.getCDeptname());
			}
			// SUPER and SUPERBROKER users get two employee types, USER and USERBROKER users get
			// only USERBROKER, and any other type gets an empty map. deptSelect and bsearch repeat
			// the same rule.
			if (getUserModel().getUserType()==UserType.SUPER || getUserModel().getUserType()==UserType.SUPERBROKER) {
				getTypeMap().put("SUPERBROKER", "系统员工类型");
				getTypeMap().put("USERBROKER", "用户员工类型");
			} else if(getUserModel().getUserType()==UserType.USER || getUserModel().getUserType()==UserType.USERBROKER){
				getTypeMap().put("USERBROKER", "用户员工类型");
			}
			return "toMod";
		} catch (Exception e) {
			logger.error("获取ID为" + id + "的部门时失败", e);
			sendTextError("获取ID为" + id + "的部门时失败");
			return null;
		} 
	}
	
	/* 
	 * 查找选中的部门数据，查到后，修改
	 * (non-Javadoc)
	 * @see com.meltavan.global.context.common.action.TemplateAction#mod()
	 */
	@Override
	public void mod() {
		try {
			if (!validator())
				return;
			GlobalDept storedDept = deptService.getDept(GlobalDept.class,getDept().getCDeptid());
			if (isNull(storedDept)) {
				sendTextError("请先选择一行再进行修改！");
				return;
			}
			
			// The duplicate check runs only when the name has changed, because an unchanged name
			// would otherwise match the department's own stored record.
			if (!storedDept.getCDeptname().equals(dept.getCDeptname())) {
				if (existsDept(dept.getCDeptname(),dept.getGlobalCompany().getCCompanyid())) {
					sendTextError("这个部门名已经存在！");
					return;
				}
			}
			
			// This compares the submitted parent id with the department's own id. It guards only
			// the direct self-reference case.
			if(getDept().getGlobalDept() !=null && getDept().getGlobalDept().getCDeptid().equals(getDept().getCDeptid())){
				sendTextError("不能将自己添加为父部门");
				return;
			}
					
			UserModel usermodel = getUserModel();
			// The audit fields are set on the submitted object before the merge, so they are part
			// of the values merged with the stored record.
			getDept().setCEdituser(usermodel.getUserid());
			getDept().setCEditusertype(usermodel.getUserType().toString());
			getDept().setDtEditdate(new Timestamp(new Date().getTime()));
			// From here on, getDept() holds the merge result, not the raw submitted object, and
			// that result is what updateDept saves.
			setDept(BeanUtils.mergeObject(storedDept, getDept()));
			
			// The empty-parent cleanup runs after the merge, on the merged result, so a blank
			// parent id chosen in the form ends up as no parent.
			if (getDept().getGlobalDept()!=null && isNull(getDept().getGlobalDept().getCDeptid())) {
				getDept().setGlobalDept(null);
			}
			
			deptService.updateDept(getDept());
			sendTextMessage("修改部门成功！");
		} catch (Exception e) {
			logger.error("修改部门失败！", e);
			sendTextError("修改部门失败！");
		} 
		
	}
	
	/*
	 * 根据id得到部门信息
	 */
	@Override
	public String detail() {
		String id = getSQLValue("key");
		try {
			setDept(getDeptService().getDept(GlobalDept.class,id));
			// 以下只为显示而改写，移出会话，免得随后的事务把它写回数据库
			getTemplateService().clear(getDept());
			// The raw user ids and English type codes are replaced with a display name and the
			// Chinese type name, for showing only.
			getDept().setCAdduser(PublicHelper.getUserName(getDept().getCAdduser(), getDept().getCAddusertype()));
			getDept().setCAddusertype(UserType.enToZH(getDept().getCAddusertype()));
			getDept().setCEdituser(PublicHelper.getUserName(getDept().getCEdituser(), getDept().getCEditusertype()));
			getDept().setCEditusertype(UserType.enToZH(getDept().getCEditusertype()));
			return "toDetail";
		} catch (Exception e) {
			logger.error("获取ID为" + id + "的部门信息失败!", e);
			sendTextError("获取ID为" + id + "的部门信息失败!");
		    return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.meltavan.global.context.common.action.TemplateAction#validator()
	 */
	@Override
	public boolean validator() {
		if (isNull(getDept())) {
			sendTextError("请输入部门相关信息！");
			return false;
		}
		if (isNull(getDept().getCDeptname())) {
			sendTextError("请输入部门名称！");
			return false;
		}

		// The name must be 2 to 35 characters long. The optional fields below are swapped to ""
		// when null, so leaving them out passes their minimum of 0 and only their maximum is
		// checked.
		if (!between(getDept().getCDeptname(), 2, 35)) {
			sendTextError("部门名称的长度应在2到35之间！");
			return false;
		}
		if (!between(getDept().getCPhone() == null ? "" : getDept().getCPhone(), 0, 35)) {
			sendTextError("电话的最大长度不应超过35个字符！");
			return false;
		}
		if (!between(getDept().getCAddress() == null ? "" : getDept().getCAddress(), 0, 50)) {
			sendTextError("地址的最大长度不应超过50个字符！");
			return false;
		}
		
		if (!between(getDept().getCFaxnum() == null ? "" : getDept().getCFaxnum(), 0, 30)) {
			sendTextError("传真的最大长度不应超过30个字符！");
			return false;
		}
		if (!between(getDept().getCZipcode() == null ? "" : getDept().getCZipcode(), 0, 8)) {
			sendTextError("邮编的最大长度不应超过8个字符！");
			return false;
		}
		return true;
	}
	
	/**
	 * JSON is sent only for a non-empty company id. For null or "" the method sends nothing and
	 * returns an empty list.
	 */
	public List<GlobalDept> getDeptFromCompid(String key) {
		ArrayList dataResult=new ArrayList();
		if(key!=null && !"".equals(key)){
			List<GlobalDept> list = deptService.getDeptFromCompid(key);
			dataResult.addAll(list);
			sendJson(JsonUtil.toDateFormatFastJsonString(dataResult));
		}
		return dataResult;
	}
	
	public void deptSelectAjax() {
		String key = getSQLValue("id");
		getDeptFromCompid(key);
	}
	
	public String deptSelect() {
		if (getUserModel().getUserType()==UserType.SUPER || getUserModel().getUserType()==UserType.SUPERBROKER) {
			getTypeMap().put("SUPERBROKER", "系统员工类型");
			getTypeMap().put("USERBROKER", "用户员工类型");
		} else if(getUserModel().getUserType()==UserType.USER || getUserModel().getUserType()==UserType.USERBROKER){
			getTypeMap().put("USERBROKER", "用户员工类型");
		} 
		return "toAdd";
	}
	
	/**
	 * 判断该公司下，部门名称是否已经存在
	 * @param deptName 部门名称
	 * @param compid 公司id
	 * @return 是否已存在
	 */
	public boolean existsDept(String deptName,String compid ) {
		return deptService.existsDept(deptName, compid);
	}
	
	
	@Override
	public String down() {
		return "toDown";
	}
	
	
	@Override
	public String bsearch() {
		if (getUserModel().getUserType()==UserType.SUPER || getUserModel().getUserType()==UserType.SUPERBROKER) {
			getTypeMap().put("SUPERBROKER", "系统员工类型");
			getTypeMap().put("USERBROKER", "用户员工类型");
		} else if(getUserModel().getUserType()==UserType.USER || getUserModel().getUserType()==UserType.USERBROKER){
			getTypeMap().put("USERBROKER", "用户员工类型");
		} 
		return "toSearch";
	}
	
	/**
	 * 查询条件所属公司名联动查询部门
	 */
	public void deptCombboxSearch() {
		try {
			String compname = getValue("compname");
			List<GlobalDept> deptList = getBrokerCTService().getDeptFromCompName(compname);
			
			// The JSON array is built by hand, and both "id" and "text" hold the department name.
			// For two departments A and B the output is
			// [{"id":"A","text":"A"},{"id":"B","text":"B"}], with a comma after every entry except
			// the last.
			StringBuffer jsonInfo = new StringBuffer();
			jsonInfo.append("[");
			if (deptList != null && deptList.size() > 0) {
				for (int i = 0 ; i < deptList.size() ; i ++) {
					GlobalDept entry = deptList.get(i);
					jsonInfo.append("{");
					jsonInfo.append("\"id\"").append(":").append("\"").append(escapeJson(entry.getCDeptname())).append("\"");
					jsonInfo.append(",");
					jsonInfo.append("\"text\"").append(":").append("\"").append(escapeJson(entry.getCDeptname())).append("\"");
					jsonInfo.append("}");
					if (i != deptList.size() - 1)
						jsonInfo.append(",");
				}
			}
			jsonInfo.append("]");
			sendJson(jsonInfo.toString());
		} catch (Exception e) {
			logger.error("获取部门下拉框时失败", e);
			sendTextError("获取部门下拉框时失败");
		} 
	}
	
	// 转义JSON字符串中的反斜杠和双引号
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added before quotes are not doubled
		// again. For example, a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	@Override
	public void del() {
		// 得到当前人员信息，防止删除自己所在的部门
		CurrentHandler currentHandler = getCurrentHandler();
		UserModel userModel = getUserModel();
		// If the current user's own department is among the selected keys, the whole batch is
		// refused before any department is loaded.
		if (Arrays.asList(currentHandler.getPageModel().getDelkey()).contains(userModel.getDeptid())) {
			sendTextError("不能把自己当作删除对象!");
			return;
		}
		// Every selected department is checked before anything is deleted. The first one that has
		// employees or child departments stops the whole batch, so a request either passes all
		// checks and reaches super.del() or deletes nothing here.
		for (String delkey : currentHandler.getPageModel().getDelkey()) {
			GlobalDept dept = getDeptService().getDept(GlobalDept.class,delkey);
			
			if (dept.getGlobalBrokers() != null && dept.getGlobalBrokers().size() > 0) {
				sendTextError("部门下有员工，无法删除，请先删除相关员工");
				return;
			}
			if (dept.getGlobalDepts() != null && dept.getGlobalDepts().size() > 0) {
				sendTextError("部门下存在子部门，无法删除，请先删除子部门");
				return;
			}
		
		}
		super.del();
	}
}
