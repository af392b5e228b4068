/*
 * Backs the user-management screens: it validates and saves user records, checks the city areas a
 * user is bound to, builds the type-choice maps the pages show, and returns JSON trees of roles,
 * city areas and companies. Form input arrives in globalUsers and areaid, and both add and mod
 * call validator before any permission check. Permission and binding checks send a text error and
 * stop the action on failure, and the service layer does all reads and writes. The nested
 * EasyUiTreeNode and IEasyUiTree pair builds a company tree, where a callback decides each node's
 * state, check mark and icon.
 */
package com.meltavan.global.context.service.users.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.PageModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.BeanUtils;
import com.meltavan.global.context.common.utils.CryptUtils;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.view.TreeUtils;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalProjects;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.users.model.UserBindModel;
import com.meltavan.global.context.service.users.service.UsersService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Request-scoped action whose fields carry form input in and view data out. Each handler fills
 * only the fields its own page reads.
 */
public class UsersAction extends TemplateAction {
    
    /**
     * Bound from the submitted form in add and mod. Set from storage in bmod and detail.
     */
    private GlobalUsers globalUsers;
    private Logger logger = Logger.getLogger(this.getClass());
    private UsersService usersService;
    /**
     * Maps a user-type code to its display label. It starts empty for each action instance and is
     * filled by badd, bmod or bsearch according to the caller's own type.
     */
    private Map usersTypeMap = new HashMap();
    /**
     * Filled only by bsearch, and always with both SUPER and USER entries.
     */
    private Map addUsersTypeMap = new HashMap();
    private Map editUsersTypeMap = new HashMap();
    private List projectsList = new ArrayList();
    /**
     * Area ids the form asks to bind to the user. They are checked by checkuserbindcity and passed
     * to the service on save.
     */
    private String [] areaid;
    /**
     * Filled by bmod only when the caller's project id is "1".
     */
    private List<UserBindModel> subcalist;
    /**
     * Filled by detail for project "1" and set to null otherwise, so the view can tell the two
     * cases apart.
     */
    private List<String> subCityArealist;
    
    public Map getUsersTypeMap() {
        return usersTypeMap;
    }
    public void setUsersTypeMap(Map usersTypeMap) {
        this.usersTypeMap = usersTypeMap;
    }
    public List getProjectsList() {
        return projectsList;
    }
    
    public Map getAddUsersTypeMap() {
        return addUsersTypeMap;
    }
    public void setAddUsersTypeMap(Map addUsersTypeMap) {
        this.addUsersTypeMap = addUsersTypeMap;
    }
    public Map getEditUsersTypeMap() {
        return editUsersTypeMap;
    }
    public void setEditUsersTypeMap(Map editUsersTypeMap) {
        this.editUsersTypeMap = editUsersTypeMap;
    }
    
    public void setProjectsList(List projectsList) {
        this.projectsList = projectsList;
    }
    public UsersService getUsersService() {
        return usersService;
    }
    public void setUsersService(UsersService usersService) {
        this.usersService = usersService;
    }
    public GlobalUsers getGlobalUsers() {
        return globalUsers;
    }
    public void setGlobalUsers(GlobalUsers globalUsers) {
        this.globalUsers = globalUsers;
    }
    
    public String[] getAreaid() {
        return areaid;
    }
    public void setAreaid(String[] areaid) {
        this.areaid = areaid;
    }

    public List<UserBindModel> getSubcalist() {
        return subcalist;
    }
    public void setSubcalist(List<UserBindModel> subcalist) {
        this.subcalist = subcalist;
    }
    public List<String> getSubCityArealist() {
        return subCityArealist;
    }
    public void setSubCityArealist(List<String> subCityArealist) {
        this.subCityArealist = subCityArealist;
    }
    
    public void querySuperCompany(){
        
    }
    
