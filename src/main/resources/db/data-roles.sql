-- 角色：角色必须属于一个公司，初始数据中加入超级管理员 admin 的平台公司（已有时不重复加入）
INSERT IGNORE INTO `global_company` (`c_companyid`, `c_ownerid`, `c_companyname`, `c_adduser`, `c_addusertype`, `dt_adddate`)
VALUES ('1', '1', '平台公司', 'admin', 'SUPER', NOW());
