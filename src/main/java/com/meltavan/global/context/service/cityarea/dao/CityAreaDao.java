/*
 * Declares the persistence operations for city areas: generic find, save, update, delete and key
 * generation, plus queries for lookup by area code, children of a parent area, child counts and
 * paged listing.
 */
package com.meltavan.global.context.service.cityarea.dao;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalCityarea;

import java.util.List;

public interface CityAreaDao {

    public <T> T find(Class<T> clazz, String id) throws DAOException;


    public <T> List findAll(final String hql);

    public int findSize(final String[] hql);

    public void save(Object entity) throws DAOException;

    public <T> void delete(Class<T> clazz, String id) throws DAOException;

    public void update(Object entity) throws DAOException;

    public <T> String generateKey(String entityName, String columnName) throws DAOException;
    
    public GlobalCityarea findCityByAreaCode(String areaCode);

    /**
     * The parent id selects the level; CityAreaDaoImpl treats null as meaning the top-level areas.
     */
    public List<GlobalCityarea> findGlobalCityarea(String parentCityId);

    public int getChildrenCityAreasAmount(String parentCityId);

    public List<GlobalCityarea> findListByPage(CurrentHandler handler, boolean isSearch);

}