    /**
     * Trims the free-text fields in place so the length and format checks in validator see the
     * trimmed values. Null fields are skipped, and a null form object is left for validator to
     * reject.
     */
    private void preprocess(){
    	if(globalUsers == null){
    	    return;
    	}
    	if(globalUsers.getCUsername()!=null){
    		globalUsers.setCUsername(globalUsers.getCUsername().trim());
    	}
    	if(globalUsers.getCRealname()!=null){
    		globalUsers.setCRealname(globalUsers.getCRealname().trim());
    	}
    	if(globalUsers.getCPhone()!=null){
    		globalUsers.setCPhone(globalUsers.getCPhone().trim());
    	}
        if(globalUsers.getCAddress()!=null){
            globalUsers.setCAddress(globalUsers.getCAddress().trim());
        }
        if(globalUsers.getCEmail()!=null){
            globalUsers.setCEmail(globalUsers.getCEmail().trim());
        }
        if(globalUsers.getCIdnum()!=null){
            globalUsers.setCIdnum(globalUsers.getCIdnum().trim());
        }
    }
    
    @Override
    public boolean validator() {

        preprocess();
        if (isNull(globalUsers)) {
            sendTextError("请输入员工相关信息！");
            return false;
        }
        
        if (!between(globalUsers.getCUsername(),2, 35)) {
            sendTextError("登陆名称的长度应在2到35之间！");
            return false;
        }
        
        if (!between(globalUsers.getCRealname(),0, 20)) {
            sendTextError("真实姓名的最大长度不应超过20个字符！");
            return false;
        }
        
        if(!isNull(globalUsers.getCPassword())){
            if (!between(globalUsers.getCPassword(),2, 35)) {
                sendTextError("密码的长度应在2到35之间！");
                return false;
            }
        }

        // The type must be a key of UserType.typeMap. The type maps above only control what the
        // form offers.
        if (!UserType.typeMap.containsKey(globalUsers.getCUsertype())) {
            sendTextError("请选择正确的用户类型！");
            return false;
        }
        
        if(isNull(globalUsers.getCJob())){
            sendTextError("请填写职位！");
            return false;
        }
        
        if (!between(globalUsers.getCPhone(),0, 20)) {
            sendTextError("电话号码的最大长度不应超过20个字符！");
            return false;
        }
        
        if(!isNull(globalUsers.getCPhone())){
	        if (!isPhone(globalUsers.getCPhone())) {
	        	sendTextError("请输入正确的电话号码格式！");
	            return false;
	        }
        }
        
        if (!between(globalUsers.getCAddress(),0, 50)) {
            sendTextError("地址的最大长度不应超过50个字符！");
            return false;
        }
        
        if (!between(globalUsers.getCZipcode(),0, 8)) {
            sendTextError("邮政编码的最大长度不应超过8个字符！");
            return false;
        }
        
        if(!isNull(globalUsers.getCZipcode())){
            if (!isPnumber(globalUsers.getCZipcode())) {
                sendTextError("请输入正确的邮政编码！");
                return false;
            }
        }
        // Email is required, and its length is checked before its format.
        if (isNull(globalUsers.getCEmail())) {
            sendTextError("请输入电子邮箱（用于找回密码）！");
            return false;
        }
         if (!between(globalUsers.getCEmail(),0, 50)) {
	            sendTextError("电子邮箱的最大长度不应超过50个字符！");
	            return false;
	        } 
       if (!isEmail(globalUsers.getCEmail())) {
            sendTextError("请输入正确的电子邮箱格式！");
            return false;
        }
         if(!isNull(globalUsers.getCIdnum())){
            if (!isIdNumber(globalUsers.getCIdnum())) {
                sendTextError("请输入正确的身份证号码！");
                return false;
            }
        }
        if(isNull(globalUsers.getCIslocked())||(!globalUsers.getCIslocked().equals("Y")&&!globalUsers.getCIslocked().equals("N"))){
            sendTextError("请选择是否锁定。");
            return false;
        }
        return true;
    }
  
    @Override
    public String badd() {
    	if (getUserModel().getUserType() == UserType.SUPER) {
    		usersTypeMap.put("USER", "用户管理员类型");
		}else if (getUserModel().getUserType() == UserType.SUPERBROKER) {
			usersTypeMap.put("USER", "用户管理员类型");
		}
        return "toAdd";
    }

