/*
 * Serves the web actions for managing staff accounts (brokers): listing, adding, editing, deleting
 * and showing detail, plus JSON feeds for role trees, company trees and department pickers. add
 * and mod both run validator first, check that the login name is unique, stamp audit fields,
 * encrypt the password with the configured key and hand the record to BrokerService. The broker
 * field carries the submitted or loaded record between these steps. bmod, badd and bsearch fill
 * the dept and typeMap fields before returning a view name, and the view reads them from there.
 * Lookups and persistence are delegated to brokerAutoService.
 */
package com.meltavan.global.context.service.broker.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.ActionException;
import com.meltavan.global.context.common.helper.PublicHelper;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.BeanUtils;
import com.meltavan.global.context.common.utils.CryptUtils;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.view.TreeUtils;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalDept;
import com.meltavan.global.context.service.broker.service.BrokerService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Request state lives in instance fields: broker holds the record being added, edited or shown,
 * password holds an optional new password for mod, and companyid and deptid preselect the company
 * and department on the edit view.
 */
public class BrokerAction extends TemplateAction {

    private static final long serialVersionUID = 3136812625082392980L;

    /**
     * Nearly every action delegates its lookups and saves to this service; it is supplied only
     * through its setter.
     */
    private BrokerService brokerAutoService;
    private GlobalBroker broker;
    private Logger logger=Logger.getLogger(this.getClass());
    /**
     * Maps department id to department name for the edit view. bmod fills it with the broker's
     * current department plus every other department of the same company.
     */
    private Map<String, String> dept = new HashMap<>();
    /**
     * Maps broker type code to its display label. badd, bmod and bsearch fill it according to the
     * current user's type; any other user type leaves it empty.
     */
    private Map<String, String> typeMap = new HashMap<>();

    public BrokerService getBrokerAutoService() {
        return brokerAutoService;
    }

    public void setBrokerAutoService(BrokerService brokerAutoService) {
        this.brokerAutoService = brokerAutoService;
    }

    public GlobalBroker getBroker() {
        return broker;
    }

    public void setBroker(GlobalBroker broker) {
        this.broker = broker;
    }

    public Map<String, String> getTypeMap() {
        return typeMap;
    }

    public void setTypeMap(Map<String, String> typeMap) {
        this.typeMap = typeMap;
    }

    /**
     * Plain-text new password from the edit form; mod encrypts it into the record only when it is
     * non-empty.
     */
    private String password;
    private String companyid;
    private String deptid;

    public Map<String, String> getDept() {
        return dept;
    }

