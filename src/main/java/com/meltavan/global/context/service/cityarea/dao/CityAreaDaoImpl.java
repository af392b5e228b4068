/*
 * Implements CityAreaDao by delegating every call to an injected TemplateDAO. Parameterised
 * queries are passed as a two-element array: the HQL with "?" placeholders, and the argument
 * values encoded as a JSON array string by JsonUtil.
 */
package com.meltavan.global.context.service.cityarea.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalCityarea;

import java.util.List;

public class CityAreaDaoImpl implements CityAreaDao {

    /**
     * Must be injected through setTemplateDAO before any method is called, since every operation
     * goes through it.
     */
    private TemplateDAO templateDAO;

    public TemplateDAO getTemplateDAO() {
        return templateDAO;
    }

    public void setTemplateDAO(TemplateDAO templateDAO) {
        this.templateDAO = templateDAO;
    }

    @Override
    public <T> T find(Class<T> clazz, String id) throws DAOException {
        return getTemplateDAO().getObject(clazz, id);
    }


    @Override
    public void save(Object entity) throws DAOException {
        getTemplateDAO().save(entity);

    }

    @Override
    public <T> void delete(Class<T> clazz, String id) throws DAOException {
        getTemplateDAO().delete(clazz, id);

    }

    @Override
    public void update(Object entity) throws DAOException {
        getTemplateDAO().update(entity);
    }

    @Override
    public <T> String generateKey(String entityName, String columnName) throws DAOException {
        // Keys are always generated with KeysType.EVERYSECOND, whatever entity and column are
        // requested.
        return getTemplateDAO().generateKey(entityName, columnName, KeysType.EVERYSECOND);
    }

    @Override
    public GlobalCityarea findCityByAreaCode(String areaCode) {
        String[] args = new String[]{areaCode};
        // The result is cast to GlobalCityarea, so the query must select whole entities.
        return (GlobalCityarea) getTemplateDAO().findObject(new String[]{"from GlobalCityarea t where t.CAreacode=?", JsonUtil.toFastJsonString(args)});
    }

    @Override
    public <T> List findAll(String hql) {
        return getTemplateDAO().findAll(hql);
    }

    @Override
    public int findSize(String[] hql) {
        return getTemplateDAO().findSize(hql);
    }

    @Override
    public List<GlobalCityarea> findGlobalCityarea(String parentCityId) {
        if (parentCityId == null) {
            // A null parent selects the areas with no parent, using a literal null comparison
            // instead of a bound argument. Both branches order by area code ascending.
            return getTemplateDAO().find("from GlobalCityarea t where t.globalCityarea.CAreaid=null order by t.CAreacode asc");
        } else {
            String[] args = new String[]{parentCityId};
            return getTemplateDAO().find(new String[]{"from GlobalCityarea t where t.globalCityarea.CAreaid=? order by t.CAreacode asc", JsonUtil.toFastJsonString(args)});
        }
    }

    @Override
    public int getChildrenCityAreasAmount(String parentCityId) {
        String[] args = new String[]{parentCityId};
        // Counts direct children only, through findSize on a count query with the parent id as the
        // single argument.
        return getTemplateDAO().findSize(new String[]{"select count(*) from GlobalCityarea t where t.globalCityarea.CAreaid=?", JsonUtil.toFastJsonString(args)});
    }

    @Override
    public List<GlobalCityarea> findListByPage(CurrentHandler handler, boolean isSearch) {
        return getTemplateDAO().findListByPage(handler, isSearch);
    }
}