    @Override
    public void add() {
        try {
            if(!validator()){
            	return;
            }
            UserModel addUser = getUserModel();
            // A SUPERBROKER creating a SUPER user gets its own message. The next check then
            // rejects every caller that is not SUPER, so only SUPER callers ever reach the save.
            if(addUser.getUserType() == UserType.SUPERBROKER && globalUsers.getCUsertype().equals("SUPER")){
                sendTextError("您无权添加 SUPER 类型的用户！");
                return;
            }
            if(addUser.getUserType() != UserType.SUPER){
                sendTextError("您无权添加用户！");
                return;
            }
            if(usersService.isUserNameOccupied(globalUsers.getCUsername())){
                sendTextError("登陆名称已经被使用，请重新选择一个登陆名称！");
                return;
            }

            // The area binding is checked only when the caller's project id is "1" and areas were
            // submitted. A null uid means no existing user is being edited.
            if(getUserModel().getProjectid().equals("1") && !isNull(areaid) && areaid.length>0
            		&& !checkuserbindcity(areaid,null))
            {
            	return;
            }
            
            getCurrentHandler();
            if(isNull(globalUsers.getCPassword())){
                globalUsers.setCPassword("888888"); // 这里是默认的密码 888888
            }
            // The stored password is the hex form of the bytes encrypted with the configured
            // "pwdkey", and mod compares and stores the same form.
            globalUsers.setCPassword(CryptUtils.byte2hex(CryptUtils.encrypt(ContextInitialize.getCustomConfig().get("pwdkey"),globalUsers.getCPassword().getBytes())));
            globalUsers.setGlobalProjects(new GlobalProjects(getUserModel().getProjectid()));
            globalUsers.setCAdduser(addUser.getUserid());
            globalUsers.setCAddusertype(addUser.getUserType().toString());
            globalUsers.setDtAdddate(new Timestamp(new Date().getTime()));
            // The lock date is recorded only when the user is created locked.
            if(globalUsers.getCIslocked().equals("Y")){
                globalUsers.setDtLockdate(new Timestamp(new Date().getTime()));
            }

            getUsersService().saveUser(globalUsers,areaid);
            sendTextMessage("添加用户成功！");
        } catch (Exception e) {
            logger.error("添加用户失败！", e);
            sendTextError("添加用户失败！");
        }
    }
    
    @Override
    public String bmod() {
        String id = getSQLValue("key");
        try {
            globalUsers = usersService.getUser(id);
            if(getUserModel().getProjectid().equals("1")){
            	subcalist = usersService.getSubcalist(id);
            }
            if (getUserModel().getUserType() == UserType.SUPER) {
            	if(getUserModel().getUserid().equals(id)){
        			usersTypeMap.put("SUPER", "系统管理员类型");
        		}else{
                	usersTypeMap.put("USER", "用户管理员类型");
        		}
    		}else if (getUserModel().getUserType() == UserType.SUPERBROKER) {
    			usersTypeMap.put("USER", "用户管理员类型");
    		}
            return "toMod";
        } catch (Exception e) {
            logger.error("获取ID为" + id + "的用户时失败", e);
            sendTextError("获取ID为" + id + "的用户时失败");
        }
        return null;
    }

