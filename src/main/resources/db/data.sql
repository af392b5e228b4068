-- 初始数据：项目、超级管理员、菜单及操作权限
-- 超级管理员 admin 的密码为 admin123（按 LoginAction 的方式以 custom.properties 的 pwdkey 加密）

INSERT INTO `global_projects` (`c_projectid`, `c_enname`, `c_cnname`, `c_note`, `c_logmodelname`, `c_logdetailmodelname`, `c_adduser`, `dt_adddate`, `c_isenable`)
VALUES ('1', 'global', '管理平台', '平台的后台管理', 'GlobalLogs', 'GlobalLogsdetail', 'admin', NOW(), 'Y');

INSERT INTO `global_users` (`c_uid`, `c_username`, `c_password`, `c_realname`, `c_usertype`, `c_islocked`, `c_adduser`, `c_addusertype`, `dt_adddate`, `c_projectid`)
VALUES ('1', 'admin', 'DB1B315D611FEC4759832F85A9A9C48B', '系统管理员', 'SUPER', 'N', 'admin', 'SUPER', NOW(), '1');

INSERT INTO `global_authority` (`c_authcode`, `c_cname`, `c_ename`, `c_parentcode`, `c_isshow`, `c_ismenu`, `c_action`, `c_modelName`, `c_url`, `c_isopen`, `target`, `i_ordered`, `isenable`, `c_projectid`, `c_adduser`, `dt_adddate`, `c_actiontype`, `c_addusertype`, `c_jsmethod`) VALUES
('1', '系统管理', 'System', NULL, 'Y', 'N', NULL, NULL, NULL, 'N', 'main', 1, 'Y', NULL, 'admin', NOW(), NULL, 'SUPER', NULL),
('10', '用户管理', 'UserManage', '1', 'Y', 'Y', NULL, 'GlobalUsers', 'Contents/global/users/list.ftl', 'N', 'main', 2, 'Y', NULL, 'admin', NOW(), 'Navi', 'SUPER', NULL),
('101', '用户查询', 'UserManageQuery', '10', 'N', 'N', '/global/users/query.action', 'GlobalUsers', NULL, 'N', 'main', 3, 'Y', NULL, 'admin', NOW(), 'query', 'SUPER', NULL),
('102', '用户添加', 'UserManageAdd', '10', 'N', 'N', '/global/users/add.action', 'GlobalUsers', NULL, 'N', 'main', 4, 'Y', NULL, 'admin', NOW(), 'add', 'SUPER', NULL),
('103', '用户修改', 'UserManageMod', '10', 'N', 'N', '/global/users/mod.action', 'GlobalUsers', NULL, 'N', 'main', 5, 'Y', NULL, 'admin', NOW(), 'edit', 'SUPER', NULL),
('104', '用户删除', 'UserManageDel', '10', 'N', 'N', '/global/users/del.action', 'GlobalUsers', NULL, 'N', 'main', 6, 'Y', NULL, 'admin', NOW(), 'del', 'SUPER', NULL),
('105', '用户详细', 'UserManageDetail', '10', 'N', 'N', '/global/users/detail.action', 'GlobalUsers', NULL, 'N', 'main', 7, 'Y', NULL, 'admin', NOW(), 'detail', 'SUPER', NULL),
('106', '用户导出', 'UserManageDownload', '10', 'N', 'N', '/global/users/downLoad.action', 'GlobalUsers', NULL, 'N', 'main', 8, 'Y', NULL, 'admin', NOW(), 'exp', 'SUPER', NULL),
('107', '用户搜索', 'UserManageSearch', '10', 'N', 'N', '/global/users/search.action', 'GlobalUsers', NULL, 'N', 'main', 9, 'Y', NULL, 'admin', NOW(), 'nothing', 'SUPER', NULL),
('11', '角色管理', 'RoleManage', '1', 'Y', 'Y', NULL, 'GlobalRoles', 'Contents/global/roles/list.ftl', 'N', 'main', 10, 'Y', NULL, 'admin', NOW(), 'Navi', 'SUPER', NULL),
('111', '角色查询', 'RoleManageQuery', '11', 'N', 'N', '/global/roles/query.action', 'GlobalRoles', NULL, 'N', 'main', 11, 'Y', NULL, 'admin', NOW(), 'query', 'SUPER', NULL),
('112', '角色添加', 'RoleManageAdd', '11', 'N', 'N', '/global/roles/add.action', 'GlobalRoles', NULL, 'N', 'main', 12, 'Y', NULL, 'admin', NOW(), 'add', 'SUPER', NULL),
('113', '角色修改', 'RoleManageMod', '11', 'N', 'N', '/global/roles/mod.action', 'GlobalRoles', NULL, 'N', 'main', 13, 'Y', NULL, 'admin', NOW(), 'edit', 'SUPER', NULL),
('114', '角色删除', 'RoleManageDel', '11', 'N', 'N', '/global/roles/del.action', 'GlobalRoles', NULL, 'N', 'main', 14, 'Y', NULL, 'admin', NOW(), 'del', 'SUPER', NULL),
('115', '角色详细', 'RoleManageDetail', '11', 'N', 'N', '/global/roles/detail.action', 'GlobalRoles', NULL, 'N', 'main', 15, 'Y', NULL, 'admin', NOW(), 'detail', 'SUPER', NULL),
('116', '角色导出', 'RoleManageDownload', '11', 'N', 'N', '/global/roles/downLoad.action', 'GlobalRoles', NULL, 'N', 'main', 16, 'Y', NULL, 'admin', NOW(), 'exp', 'SUPER', NULL),
('117', '角色搜索', 'RoleManageSearch', '11', 'N', 'N', '/global/roles/search.action', 'GlobalRoles', NULL, 'N', 'main', 17, 'Y', NULL, 'admin', NOW(), 'nothing', 'SUPER', NULL),
('12', '权限管理', 'AuthorityManage', '1', 'Y', 'Y', NULL, 'GlobalAuthority', 'Contents/global/authority/list.ftl', 'N', 'main', 18, 'Y', NULL, 'admin', NOW(), 'Navi', 'SUPER', NULL),
('121', '权限查询', 'AuthorityManageQuery', '12', 'N', 'N', '/global/authority/query.action', 'GlobalAuthority', NULL, 'N', 'main', 19, 'Y', NULL, 'admin', NOW(), 'query', 'SUPER', NULL),
('122', '权限添加', 'AuthorityManageAdd', '12', 'N', 'N', '/global/authority/add.action', 'GlobalAuthority', NULL, 'N', 'main', 20, 'Y', NULL, 'admin', NOW(), 'add', 'SUPER', NULL),
('123', '权限修改', 'AuthorityManageMod', '12', 'N', 'N', '/global/authority/mod.action', 'GlobalAuthority', NULL, 'N', 'main', 21, 'Y', NULL, 'admin', NOW(), 'edit', 'SUPER', NULL),
('124', '权限删除', 'AuthorityManageDel', '12', 'N', 'N', '/global/authority/del.action', 'GlobalAuthority', NULL, 'N', 'main', 22, 'Y', NULL, 'admin', NOW(), 'del', 'SUPER', NULL),
('125', '权限详细', 'AuthorityManageDetail', '12', 'N', 'N', '/global/authority/detail.action', 'GlobalAuthority', NULL, 'N', 'main', 23, 'Y', NULL, 'admin', NOW(), 'detail', 'SUPER', NULL),
('126', '权限导出', 'AuthorityManageDownload', '12', 'N', 'N', '/global/authority/downLoad.action', 'GlobalAuthority', NULL, 'N', 'main', 24, 'Y', NULL, 'admin', NOW(), 'exp', 'SUPER', NULL),
('127', '权限搜索', 'AuthorityManageSearch', '12', 'N', 'N', '/global/authority/search.action', 'GlobalAuthority', NULL, 'N', 'main', 25, 'Y', NULL, 'admin', NOW(), 'nothing', 'SUPER', NULL),
('13', '日志管理', 'LogsManage', '1', 'Y', 'Y', NULL, 'GlobalLogs', 'Contents/global/logs/list.ftl', 'N', 'main', 26, 'Y', NULL, 'admin', NOW(), 'Navi', 'SUPER', NULL),
('131', '日志查询', 'LogsManageQuery', '13', 'N', 'N', '/global/logs/query.action', 'GlobalLogs', NULL, 'N', 'main', 27, 'Y', NULL, 'admin', NOW(), 'query', 'SUPER', NULL),
('132', '日志添加', 'LogsManageAdd', '13', 'N', 'N', '/global/logs/add.action', 'GlobalLogs', NULL, 'N', 'main', 28, 'Y', NULL, 'admin', NOW(), 'add', 'SUPER', NULL),
('133', '日志修改', 'LogsManageMod', '13', 'N', 'N', '/global/logs/mod.action', 'GlobalLogs', NULL, 'N', 'main', 29, 'Y', NULL, 'admin', NOW(), 'edit', 'SUPER', NULL),
('134', '日志删除', 'LogsManageDel', '13', 'N', 'N', '/global/logs/del.action', 'GlobalLogs', NULL, 'N', 'main', 30, 'Y', NULL, 'admin', NOW(), 'del', 'SUPER', NULL),
('135', '日志详细', 'LogsManageDetail', '13', 'N', 'N', '/global/logs/detail.action', 'GlobalLogs', NULL, 'N', 'main', 31, 'Y', NULL, 'admin', NOW(), 'detail', 'SUPER', NULL),
('136', '日志导出', 'LogsManageDownload', '13', 'N', 'N', '/global/logs/downLoad.action', 'GlobalLogs', NULL, 'N', 'main', 32, 'Y', NULL, 'admin', NOW(), 'exp', 'SUPER', NULL),
('137', '日志搜索', 'LogsManageSearch', '13', 'N', 'N', '/global/logs/search.action', 'GlobalLogs', NULL, 'N', 'main', 33, 'Y', NULL, 'admin', NOW(), 'nothing', 'SUPER', NULL),
('14', '消息管理', 'MessageManage', '1', 'Y', 'Y', NULL, 'GlobalMessage', 'global/message/serve/list.action', 'N', 'main', 34, 'Y', NULL, 'admin', NOW(), 'Navi', 'SUPER', NULL),
('2', '组织管理', 'Organization', NULL, 'Y', 'N', NULL, NULL, NULL, 'N', 'main', 35, 'Y', NULL, 'admin', NOW(), NULL, 'SUPER', NULL),
('20', '公司管理', 'CompanyManage', '2', 'Y', 'Y', NULL, 'GlobalCompany', 'Contents/global/company/list.ftl', 'N', 'main', 36, 'Y', NULL, 'admin', NOW(), 'Navi', 'SUPER', NULL),
('201', '公司查询', 'CompanyManageQuery', '20', 'N', 'N', '/global/company/query.action', 'GlobalCompany', NULL, 'N', 'main', 37, 'Y', NULL, 'admin', NOW(), 'query', 'SUPER', NULL),
('202', '公司添加', 'CompanyManageAdd', '20', 'N', 'N', '/global/company/add.action', 'GlobalCompany', NULL, 'N', 'main', 38, 'Y', NULL, 'admin', NOW(), 'add', 'SUPER', NULL),
('203', '公司修改', 'CompanyManageMod', '20', 'N', 'N', '/global/company/mod.action', 'GlobalCompany', NULL, 'N', 'main', 39, 'Y', NULL, 'admin', NOW(), 'edit', 'SUPER', NULL),
('204', '公司删除', 'CompanyManageDel', '20', 'N', 'N', '/global/company/del.action', 'GlobalCompany', NULL, 'N', 'main', 40, 'Y', NULL, 'admin', NOW(), 'del', 'SUPER', NULL),
('205', '公司详细', 'CompanyManageDetail', '20', 'N', 'N', '/global/company/detail.action', 'GlobalCompany', NULL, 'N', 'main', 41, 'Y', NULL, 'admin', NOW(), 'detail', 'SUPER', NULL),
('206', '公司导出', 'CompanyManageDownload', '20', 'N', 'N', '/global/company/downLoad.action', 'GlobalCompany', NULL, 'N', 'main', 42, 'Y', NULL, 'admin', NOW(), 'exp', 'SUPER', NULL),
('207', '公司搜索', 'CompanyManageSearch', '20', 'N', 'N', '/global/company/search.action', 'GlobalCompany', NULL, 'N', 'main', 43, 'Y', NULL, 'admin', NOW(), 'nothing', 'SUPER', NULL),
('21', '部门管理', 'DeptManage', '2', 'Y', 'Y', NULL, 'GlobalDept', 'Contents/global/dept/list.ftl', 'N', 'main', 44, 'Y', NULL, 'admin', NOW(), 'Navi', 'SUPER', NULL),
('211', '部门查询', 'DeptManageQuery', '21', 'N', 'N', '/global/dept/query.action', 'GlobalDept', NULL, 'N', 'main', 45, 'Y', NULL, 'admin', NOW(), 'query', 'SUPER', NULL),
('212', '部门添加', 'DeptManageAdd', '21', 'N', 'N', '/global/dept/add.action', 'GlobalDept', NULL, 'N', 'main', 46, 'Y', NULL, 'admin', NOW(), 'add', 'SUPER', NULL),
('213', '部门修改', 'DeptManageMod', '21', 'N', 'N', '/global/dept/mod.action', 'GlobalDept', NULL, 'N', 'main', 47, 'Y', NULL, 'admin', NOW(), 'edit', 'SUPER', NULL),
('214', '部门删除', 'DeptManageDel', '21', 'N', 'N', '/global/dept/del.action', 'GlobalDept', NULL, 'N', 'main', 48, 'Y', NULL, 'admin', NOW(), 'del', 'SUPER', NULL),
('215', '部门详细', 'DeptManageDetail', '21', 'N', 'N', '/global/dept/detail.action', 'GlobalDept', NULL, 'N', 'main', 49, 'Y', NULL, 'admin', NOW(), 'detail', 'SUPER', NULL),
('216', '部门导出', 'DeptManageDownload', '21', 'N', 'N', '/global/dept/downLoad.action', 'GlobalDept', NULL, 'N', 'main', 50, 'Y', NULL, 'admin', NOW(), 'exp', 'SUPER', NULL),
('217', '部门搜索', 'DeptManageSearch', '21', 'N', 'N', '/global/dept/search.action', 'GlobalDept', NULL, 'N', 'main', 51, 'Y', NULL, 'admin', NOW(), 'nothing', 'SUPER', NULL),
('22', '员工管理', 'BrokerManage', '2', 'Y', 'Y', NULL, 'GlobalBroker', 'Contents/global/broker/list.ftl', 'N', 'main', 52, 'Y', NULL, 'admin', NOW(), 'Navi', 'SUPER', NULL),
('221', '员工查询', 'BrokerManageQuery', '22', 'N', 'N', '/global/broker/query.action', 'GlobalBroker', NULL, 'N', 'main', 53, 'Y', NULL, 'admin', NOW(), 'query', 'SUPER', NULL),
('222', '员工添加', 'BrokerManageAdd', '22', 'N', 'N', '/global/broker/add.action', 'GlobalBroker', NULL, 'N', 'main', 54, 'Y', NULL, 'admin', NOW(), 'add', 'SUPER', NULL),
('223', '员工修改', 'BrokerManageMod', '22', 'N', 'N', '/global/broker/mod.action', 'GlobalBroker', NULL, 'N', 'main', 55, 'Y', NULL, 'admin', NOW(), 'edit', 'SUPER', NULL),
('224', '员工删除', 'BrokerManageDel', '22', 'N', 'N', '/global/broker/del.action', 'GlobalBroker', NULL, 'N', 'main', 56, 'Y', NULL, 'admin', NOW(), 'del', 'SUPER', NULL),
('225', '员工详细', 'BrokerManageDetail', '22', 'N', 'N', '/global/broker/detail.action', 'GlobalBroker', NULL, 'N', 'main', 57, 'Y', NULL, 'admin', NOW(), 'detail', 'SUPER', NULL),
('226', '员工导出', 'BrokerManageDownload', '22', 'N', 'N', '/global/broker/downLoad.action', 'GlobalBroker', NULL, 'N', 'main', 58, 'Y', NULL, 'admin', NOW(), 'exp', 'SUPER', NULL),
('227', '员工搜索', 'BrokerManageSearch', '22', 'N', 'N', '/global/broker/search.action', 'GlobalBroker', NULL, 'N', 'main', 59, 'Y', NULL, 'admin', NOW(), 'nothing', 'SUPER', NULL),
('23', '区域管理', 'CityAreaManage', '2', 'Y', 'Y', NULL, 'GlobalCityarea', 'Contents/global/cityarea/list.ftl', 'N', 'main', 60, 'Y', NULL, 'admin', NOW(), 'Navi', 'SUPER', NULL),
('231', '区域查询', 'CityAreaManageQuery', '23', 'N', 'N', '/global/cityarea/query.action', 'GlobalCityarea', NULL, 'N', 'main', 61, 'Y', NULL, 'admin', NOW(), 'query', 'SUPER', NULL),
('232', '区域添加', 'CityAreaManageAdd', '23', 'N', 'N', '/global/cityarea/add.action', 'GlobalCityarea', NULL, 'N', 'main', 62, 'Y', NULL, 'admin', NOW(), 'add', 'SUPER', NULL),
('233', '区域修改', 'CityAreaManageMod', '23', 'N', 'N', '/global/cityarea/mod.action', 'GlobalCityarea', NULL, 'N', 'main', 63, 'Y', NULL, 'admin', NOW(), 'edit', 'SUPER', NULL),
('234', '区域删除', 'CityAreaManageDel', '23', 'N', 'N', '/global/cityarea/del.action', 'GlobalCityarea', NULL, 'N', 'main', 64, 'Y', NULL, 'admin', NOW(), 'del', 'SUPER', NULL),
('235', '区域详细', 'CityAreaManageDetail', '23', 'N', 'N', '/global/cityarea/detail.action', 'GlobalCityarea', NULL, 'N', 'main', 65, 'Y', NULL, 'admin', NOW(), 'detail', 'SUPER', NULL),
('236', '区域导出', 'CityAreaManageDownload', '23', 'N', 'N', '/global/cityarea/downLoad.action', 'GlobalCityarea', NULL, 'N', 'main', 66, 'Y', NULL, 'admin', NOW(), 'exp', 'SUPER', NULL),
('237', '区域搜索', 'CityAreaManageSearch', '23', 'N', 'N', '/global/cityarea/search.action', 'GlobalCityarea', NULL, 'N', 'main', 67, 'Y', NULL, 'admin', NOW(), 'nothing', 'SUPER', NULL),
('3', '个人中心', 'Personal', NULL, 'Y', 'N', NULL, NULL, NULL, 'N', 'main', 68, 'Y', NULL, 'admin', NOW(), NULL, 'SUPER', NULL),
('30', '个人信息', 'PersonInfo', '3', 'Y', 'Y', NULL, 'GlobalUsers', 'global/personinfo/bmod.action', 'N', 'main', 69, 'Y', NULL, 'admin', NOW(), 'Navi', 'SUPER', NULL);

