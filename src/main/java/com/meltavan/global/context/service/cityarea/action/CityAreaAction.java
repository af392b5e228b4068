/*
 * Handles the web requests for administrative city areas (create, edit, view, list and tree
 * queries) and passes the work to CityAreaService. Requests that change data use the shared
 * cityArea field: validator first trims and checks it, then add or mod stamps audit fields and
 * saves it. Query-style requests read posted parameters and send the service's results back as
 * JSON. Failures are logged and reported to the client as text errors, not thrown.
 */
package com.meltavan.global.context.service.cityarea.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.ex.ActionException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.utils.BeanUtils;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.view.TreeUtils;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.service.cityarea.service.CityAreaService;

import java.util.List;

public class CityAreaAction extends TemplateAction {

    /**
     * Shared area record: validator, add and mod read it, while bmod, detail and mod replace it
     * with a loaded or merged entity before the view renders.
     */
    private GlobalCityarea cityArea;

    public GlobalCityarea getCityArea() {
        return cityArea;
    }

    public void setCityArea(GlobalCityarea cityArea) {
        this.cityArea = cityArea;
    }

    private Logger logger = Logger.getLogger(this.getClass());

    public CityAreaService getGlobalCityAreaAutoService() {
        return globalCityAreaAutoService;
    }

    public void setGlobalCityAreaAutoService(CityAreaService globalCityAreaAutoService) {
        this.globalCityAreaAutoService = globalCityAreaAutoService;
    }

    private CityAreaService globalCityAreaAutoService;


    /**
     * Trims the five free-text fields in place and leaves null fields null, so the isNull checks
     * in validator still catch missing input. For example, " 110101 " becomes "110101" and then
     * passes the six-character length check.
     */
    private void preprocess() {
        if (cityArea == null) {
            return;
        }
        if (cityArea.getCAreacode() != null) {
            cityArea.setCAreacode(cityArea.getCAreacode().trim());
        }

        if (cityArea.getCAreaname() != null) {
            cityArea.setCAreaname(cityArea.getCAreaname().trim());
        }

        if (cityArea.getCAreatype() != null) {
            cityArea.setCAreatype(cityArea.getCAreatype().trim());
        }

        if (cityArea.getCZipcode() != null) {
            cityArea.setCZipcode(cityArea.getCZipcode().trim());
        }

        if (cityArea.getCZonecode() != null) {
            cityArea.setCZonecode(cityArea.getCZonecode().trim());
        }
    }

    @Override
    public boolean validator() {
        preprocess();

        if (isNull(cityArea.getCAreacode())) {
            sendTextError("请输入区划编码！");
            return false;
        }

        if (cityArea.getCAreacode().length() != 6) {
            sendTextError("区划编码长度为  6！");
            return false;
        }

        if (isNull(cityArea.getCAreaname())) {
            sendTextError("请输入区域名称！");
            return false;
        }

        if (!between(cityArea.getCAreaname(), 2, 35)) {
            sendTextError("区域名称长度2~35！");
            return false;
        }

        if (isNull(cityArea.getCAreatype())) {
            sendTextError("请选择区域类型！");
            return false;
        }

        if (isNull(cityArea.getGlobalCityarea()) || isNull(cityArea.getGlobalCityarea().getCAreaid())) {
            sendTextError("请选择所属区域！");
            return false;
        }

        if (!isNull(cityArea.getCZipcode()) && !isPinteger(cityArea.getCZipcode())) {
            sendTextError("邮政编码必须是数字组成！");
            return false;
        }

        if (!isNull(cityArea.getCZonecode()) && !isPinteger(cityArea.getCZonecode())) {
            sendTextError("区号必须是数字组成！");
            return false;
        }
        return true;
    }

    @Override
    public void query() throws ActionException {
        try {
            // With no "id" posted, the current handler's listing is returned; with an id, only
            // that parent's children are returned.
            String parentCityId = getPostValue("id");
            if (isNull(parentCityId)) {
                sendJson(JsonUtil.toFastJsonString(getGlobalCityAreaAutoService().queryCityAreas(getCurrentHandler())));
            } else {
                sendJson(JsonUtil.toFastJsonString(getGlobalCityAreaAutoService().getCityAreas(parentCityId, null, null)));
            }
        } catch (Exception e) {
            logger.error("查询信息时出错!", e);
            sendTextQueryError("查询信息时出错!");
        }
    }