    @Override
    public void mod() {
        try {
            if(!validator()){
            	return;
            }
            UserModel editUser = getUserModel();
            if(editUser.getUserid().equals(globalUsers.getCUid())){
                if(!globalUsers.getCUsertype().equals(editUser.getUserType().toString())){
                    sendTextError("您不能修改自己的类型！");
                    return;
                }
                // The company id is compared as a nullable value: a form with no company matches a
                // caller whose company id is null.
                if(!StringUtils.equals(editUser.getCompanyid(), globalUsers.getGlobalCompany() == null ? null : globalUsers.getGlobalCompany().getCCompanyid())){
                    sendTextError("您不能修改自己的公司");
                    return;
                }
                // Any change to one's own lock flag is rejected. The message depends on the
                // direction, and "Y" means the form tried to lock.
                if(!editUser.getIslocked().equals(globalUsers.getCIslocked())){
                    if(globalUsers.getCIslocked().equals("Y")){
                        sendTextError("您不能锁定自己！");
                        return;
                    }else{
                        sendTextError("您不能解锁自己！");
                        return;
                    }
                }
            }else{
                if (!(editUser.getUserType() == UserType.SUPER || editUser.getUserType() == UserType.SUPERBROKER)) {
                    sendTextError("您无权修改用户！");
                    return;
                }
                if (editUser.getUserType() == UserType.SUPERBROKER && globalUsers.getCUsertype().equals("SUPER")) {
                    sendTextError("您无权修改 SUPER 类型的用户！");
                    return;
                }
                if(!usersService.isUserNameKeepSame(globalUsers.getCUid(), globalUsers.getCUsername())){
                    sendTextError("登陆名无法修改！");
                    return;
                }
            }
            
            // The stored record is loaded before the password step. A blank form password then
            // keeps the old value, which is already encrypted, so it is not encrypted a second
            // time.
            GlobalUsers oldUser = usersService.getUser(globalUsers.getCUid());
            getCurrentHandler();
            if(isNull(globalUsers.getCPassword())){
                globalUsers.setCPassword(oldUser.getCPassword());
            }else{
                globalUsers.setCPassword(CryptUtils.byte2hex(CryptUtils.encrypt(ContextInitialize.getCustomConfig().get("pwdkey"),globalUsers.getCPassword().getBytes())));
            }
            globalUsers.setCEdituser(editUser.getUserid());
            globalUsers.setCEditusertype(editUser.getUserType().toString());
            globalUsers.setDtEditdate(new Timestamp(new Date().getTime()));
            // From here on globalUsers is the merged object, and all later steps read from it.
            globalUsers = BeanUtils.mergeObject(oldUser, globalUsers);
            // A locked save refreshes the lock date to now on every edit, and an unlocked save
            // clears it.
            if(globalUsers.getCIslocked().equals("Y")){
                globalUsers.setDtLockdate(new Timestamp(new Date().getTime()));
            }else{
                globalUsers.setDtLockdate(null);
            }
            // The binding check runs after the merge and passes the edited user's id, so the
            // service can look up that id's binding list.
            if(getUserModel().getProjectid().equals("1") 
            		&& !isNull(areaid) && areaid.length > 0
            		&& !checkuserbindcity(areaid,globalUsers.getCUid()))
            {
            	return;
            }
            usersService.updateUser(globalUsers,areaid);
            sendTextMessage("修改用户成功！");
        } catch (Exception e) {
            logger.error("修改用户失败！", e);
            sendTextError("修改用户失败！");
        }
    }
    
    public void getParent(GlobalCityarea area,List<String> parentAreas)
    {
    	while(area.getGlobalCityarea()!=null){
    		parentAreas.add(area.getGlobalCityarea().getCAreaid());
    		area = area.getGlobalCityarea();
    	}
    }
    
    public boolean containList(List boundAreaIds,List parentAreaIds)
    {
    	boolean flag = false;
    	
    	for(int i=0;i< boundAreaIds.size();i++)
		{
			for(int j=0;j< parentAreaIds.size();j++)
			{
				if(boundAreaIds.get(i).equals(parentAreaIds.get(j)))
				{
					flag = true;
					break;
				}
			}
		}
		
    	return flag;
    }
    
    
    public boolean checkuserbindcity(String[] areaid,String uid)
    {
		List<String> boundAreaIds = getUsersService().getUserBindCityareaId(uid);
		
		List<String> parentAreas = new ArrayList<String>();
		for(int i = 0; i< areaid.length;i++)
		{
			String cityAreaId = areaid[i];
			
			GlobalCityarea cityArea = getUsersService().getGlobalCityareaObj(cityAreaId);
			
			// parentAreas is reused between walks, so it must be emptied first or earlier
			// ancestors would remain.
			parentAreas.clear();
			//获取所有父类
			getParent(cityArea,parentAreas);
			
			if(boundAreaIds.contains(cityAreaId))
			{
				sendTextError(cityArea.getCAreaname()+"已被其他公司绑定！");
				return false;
			}
			
			if(containList(boundAreaIds,parentAreas))
			{
				sendTextError(cityArea.getCAreaname()+"已被其他公司绑定！");
				return false;
			}
			
			// This loop catches requests for an area above an already bound one. Each listed id is
			// loaded once per requested area.
			for(String boundAreaid:boundAreaIds)
			{
				GlobalCityarea boundArea = getUsersService().getGlobalCityareaObj(boundAreaid);
				
				parentAreas.clear();
				//获取所有父类
				getParent(boundArea,parentAreas);
				
				if(parentAreas.contains(cityAreaId))
				{
					sendTextError(cityArea.getCAreaname()+"已被其他公司绑定！");
					return false;
				}
			}
		}
		return true;
    }

