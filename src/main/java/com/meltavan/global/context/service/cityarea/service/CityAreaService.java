/*
 * Declares the city area service: generic find, save, update and delete by entity class and id,
 * key generation, an area-code occupancy check, loading child areas as tree nodes, the child types
 * allowed under an area, and a paged query driven by a request handler.
 */
package com.meltavan.global.context.service.cityarea.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalCityarea;

import java.util.List;

public interface CityAreaService {
    public <T> T find(Class<T> clazz, String id) throws ServiceException;

    public void save(Object entity) throws ServiceException;

    public <T> void delete(Class<T> clazz, String id) throws ServiceException;

    public <T> void deleteAll(Class<T> clazz, String[] ids) throws ServiceException;

    public void update(Object entity) throws ServiceException;

    GlobalCityarea findCityarea(String cityAreaId);

    String generateCityAreaKey() throws ServiceException;

    boolean isAreaCodeOccupied(String areaCode);

    List<GlobalCityarea> getCityAreas(String parentCityId, String[] excludeCityIds, String[] expandedCityIds);

    List<AreaType> getSubAreaTypes(String cityId);

    Object queryCityAreas(CurrentHandler handler);
}