    public void setDept(Map<String, String> dept) {
        this.dept = dept;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    @Override
    public void query() throws ActionException {
        CurrentHandler handler = getCurrentHandler();
        UserModel um = handler.getUserModel();
        if (um.getUserType().equals(UserType.USERBROKER)) {
            GlobalDept parentDept = PublicHelper.getObject(GlobalDept.class, um.getDeptid());
            StringBuilder sb = new StringBuilder();
            // The builder starts with the user's own department id in quotes, so each descendant
            // id is appended with a leading comma.
            sb.append("'").append(um.getDeptid()).append("'");
            String deptIds = getAllDeptId(parentDept, sb);
            handler.setConditionHql(" and globalDept.CDeptid in (" + deptIds + ")");
        }
        super.query();
    }

    /**
     * Walks the department tree depth first, appending ",'id'" for each child before descending
     * into it. Every level writes into the same builder, so the return value of the inner calls is
     * ignored and only the outermost result is used. A null child set adds nothing.
     */
    private String getAllDeptId(GlobalDept parentDept, StringBuilder deptId) {
        Set<GlobalDept> depts = parentDept.getGlobalDepts();
        if (depts != null) {
            for (GlobalDept globalDept : depts) {
                deptId.append(",'").append(globalDept.getCDeptid()).append("'");
                getAllDeptId(globalDept, deptId);
            }
        }
        return deptId.toString();
    }

    /**
     * 添加员工
     */
    @Override
    public void add() {
        try {
            if (!validator()) {
                return;
            }
            if (existsUser(broker.getCUsername())) {
                this.sendTextError("这个用户名已经存在！");
                return;
            }
            this.getCurrentHandler();
            UserModel um = this.getUserModel();
            broker.setCAdduser(um.getUserid());
            broker.setCAddusertype(um.getUserType().toString());
            broker.setDtAdddate(new Timestamp(new Date().getTime()));
            // The password is stored as the hex text of its bytes encrypted with the "pwdkey"
            // entry of the custom config; mod applies the same transform, so both paths store the
            // same form.
            broker.setCPassword(CryptUtils.byte2hex(CryptUtils.encrypt(ContextInitialize.getCustomConfig().get("pwdkey"), broker.getCPassword().getBytes())));
            // The lock test ignores case here, so "y" also sets the lock date; mod compares with
            // exact case.
            if (broker.getCIslocked().equalsIgnoreCase("Y")) {
                broker.setDtLockdate(new Timestamp(new Date().getTime()));
            }
            this.brokerAutoService.saveBroker(this.broker);
            this.sendTextMessage("添加员工成功！");
        } catch (Exception e) {
            logger.error("添加员工失败！",e);
            this.sendTextError("添加员工失败！");
        }
    }

    /**
     * 修改员工信息
     */
    @Override
    public String bmod() {
        String id = this.getSQLValue("key");
        try {
            GlobalBroker gb = this.brokerAutoService.getBroker(GlobalBroker.class, id);
            this.setBroker(gb);
            dept.put(gb.getGlobalDept().getCDeptid(), gb.getGlobalDept().getCDeptname());
            List<GlobalDept> globalDeptList = brokerAutoService.getDeptFromCompid(gb.getGlobalDept().getGlobalCompany().getCCompanyid());
            for (GlobalDept globalDept : globalDeptList) {
                // Skips the broker's own department, whose entry was already put above.
                if (!globalDept.getCDeptid().equals(gb.getGlobalDept().getCDeptid())) {
                    dept.put(globalDept.getCDeptid(), globalDept.getCDeptname());
                }
            }
            this.setCompanyid(gb.getGlobalDept().getGlobalCompany().getCCompanyid());
            this.setDeptid(gb.getGlobalDept().getCDeptid());
            // SUPER and SUPERBROKER users may assign both broker types, while USER and USERBROKER
            // users may assign only USERBROKER. badd and bsearch apply the same rule.
            if (this.getUserModel().getUserType() == UserType.SUPER || this.getUserModel().getUserType() == UserType.SUPERBROKER) {
                this.getTypeMap().put("SUPERBROKER", "系统员工类型");
                this.getTypeMap().put("USERBROKER", "用户员工类型");
            } else if (this.getUserModel().getUserType() == UserType.USER || this.getUserModel().getUserType() == UserType.USERBROKER) {
                this.getTypeMap().put("USERBROKER", "用户员工类型");
            }
            return "toMod";
        } catch (Exception e) {
            logger.error("获取ID为" + id + "的员工时失败", e);
            this.sendTextError("获取ID为" + id + "的员工时失败");
            return null;
        }
    }

    /**
     * 保存修改的员工信息
     */
    @Override
    public void mod() {
        try {
            if (!validator()) {
                return;
            }
            GlobalBroker gb = brokerAutoService.getBroker(GlobalBroker.class, broker.getCUid());
            // A null result means the submitted id matched no stored broker.
            if (isNull(gb)) {
                this.sendTextError("请先选择一行再进行修改！");
                return;
            }
            // The uniqueness check runs only when the login name changed, so keeping one's own
            // name is not reported as a duplicate.
            if (!(gb.getCUsername().equals(broker.getCUsername())) && existsUser(broker.getCUsername())) {
                this.sendTextError("这个用户名已经存在！");
                return;
            }
            UserModel um = this.getUserModel();
            if (!isNull(this.getPassword())) {
                broker.setCPassword(CryptUtils.byte2hex(CryptUtils.encrypt(ContextInitialize.getCustomConfig().get("pwdkey"), this.getPassword().getBytes())));
            }
            broker.setCEdituser(um.getUserid());
            broker.setCEditusertype(um.getUserType().toString());
            broker.setDtEditdate(new Timestamp(new Date().getTime()));
            // The merged result replaces broker, so the lock test and the update below act on the
            // merged record.
            this.setBroker(BeanUtils.mergeObject(gb, broker));
            if (broker.getCIslocked().equals("Y")) {
                broker.setDtLockdate(new Timestamp(new Date().getTime()));
            } else if (broker.getCIslocked().equals("N")) {
                broker.setDtLockdate(null);
            }

            this.brokerAutoService.updateBroker(this.broker);
            this.sendTextMessage("修改员工成功！");
        } catch (Exception e) {
            logger.error("修改员工失败！",e);
            this.sendTextError("修改员工失败！");
        }
    }

    @Override
    public String down() {
        return "toDown";
    }

    /**
     * 删除员工
     */
    @Override
    public void del() {
        CurrentHandler handler = getCurrentHandler();
        UserModel um = getUserModel();
        if (Arrays.asList(handler.getPageModel().getDelkey()).contains(um.getUserid())) {
            this.sendTextError("不能把自己当作删除对象");
            return;
        }
        super.del();
    }

    /**
     * 生成树
     */
    public void leftTree() {
        String id = this.getSQLValue("id");
        String type = this.getSQLValue("type");
        String compid = this.getSQLValue("compid");
        id = (id != null && !"".equals(id.trim())) ? id : "-100";
        try {
            UserModel userModel = this.getUserModel();
            this.sendJson(this.brokerAutoService.getTree(this.brokerAutoService.getBrokerNoRoles(GlobalBroker.class, id, type, compid, userModel)));
        } catch (Exception e) {
            logger.error("获取未授予的角色时失败", e);
            this.sendTextError("获取未授予的角色时失败");
        }
    }

    /**
     * Sends the roles already granted to the broker as a tree, with the same "-100" default for a
     * blank id.
     */
    public void rightTree() {
        String id = this.getSQLValue("id");
        id = (id != null && !"".equals(id.trim())) ? id : "-100";
        try {
            this.sendJson(this.brokerAutoService.getTree(this.brokerAutoService.getBrokerRoles(GlobalBroker.class, id)));
        } catch (Exception e) {
            logger.error("获取已授予的角色时失败", e);
            this.sendTextError("获取已授予的角色时失败");
        }
    }

    //校验员工信息
    @Override
    public boolean validator() {
        if (isNull(this.broker)) {
            this.sendTextError("请输入员工相关信息！");
            return false;
        } else if (isNull(this.broker.getCUsername())) {
        	this.sendTextError("请输入登陆名称！");
        	return false;
        } else if (!between(this.broker.getCUsername(), 2, 35)) {
        	this.sendTextError("登陆名称的长度应在2到35之间！");
        	return false;
        } else if (isNull(this.broker.getGlobalDept().getCDeptid())) {
        	this.sendTextError("部门不能为空！");
        	return false;
        } else if (!isNull(this.broker.getCPassword())
                && !between(this.broker.getCPassword() == null ? "" : this.broker.getCPassword(), 6, 25)) {
        	this.sendTextError("密码的长度应在6到25之间！");
        	return false;
        } else if (!between(this.broker.getCRealname() == null ? "" : this.broker.getCRealname(), 0, 20)) {
        	this.sendTextError("真实姓名的最大长度不应超过20个字符！");
        	return false;
        } else if (!between(this.broker.getCUsertype() == null ? "" : this.broker.getCUsertype(), 0, 20)) {
        	this.sendTextError("员工类型最大长度不应超过20个字符！");
        	return false;
        } else if (!isNull(this.broker.getCPhone()) && !this.isPhone(this.broker.getCPhone())) {
        	this.sendTextError("请输入正确的电话号码格式:</br>11位手机号码</br>或者</br>可带区号和不带区号，除数字外，带区号的要含有“-”!");
        	return false;
        } else if (!between(this.broker.getCAddress() == null ? "" : this.broker.getCAddress(), 0, 50)) {
        	this.sendTextError("地址的最大长度不应超过50个字符！");
        	return false;
        } else if (!between(this.broker.getCZipcode() == null ? "" : this.broker.getCZipcode(), 0, 8)) {
        	this.sendTextError("邮政编码的最大长度不应超过8个字符！");
        	return false;
        } else if (isNull(this.broker.getCEmail())) {
        	this.sendTextError("请输入电子邮箱地址（用于找回密码等）！");
        	return false;
        } else if (!between(this.broker.getCEmail() == null ? "" : this.broker.getCEmail(), 0, 50)) {
        	this.sendTextError("电子邮箱的最大长度不应超过50个字符！");
        	return false;
        } else if (!isNull(this.broker.getCEmail()) && !this.isEmail(this.broker.getCEmail())) {
        	this.sendTextError("请输入正确的电子邮箱格式！");
        	return false;
        } else if (!isNull(this.broker.getCIdnum()) && !this.isIdNumber(this.broker.getCIdnum())) {
        	this.sendTextError("请严格按照身份证格式输入身份证号码！");
        	return false;
        } else if (!between(this.broker.getGlobalDept().getCDeptid() == null ? "" : this.broker.getGlobalDept().getCDeptid(), 0, 35)) {
        	this.sendTextError("部门ID的最大长度不应超过35个字符！");
        	return false;
        } else if (!between(this.broker.getCDeptName() == null ? "" : this.broker.getCDeptName(), 0, 50)) {
        	this.sendTextError("部门名称的最大长度不应超过50个字符！");
        	return false;
        } else if (!between(this.broker.getCIslocked() == null ? "" : this.broker.getCIslocked(), 0, 1)) {
        	this.sendTextError("是否锁定的最大长度不应超过1个字符！");
        	return false;
        } else if (isNull(this.getBroker().getCJob())) {
        	this.sendTextError("请输担任的职位！");
        	return false;
        } else if (!between(this.getBroker().getCJob(), 2, 35)) {
        	this.sendTextError("担任职位的长度在2到35个字符之间！");
        	return false;
        }
        return true;
    }

    /**
     * 判断传真号码
     */
    public boolean isFaxLocal(String str) {
        Pattern p1 = null, p2 = null;
        Matcher m = null;
        boolean b = false;
        p1 = Pattern.compile("^[0][1-9]{2,3}-[0-9]{5,10}$");  // 验证带区号的   
        p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");     // 验证没有区号的   
        if (str.length() > 9) {
            m = p1.matcher(str);
            b = m.matches();
        } else {
            m = p2.matcher(str);
            b = m.matches();
        }
        return b;
    }

    /**
     * 验证手机号码
     */
    public static boolean isMobileLocal(String str) {
        // Matches exactly 11 characters: a leading 1, one character from the class [3,4,5,8], then
        // nine digits. For example "13812345678" matches.
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile("^[1][3,4,5,8][0-9]{9}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    public boolean existsUser(String cUsername) {
        return this.brokerAutoService.existsUser(cUsername);
    }

    /**
     * 切换到添加页面
     */

    @Override
    public String badd() {
        if (this.getUserModel().getUserType() == UserType.SUPER || this.getUserModel().getUserType() == UserType.SUPERBROKER) {
            this.getTypeMap().put("SUPERBROKER", "系统员工类型");
            this.getTypeMap().put("USERBROKER", "用户员工类型");
        } else if (this.getUserModel().getUserType() == UserType.USER || this.getUserModel().getUserType() == UserType.USERBROKER) {
            this.getTypeMap().put("USERBROKER", "用户员工类型");
        }
        return "toAdd";
    }

    /**
     * Treats the "id" parameter as a company id; the JSON response is sent inside
     * getDeptFromCompid.
     */
    public void deptSelectAjax() {
        String id = this.getSQLValue("id");
        this.getDeptFromCompid(id);
    }

    /**
     * Sends the company's departments as JSON with dates formatted, and returns them in a new
     * list. An empty or null id sends nothing and returns an empty list.
     */
    public List<GlobalDept> getDeptFromCompid(String id) {
        List<GlobalDept> globalDepts = new ArrayList<>();
        if (id != null && !"".equals(id)) {
            List<GlobalDept> gds = this.brokerAutoService.getDeptFromCompid(id);
            globalDepts.addAll(gds);
            this.sendJson(JsonUtil.toDateFormatFastJsonString(globalDepts));
        }
        return globalDepts;
    }

    /**
     * 列表 公司 树查询条件
     */
    public void companyTreeSearch() {
        UserModel userModel = this.getUserModel();
        List<GlobalCompany> parents = initTree(userModel, null, null);
        StringBuffer json = new StringBuffer();
        buildJSONSearch(userModel, parents, json);
        this.sendJson(json.toString());
    }

    /**
     * Loads the departments of the company named by the "compname" parameter. Each department
     * becomes an entry whose id and text are both its name, so two departments A and B give
     * [{"id":"A","text":"A"},{"id":"B","text":"B"}]. No departments gives "[]".
     */
    public void deptCombboxSearch() {//combbox部门
        try {
            String compname = this.getValue("compname");
            List<GlobalDept> depts = this.getBrokerAutoService().getDeptFromCompName(compname);
            StringBuffer json = new StringBuffer();
            json.append("[");
            if (depts != null && depts.size() > 0) {
                for (int i = 0; i < depts.size(); i++) {
                    GlobalDept dept = depts.get(i);
                    json.append("{");
                    json.append("\"id\"");
                    json.append(":");
                    json.append(JsonUtil.toFastJsonString(dept.getCDeptname()));
                    json.append(",");
                    json.append("\"text\"");
                    json.append(":");
                    json.append(JsonUtil.toFastJsonString(dept.getCDeptname()));
                    json.append("}");
                    if (i != depts.size() - 1) {
                        json.append(",");
                    }
                }
            }
            json.append("]");
            this.sendJson(json.toString());
        } catch (Exception e) {
            logger.error("获取部门下拉框时失败",e);
            this.sendTextError("获取部门下拉框时失败");
        }
    }

    /**
     * Appends a JSON array of company nodes whose id and text are both the company name, escaped
     * by JsonUtil. It recurses into the children findByCondition returns and adds a "children" key
     * only when there are some. Commas go between siblings by index, and a null or empty list
     * gives "[]".
     */
    public void buildJSONSearch(UserModel userModel, List<GlobalCompany> categories, StringBuffer json) {
        json.append("[");
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                GlobalCompany category = categories.get(i);
                json.append("{");
                json.append("\"id\"");
                json.append(":");
                json.append(JsonUtil.toFastJsonString(category.getCCompanyname()));
                json.append(",");
                json.append("\"text\"");
                json.append(":");
                json.append(JsonUtil.toFastJsonString(category.getCCompanyname()));
                List<GlobalCompany> children = findByCondition(category.getCCompanyid(), userModel);
                if (children != null && children.size() > 0) {
                    json.append(",");
                    json.append("\"children\"");
                    json.append(":");
                    buildJSONSearch(userModel, children, json);
                }
                json.append("}");
                if (i != categories.size() - 1) {
                    json.append(",");
                }
            }
        }
        json.append("]");
    }