    @Override
    public void del() {
        CurrentHandler currentHandler = getCurrentHandler();
        PageModel pageModel = currentHandler.getPageModel();
        String delMessage = "";
        if (pageModel.getDelkey() == null || pageModel.getDelkey().length <= 0) {
            sendTextError("请选择一行进行删除操作！");
            return;
        }
        try{
            List<String> delKeys = new ArrayList<String>();
            for (String key : pageModel.getDelkey()) {
                String id = new String( key.getBytes("ISO-8859-1"), "UTF-8");
                if (getUserModel().getUserid().equals(id)) {
                    sendTextMessage("您不能删除自己！");
                    return;
                }
                delKeys.add(id);
                
            }
            // The decoded keys replace the page model's keys because the service receives only the
            // handler and reads the keys from there.
            pageModel.setDelkey(delKeys.toArray(new String[delKeys.size()]));
            getUsersService().delete(currentHandler);
            sendTextMessage("删除用户成功！");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("删除用户时出错！", e);
            sendTextError("删除用户时出错！");
            return;
        }
    }
    
    @Override
    public String bsearch() {
        if (getUserModel().getUserType() == UserType.SUPER) {
            usersTypeMap.put("SUPER", "系统管理员类型");
            usersTypeMap.put("USER", "用户管理员类型");
        }else if (getUserModel().getUserType() == UserType.SUPERBROKER) {
            usersTypeMap.put("USER", "用户管理员类型");
        }
        addUsersTypeMap.put("SUPER", "系统管理员类型");
        addUsersTypeMap.put("USER", "用户管理员类型");
        editUsersTypeMap.put("SUPER", "系统管理员类型");
        editUsersTypeMap.put("USER", "用户管理员类型");
        return "toSearch";
    }
    
    @Override
    public String detail() {
        
        String id = getSQLValue("key");
        try {
            globalUsers = usersService.getUser(id);
            if(getUserModel().getProjectid().equals("1")){
                subCityArealist = usersService.getSubCityArealist(id);
            }else{
                subCityArealist = null;
            }
            return "toDetail";
        } catch (Exception e) {
            logger.error("获取ID为" + id + "的用户信息失败!", e);
            sendTextError("获取ID为" + id + "的用户信息失败!");
        }
        return null;
    }
    