-- 区域：国家、省、市（区域标识为 18 位）
INSERT INTO `global_cityarea` (`c_areaid`, `c_areacode`, `c_areaname`, `c_areatype`, `c_zipcode`, `c_parentid`, `c_adduser`, `c_addusertype`, `dt_adddate`) VALUES
('201612100000100000', '100000', '中国', '0', NULL, NULL, 'admin', 'SUPER', NOW()),
('201612100000110000', '110000', '北京市', '1', '100000', '201612100000100000', 'admin', 'SUPER', NOW()),
('201612100000440000', '440000', '广东省', '2', '510000', '201612100000100000', 'admin', 'SUPER', NOW()),
('201612100000440100', '440100', '广州市', '11', '510000', '201612100000440000', 'admin', 'SUPER', NOW()),
('201612100000440300', '440300', '深圳市', '11', '518000', '201612100000440000', 'admin', 'SUPER', NOW()),
('201612100000330000', '330000', '浙江省', '2', '310000', '201612100000100000', 'admin', 'SUPER', NOW()),
('201612100000330100', '330100', '杭州市', '11', '310000', '201612100000330000', 'admin', 'SUPER', NOW());

-- 图片服务器：本机的替身 stubs/imageserver（python3 stubs/imageserver/imageserver.py --port 8091）
INSERT INTO `global_images` (`c_markid`, `c_username`, `c_password`, `i_imgcount`, `l_capacity`, `c_imagessite`, `c_uploadsite`, `c_uploadurl`, `c_uploadServer`, `c_imagesServer`)
VALUES ('img1', 'images', 'images', 0, 0, 'http://127.0.0.1:8091', 'http://127.0.0.1:8091', 'image', 'upload', 'images');