    /**
     * 添加时的生成公司树
     */
    public void companyTree() {
        String userType = this.getValue("usertype");
        if (this.getUserModel().getUserType() == UserType.SUPER) {
            if ("SUPERBROKER".equals(userType))
                this.sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(this.getBrokerAutoService().getCompanies(this.getUserModel()), "getCCompanyid", "getCCompanyname", "getGlobalCompanies")));
            else if ("USERBROKER".equals(userType))
                this.sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(this.getBrokerAutoService().getCompaniesByProjectId(this.getUserModel().getProjectid()), "getCCompanyid", "getCCompanyname", "getGlobalCompanies")));
        } else if (this.getUserModel().getUserType() == UserType.SUPERBROKER) {
            if ("SUPERBROKER".equals(userType))
                this.sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(this.getBrokerAutoService().getCompanies(this.getUserModel().getCompanyid()), "getCCompanyid", "getCCompanyname", "getGlobalCompanies")));
            else if ("USERBROKER".equals(userType))
                this.sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(this.getBrokerAutoService().getCompaniesByProjectId(this.getUserModel().getProjectid()), "getCCompanyid", "getCCompanyname", "getGlobalCompanies")));
        } else if (this.getUserModel().getUserType() == UserType.USER) {
            if ("USERBROKER".equals(userType))
                this.sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(this.getBrokerAutoService().getCompanies(this.getUserModel()), "getCCompanyid", "getCCompanyname", "getGlobalCompanies")));
        } else if (this.getUserModel().getUserType() == UserType.USERBROKER) {
            if ("USERBROKER".equals(userType))
                this.sendJson(JsonUtil.toDateFormatFastJsonString(TreeUtils.toEasyuiTree(this.getBrokerAutoService().getCompanies(this.getUserModel().getCompanyid()), "getCCompanyid", "getCCompanyname", "getGlobalCompanies")));
        }
    }

    public List<GlobalCompany> initTree(UserModel userModel, String ownerid, String usertype) {
        return brokerAutoService.getTreeNoFather(userModel, ownerid, usertype);
    }

    /**
     * Like buildJSONSearch but uses the company id as the node id and can filter. With only
     * ownerid given, it keeps companies whose owning user has that id. With only usertype given,
     * USERBROKER keeps companies owned by USER-type users and SUPERBROKER keeps those owned by
     * SUPER users. With both or neither given, it keeps everything. The same filters apply at
     * every depth.
     */
    private void buildJSON(UserModel userModel, List<GlobalCompany> categories, StringBuffer json, String ownerid, String usertype) {
        json.append("[");
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                GlobalCompany category = categories.get(i);
                if (isNull(usertype) && !isNull(ownerid)) {
                    if (!ownerid.equals(category.getGlobalUsers().getCUid())) {
                        continue;
                    }
                } else if (isNull(ownerid) && !isNull(usertype)) {
                    if (usertype.equalsIgnoreCase("USERBROKER")) {
                        if (!"USER".equalsIgnoreCase(category.getGlobalUsers().getCUsertype())) {
                            continue;
                        }
                    } else if (usertype.equalsIgnoreCase("SUPERBROKER")) {
                        if (!"SUPER".equalsIgnoreCase(category.getGlobalUsers().getCUsertype())) {
                            continue;
                        }
                    }
                }
                json.append("{");
                json.append("\"id\"");
                json.append(":");
                json.append("\"");
                json.append(category.getCCompanyid());
                json.append("\"");
                json.append(",");
                json.append("\"text\"");
                json.append(":");
                json.append("\"");
                json.append(category.getCCompanyname());
                json.append("\"");
                List<GlobalCompany> children = findByCondition(category.getCCompanyid(), userModel);
                if (children != null && children.size() > 0) {
                    json.append(",");
                    json.append("\"children\"");
                    json.append(":");
                    buildJSON(userModel, children, json, ownerid, usertype);
                }
                json.append("}");
                if (i != categories.size() - 1) {
                    json.append(",");
                }
            }
        }
        json.append("]");
    }

    public List<GlobalCompany> findByCondition(String cCompanyid, UserModel userModel) {
        return brokerAutoService.findByCondition(cCompanyid, userModel);
    }
    
    @Override
    public String detail(){
    	String id = this.getSQLValue("key");
        try {
			this.setBroker(brokerAutoService.getBroker(GlobalBroker.class, id));
			// 以下只为显示而改写，移出会话，免得随后的事务把它写回数据库
			this.getTemplateService().clear(broker);
			// Each user name is looked up while its matching type field still holds the code,
			// which the following call then replaces with a label.
			this.broker.setCAdduser(PublicHelper.getUserName(broker.getCAdduser(), broker.getCAddusertype()));
			this.broker.setCAddusertype(UserType.enToZH(broker.getCAddusertype()));
			this.broker.setCEdituser(PublicHelper.getUserName(broker.getCEdituser(), broker.getCEditusertype()));
			this.broker.setCEditusertype(UserType.enToZH(broker.getCEditusertype()));
			return "toDetail";
		} catch (Exception e) {
			logger.error("获取ID为"+id+"的员工信息失败!",e);
			this.sendTextError("获取ID为"+id+"的员工信息失败!");
			return null;
		}
    }
    
    /**
     * 切换到查询页面
     */
    @Override
    public String bsearch() {
        if (this.getUserModel().getUserType() == UserType.SUPER || this.getUserModel().getUserType() == UserType.SUPERBROKER) {
            this.getTypeMap().put("SUPERBROKER", "系统员工类型");
            this.getTypeMap().put("USERBROKER", "用户员工类型");
        } else if (this.getUserModel().getUserType() == UserType.USER || this.getUserModel().getUserType() == UserType.USERBROKER) {
            this.getTypeMap().put("USERBROKER", "用户员工类型");
        }
        return "toSearch";
    }

}