    /**
     * A missing "type" parameter is sent to the service as an empty string rather than null. The
     * other three role-tree handlers use the same rule.
     */
    public void leftRolesTreeOnAdd() {
        try {
            String type = getValue("type");
            if (isNull(type)) {
                type = "";
            }
            sendJson(usersService.getLeftRolesTreeOnAdd(getUserModel(), type));
        } catch (Exception e) {
            logger.error("获取角色树失败！", e);
            sendTextError("获取角色树失败！");
        }
    }
    public void rightRolesTreeOnAdd() {
        // Unlike the left tree, a failure here only prints the stack trace, so the client gets no
        // error text.
        try {
            String type = getValue("type");
            if (isNull(type)) {
                type = "";
            }
            sendJson(usersService.getRightRolesTreeOnAdd(getUserModel(), type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void leftRolesTreeOnMod() {
        // Both "id" and "type" default to an empty string. "id" is read through getSQLValue, as
        // the other record keys are.
        try {
            String id = getSQLValue("id");
            if (isNull(id)) {
                id = "";
            }
            String type = getValue("type");
            if (isNull(type)) {
                type = "";
            }
            sendJson(usersService.getLeftRolesTreeOnMod(getUserModel(), id, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rightRolesTreeOnMod() {
        try {
            String id = getSQLValue("id");
            if (isNull(id)) {
                id = "";
            }
            String type = getValue("type");
            if (isNull(type)) {
                type = "";
            }
            sendJson(usersService.getRightRolesTreeOnMod(getUserModel(), id, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Node shape for an EasyUI tree. Its field names become the JSON keys the tree widget reads. A
     * new node starts closed, unchecked, with no icon, and with empty children and attributes.
     */
    static class EasyUiTreeNode {
        private String id; //标识 
        private String text; //文本内容 
        private String state; //节点状态，open or closed
        private boolean checked; //是否被选中
        private Map<String, Object> attributes; //可附加自定义属性
        private String iconCls;
        private List<EasyUiTreeNode> children;
        public static final String STATE_OPEN ="open";
        public static final String STATE_CLOSED = "closed";
        public static final String ICON_CLASS_FOLDER = "icon-folder";
        public static final String ICON_CLASS_FILE = "icon-file";
        public static final String ICON_CLASS_SAVE = "icon-save";
        public static final String ICON_CLASS_ADD = "icon-add";
        public static final String ICON_CLASS_RELOAD = "icon-reload";
        public static final String ICON_CLASS_OK = "icon-ok";
        
        /**
         * 构建树形结构
         * @param request : web 请求，封装请求参数
         * @param tree : 树形结构的构建者(数据库查询、状态等直接由此来完成)
         * @return : 树形结构的 json 字符串
         */
        public static String buildTree(HttpServletRequest request, IEasyUiTree tree){
            // With no "id" parameter, parentId stays null, which asks the builder for the
            // top-level nodes. The parameter is decoded again from ISO-8859-1 to UTF-8. A decode
            // error leaves it null, so the top level is returned instead.
            String parentId = null;
            if(request.getParameter("id") != null){
                try {
                    parentId = new String(request.getParameter("id").getBytes("ISO-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            List<EasyUiTreeNode> parentNodes = tree.getChildren(parentId);
            doBuildTree(parentNodes, tree);
            return JSON.toJSONString(parentNodes);
        }
        
        /**
         * Fetches each node's children even when it will not expand them, because the child count
         * drives the check, state and icon callbacks. Only open nodes get their children attached
         * and are built recursively. Closed nodes are sent with empty children, so the client
         * loads them later by sending their id.
         */
        private static void doBuildTree(List<EasyUiTreeNode> parentNodes, IEasyUiTree tree) {
            for (EasyUiTreeNode node : parentNodes) {
                List<EasyUiTreeNode> childrenNodes = tree.getChildren(node.getId());
                node.checked = tree.isChecked(node.id, childrenNodes.size());
                node.state = tree.getState(node.id, childrenNodes.size());
                if(STATE_OPEN.equals(node.state)){
                    node.setChildren(childrenNodes);
                    doBuildTree(childrenNodes, tree); 
                }
                node.iconCls = tree.getIconClass(node.id, childrenNodes.size());
            }
        }

        public EasyUiTreeNode(String id, String text) {
            this.id = id;
            this.text = text;
            this.state = STATE_CLOSED;
            this.checked = false;
            this.attributes = new HashMap<String, Object>(0);
            this.iconCls = null;
            this.children = new ArrayList<EasyUiTreeNode>(0);
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getState() {
            return state;
        }

        public boolean isChecked() {
            return checked;
        }

        public Map<String, Object> getAttributes() {
            return attributes;
        }

        public List<EasyUiTreeNode> getChildren() {
            return children;
        }

        public void setChildren(List<EasyUiTreeNode> children) {
            this.children = children;
        }
        public String getIconCls() {
            return iconCls;
        }
        
    }
    
    /**
     * Callbacks that buildTree uses: getChildren for the data, and the other three to decide a
     * node's check mark, state and icon from its id and child count.
     */
    interface IEasyUiTree {
        /**
         * 查询父节点下的子节点数据
         * @param parentId : 父节点ID
         * @return
         */
        List<EasyUiTreeNode> getChildren(String parentId);
        /**
         * 是否选中
         * @param id : 当前节点ID
         * @param childrenAmount : 子节点数量 
         * @return
         */
        boolean isChecked(String id, int childrenAmount);
        
        /**
         * 获取树形状态
         * @param id : 当前节点ID
         * @param childrenAmount : 子节点数量 
         * @return
         */
        String getState(String id, int childrenAmount);
        /**
         * 获取图标样式
         * @param id : 当前节点ID
         * @param childrenAmount : 子节点数量 
         * @return
         */
        String getIconClass(String id, int childrenAmount);
    }
    
    
    /**
     * Returns one level of city areas for a lazily loaded tree. With no "id", the top-level
     * entries are marked closed so the client will ask for their children. Entries returned for a
     * given id are marked open, so the tree expands no further below them.
     */
    public void getglobalcityarea(){
    	String careaid = getSQLValue("id");
    	List<GlobalCityarea> cityareaList = getUsersService().getGlobalCityarea(careaid);
    	JSONObject jsonObject;
    	JSONArray jsonArray = new JSONArray();
    	for(GlobalCityarea cityarea:cityareaList){
    		jsonObject = new JSONObject();
            jsonObject.put("id", cityarea.getCAreaid());
            jsonObject.put("text", cityarea.getCAreaname());
            if(isNull(careaid)){
            	jsonObject.put("state", "closed");
            }else{
            	jsonObject.put("state", "open");
            }
            jsonArray.add(jsonObject);
    	}	
    	sendJson(JsonUtil.toDateFormatFastJsonString(jsonArray));
    }
    
    /**
     * Builds the whole area tree in one response, starting from the top-level list. Each top-level
     * entry's children come from TreeUtils, using the area id and name getters for the node
     * fields.
     */
    public void getglobalcityareamod(){
    	List<GlobalCityarea> cityareaList = getUsersService().getGlobalCityarea(null);
    	JSONArray jsonArray = new JSONArray();
    	JSONObject jsonObject;
    	for(GlobalCityarea cityarea:cityareaList){
    		jsonObject = new JSONObject();
            jsonObject.put("id", cityarea.getCAreaid());
            jsonObject.put("text", cityarea.getCAreaname());
            jsonObject.put("children", TreeUtils.toEasyuiTree(new ArrayList(cityarea.getGlobalCityareas()),"getCAreaid","getCAreaname",""));
            jsonArray.add(jsonObject);
    	}
            
    	sendJson(JsonUtil.toDateFormatFastJsonString(jsonArray));
    }
    
    //公司树形结构
    public void companyTree(){
        try {
            String json = EasyUiTreeNode.buildTree(getServletRequest(), new IEasyUiTree() {
                
                @Override
                public List<EasyUiTreeNode> getChildren(String parentId) {
                    // The current user model is passed with every lookup, so each level of the
                    // tree is filtered by the service for that user.
                    List<GlobalCompany> companies = usersService.getCompanies(getUserModel(), parentId);
                    List<EasyUiTreeNode> nodes = new ArrayList<EasyUiTreeNode>();
                    for (GlobalCompany c : companies) {
                        nodes.add(new EasyUiTreeNode(c.getCCompanyid(), c.getCCompanyname()));
                    }
                    return nodes;
                }
                
                @Override
                public boolean isChecked(String id, int childrenAmount) {
                    return false;
                }
                
                @Override
                public String getState(String id, int childrenAmount) {
                    if(childrenAmount > 20){
                        return EasyUiTreeNode.STATE_CLOSED;
                    }
                    return EasyUiTreeNode.STATE_OPEN;
                }
                
                @Override
                public String getIconClass(String id, int childrenAmount) {
                    return childrenAmount > 0 ? EasyUiTreeNode.ICON_CLASS_FOLDER : EasyUiTreeNode.ICON_CLASS_FILE;
                }
            });
            sendJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
