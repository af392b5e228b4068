/*
 * Implements the city area service over a DAO supplied by setter, which every method reaches
 * through its getter. Plain persistence calls pass straight through. The tree methods load child
 * areas, then handleCityAreas prunes excluded subtrees, marks each node open or closed by counting
 * its children, and expands chosen nodes. doExpandCityAreas recurses back into handleCityAreas one
 * level per call, and ancestry checks walk each area's parent links in memory.
 */
package com.meltavan.global.context.service.cityarea.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.ParamModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.service.cityarea.dao.CityAreaDao;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CityAreaServiceImpl implements CityAreaService {

    CityAreaDao globalCityAreaDao;

    /**
     * 判断某个地区是否是另一个地区的上级地区（任意层级）
     *
     * @param superCity   上级地区
     * @param targetCity  下级地区
     */
    public static boolean isSuperCityArea(GlobalCityarea superCity,
                                          GlobalCityarea targetCity) {
        // Starts at the target's parent, so an area is never its own ancestor. The loop compares
        // ids up the chain until it reaches a null parent. Example: with chain A, B, C,
        // isSuperCityArea(A, C) is true and isSuperCityArea(C, C) is false.
        GlobalCityarea fatherCity = targetCity.getGlobalCityarea();
        while (fatherCity != null) {
            if (fatherCity.getCAreaid().equals(superCity.getCAreaid())) {
                return true;
            }
            fatherCity = fatherCity.getGlobalCityarea();
        }
        return false;
    }

    public static boolean isFatherCityArea(GlobalCityarea fatherCity,
                                           GlobalCityarea targetCity) {
        // Checks only the direct parent; an area with no parent yields false.
        if (targetCity.getGlobalCityarea() != null
                && targetCity.getGlobalCityarea().getCAreaid()
                .equals(fatherCity.getCAreaid())) {
            return true;
        }

        return false;
    }

    public CityAreaDao getGlobalCityAreaDao() {
        return globalCityAreaDao;
    }

    public void setGlobalCityAreaDao(CityAreaDao cityAreaDao) {
        this.globalCityAreaDao = cityAreaDao;
    }

    public void save(Object entity) throws ServiceException {
        getGlobalCityAreaDao().save(entity);
    }

    public <T> void delete(Class<T> clazz, String id) throws ServiceException {
        getGlobalCityAreaDao().delete(clazz, id);
    }

    public <T> void deleteAll(Class<T> clazz, String[] ids)
            throws ServiceException {
        // Makes one DAO delete per id in array order. An exception on one id leaves the later ids
        // unprocessed.
        for (String id : ids) {
            getGlobalCityAreaDao().delete(clazz, id);
        }
    }

    public void update(Object entity) throws ServiceException {
        getGlobalCityAreaDao().update(entity);
    }

    public String generateCityAreaKey() throws ServiceException {
        // Key generation is delegated with the entity name and its id property given as strings.
        return getGlobalCityAreaDao().generateKey("GlobalCityarea", "CAreaid");
    }

    public <T> T find(Class<T> clazz, String id) throws ServiceException {
        return getGlobalCityAreaDao().find(clazz, id);
    }

    public boolean isAreaCodeOccupied(String areaCode) {
        // A code counts as taken when the DAO finds any area that has it.
        if (getGlobalCityAreaDao().findCityByAreaCode(areaCode) != null) {
            return true;
        }
        return false;
    }

    public List<GlobalCityarea> getCityAreas(String parentCityId,
                                             String[] excludeCityIds, String[] expandedCityIds) {
        // 获取子地区
        List<GlobalCityarea> cityAreas = getGlobalCityAreaDao()
                .findGlobalCityarea(parentCityId);

        // 处理地区
        return handleCityAreas(cityAreas, excludeCityIds, expandedCityIds);
    }

    public List<AreaType> getSubAreaTypes(String cityId) {
        // If the id resolves to null, AreaType.getSubAreaTypes throws when it reads the area code.
        GlobalCityarea cityArea = findCityarea(cityId);

        return AreaType.getSubAreaTypes(cityArea);
    }

    public Object queryCityAreas(CurrentHandler handler) {
        Map<String, Object> result = new HashMap<String, Object>();

        String query = handler.getPageModel().getQuery();

        boolean isEmptyQuery = true;
        // The query is read as a JSON array of strings, each itself a JSON object parsed as a
        // ParamModel. It counts as empty unless some entry has a non-empty value. Example: "[]",
        // or an array whose only entry has an empty value, keeps isEmptyQuery true.
        if (query != null && !"".equals(query) && !"[]".equals(query)) {
            for (String token : JsonUtil.toFastJsonObject(query, String[].class)) {
                String value = JsonUtil.toFastJsonObject(token, ParamModel.class).getValue();
                if (value != null && !"".equals(value)) {
                    isEmptyQuery = false;
                    break;
                }
            }
        }

        // 如果未输入查询参数，默认查询上级地区编码为100000的地区
        if (isEmptyQuery) {
            // Must be set before findListByPage below, which receives the same handler.
            handler.setAppendHql("and t.globalCityarea.CAreacode='100000'");
            result.put("rows",
                    handleCityAreas(getGlobalCityAreaDao().findListByPage(handler, true), null, null));

            // Read after the paged fetch, so any total that call stored on the page model is the
            // one returned.
            result.put("total", handler.getPageModel().getTotal());
        } else {
            result.put("rows",
                    handleCityAreas(getGlobalCityAreaDao().findListByPage(handler, true), null, null));

            result.put("total", handler.getPageModel().getTotal());
        }

        return result;
    }

    /**
     * 处理城市，通过判断是否有子城市来标注是否是树枝节点。同时可以删除某些结点(剪枝)以及展开某些结点（令某些结点展开）
     *
     * @param cities          未处理的城市
     * @param excludeCityIds  需要排除的城市id
     * @param expandedCityIds 需要展开的城市id
     */
    private List<GlobalCityarea> handleCityAreas(
            List<GlobalCityarea> cities, String[] excludeCityIds,
            String[] expandedCityIds) {
        // 剪枝（删除不需要的枝节）
        if (excludeCityIds != null) {
            // Because of the break, each excluded id removes at most one entry: the first that is
            // that area or one of its descendants. An id that resolves to null throws once the
            // list is non-empty.
            for (String id : excludeCityIds) {
                GlobalCityarea superCity = findCityarea(id);

                for (Iterator<GlobalCityarea> it = cities.iterator(); it.hasNext(); ) {
                    GlobalCityarea targetCity = it.next();
                    if (superCity.getCAreaid().equals(targetCity.getCAreaid())
                            || isSuperCityArea(superCity, targetCity)) {
                        it.remove();
                        break;
                    }
                }
            }
        }

        // 标注是否是树枝结点
        for (Iterator<GlobalCityarea> it = cities.iterator(); it.hasNext(); ) {
            GlobalCityarea targetCity = it.next();

            // Runs after pruning, so removed entries cost no count query. It runs before
            // expansion, so the open state set on expanded nodes is not overwritten. Each
            // remaining area costs one DAO count.
            if (getGlobalCityAreaDao().getChildrenCityAreasAmount(targetCity.getCAreaid()) == 0) {
                targetCity.setState("open");
            } else {
                targetCity.setState("closed");
            }
        }

        // 展开指定结点
        if (expandedCityIds != null) {
            // For each target, expands only the first listed area that is a strict ancestor of it.
            // A target that is itself listed, or that has no ancestor in the list, stays as
            // marked.
            for (String id : expandedCityIds) {
                GlobalCityarea targetCity = findCityarea(id);

                for (GlobalCityarea city : cities) {
                    if (isSuperCityArea(city, targetCity)) {
                        doExpandCityAreas(city, targetCity);
                        break;
                    }
                }
            }
            return cities;
        } else {
            return cities;
        }
    }

    /**
     * 展开城市
     *
     * @param superCity  targetCity的上级城市
     * @param targetCity 需要展开到的城市
     */
    private void doExpandCityAreas(GlobalCityarea superCity,
                                   GlobalCityarea targetCity) {
        // Overrides the closed mark from handleCityAreas, since this node now shows its children.
        superCity.setState("open");

        List<GlobalCityarea> childrenCityList = getGlobalCityAreaDao()
                .findGlobalCityarea(superCity.getCAreaid());
        // Recursing with the same target expands one level per call and stops at the target's
        // parent. Example: for chain A, B, C, D with target D, expanding A loads B, B loads C, C
        // loads D, and D is not its own ancestor.
        handleCityAreas(childrenCityList, null,
                new String[]{targetCity.getCAreaid()});

        // 子地区按地区编码排序
        Set<GlobalCityarea> childrenCitySet = new TreeSet<GlobalCityarea>(
                new Comparator<GlobalCityarea>() {
                    public int compare(GlobalCityarea o1, GlobalCityarea o2) {
                        return o1.getCAreacode().compareTo(o2.getCAreacode());
                    }
                });
        childrenCitySet.addAll(childrenCityList);

        superCity.setChildren(childrenCitySet);
    }

    public GlobalCityarea findCityarea(String cityAreaId) {
        // Loads one area by primary key through the DAO's generic find.
        return getGlobalCityAreaDao().find(GlobalCityarea.class, cityAreaId);
    }
}