    public void areaTree() {
        // When editing, bModCityAreaId names the area being modified. It is passed as the second
        // argument to getCityAreas, and its parent's id as the third, so the tree can be built
        // around the area's current position.
        String parentCityId = getPostValue("id");
        String bModCityAreaId = getPostValue("bModCityAreaId");
        String[] excludedCityIds = bModCityAreaId == null ? null : new String[]{bModCityAreaId};
        GlobalCityarea parentCity = bModCityAreaId == null ? null : getGlobalCityAreaAutoService().findCityarea(bModCityAreaId).getGlobalCityarea();
        String[] expandedCityIds = parentCity == null ? null : new String[]{parentCity.getCAreaid()};
        List<GlobalCityarea> cities = getGlobalCityAreaAutoService().getCityAreas(parentCityId, excludedCityIds, expandedCityIds);
        // TreeUtils is given getter names for each node's id, label and children.
        sendJson(JsonUtil.toFastJsonString(TreeUtils.toEasyuiTree(cities, "getCAreaid", "getCAreaname", "getChildren")));
    }

    public void subAreaTypes() {
        String parentCityId = getPostValue("parentCityId");
        sendJson(JsonUtil.toFastJsonString(getGlobalCityAreaAutoService().getSubAreaTypes(parentCityId)));
    }

    @Override
    public String badd() {
        return "toAdd";
    }

    @Override
    public void add() {
        try {
            if (!validator()) {
                return;
            }

            // A duplicate area code stops the insert before a key is generated.
            if (getGlobalCityAreaAutoService().isAreaCodeOccupied(cityArea.getCAreacode())) {
                sendTextError("行政区划码已经被使用！");
                return;
            }

            // The key, creator id, creator type and creation time are set here, never from the
            // submitted form.
            cityArea.setCAreaid(getGlobalCityAreaAutoService().generateCityAreaKey());
            cityArea.setCAdduser(getUserModel().getUserid());
            cityArea.setCAddusertype(getUserModel().getUserType().toString());
            cityArea.setDtAdddate(new java.sql.Timestamp(new java.util.Date().getTime()));

            getGlobalCityAreaAutoService().save(cityArea);

            sendTextMessage("添区域成功！");
        } catch (Exception e) {
            logger.error("添加区域失败！", e);
            sendTextError("添加区域失败！");
        }
    }

    @Override
    public String bmod() {
        String id = getPostValue("key");
        try {
            // Loads the record for the edit form. On failure, null is returned after the error
            // text is sent.
            cityArea = getGlobalCityAreaAutoService().findCityarea(id);
            return "toMod";
        } catch (Exception e) {
            logger.error("获取ID为" + id + "的区域时失败", e);
            sendTextError("获取ID为" + id + "的区域时失败");
        }
        return null;
    }

    @Override
    public void mod() {
        try {
            if (!validator()) {
                return;
            }

            GlobalCityarea oldCityArea = getGlobalCityAreaAutoService().findCityarea(cityArea.getCAreaid());
            // The code's uniqueness is checked only when it changed, so resaving an area with its
            // own code is not rejected as occupied.
            if (!oldCityArea.getCAreacode().equals(cityArea.getCAreacode())) {
                if (getGlobalCityAreaAutoService().isAreaCodeOccupied(cityArea.getCAreacode())) {
                    sendTextError("行政区划码已经被使用！");
                    return;
                }
            }

            cityArea.setCEdituser(getUserModel().getUserid());
            cityArea.setCEditusertype(getUserModel().getUserType().toString());
            cityArea.setDtEditdate(new java.sql.Timestamp(new java.util.Date().getTime()));

            // The submitted object is merged with the stored one, and the result is what update
            // persists and what cityArea holds afterwards.
            cityArea = BeanUtils.mergeObject(oldCityArea, cityArea);
            getGlobalCityAreaAutoService().update(cityArea);

            sendTextMessage("修改区域成功！");
        } catch (Exception e) {
            logger.error("修改区域失败！", e);
            sendTextError("修改区域失败！");
        }
    }

    @Override
    public String bsearch() {
        return "toSearch";
    }

    @Override
    public String detail() {
        String id = getPostValue("key");
        try {
            // the request parameter arrives as ISO-8859-1 bytes; re-decode it as UTF-8
            id = new String(id.getBytes("ISO-8859-1"), "UTF-8");
            cityArea = getGlobalCityAreaAutoService().find(GlobalCityarea.class, id);
            return "toDetail";
        } catch (Exception e) {
            logger.error("获取ID为" + id + "的区域失败!", e);
            sendTextError("获取ID为" + id + "的区域失败!");
        }
        return null;
    }

}
