-- 部门页面用的公司：属于超级管理员 admin 的两个一级公司
INSERT INTO `global_company` (`c_companyid`, `c_companyname`, `c_ownerid`, `c_address`, `c_phone`, `c_adduser`, `c_addusertype`, `dt_adddate`, `c_parentid`) VALUES
('deptcompany1', '东方贸易有限公司', '1', '上海市', '021-12345678', '1', 'SUPER', NOW(), NULL),
('deptcompany2', '南方科技有限公司', '1', '深圳市', '0755-12345678', '1', 'SUPER', NOW(), NULL);
