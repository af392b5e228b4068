-- 区域管理：列表（query.action）以 t 为别名查询（CityAreaServiceImpl.queryCityAreas 追加 t.globalCityarea.CAreacode 的条件）
UPDATE `global_authority` SET `c_hql` = 'from GlobalCityarea t' WHERE `c_authcode` = '231';
