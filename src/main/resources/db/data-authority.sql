-- 权限管理：排序、清除缓存、导出 SQL 的操作权限（工具栏按钮调用 list.ftl 中的同名函数），
-- 搜索与导出的列表与查询相同（本项目的与公共的权限）
INSERT INTO `global_authority` (`c_authcode`, `c_cname`, `c_ename`, `c_parentcode`, `c_isshow`, `c_ismenu`, `c_action`, `c_modelName`, `c_url`, `c_isopen`, `target`, `i_ordered`, `isenable`, `c_projectid`, `c_adduser`, `dt_adddate`, `c_actiontype`, `c_addusertype`, `c_jsmethod`, `c_btnname`) VALUES
('128', '权限排序', 'AuthorityManageOrdered', '12', 'N', 'N', '/global/authority/ordered.action', 'GlobalAuthority', NULL, 'N', 'main', 25, 'Y', NULL, 'admin', NOW(), 'ordered', 'SUPER', 'ordered', '排序'),
('129', '清除缓存', 'AuthorityManageClean', '12', 'N', 'N', '/global/authority/clean.action', 'GlobalAuthority', NULL, 'N', 'main', 25, 'Y', NULL, 'admin', NOW(), 'clean', 'SUPER', 'clean', '清除缓存'),
('120', '导出SQL', 'AuthorityManageSQL', '12', 'N', 'N', '/global/authority/sql.action', 'GlobalAuthority', NULL, 'N', 'main', 25, 'Y', NULL, 'admin', NOW(), 'sql', 'SUPER', 'sql', '导出SQL');

UPDATE `global_authority` SET `c_hql` = 'from GlobalAuthority where (globalProjects.CProjectid is null or globalProjects.CProjectid=''[projectid]'')'
WHERE `c_authcode` IN ('126', '127');
