-- 公司管理：查询页面选择公司所有者的用户列表（searchUser.action），只列出本项目的用户，
-- 与 ownerTree.action 相同：系统管理员不列出其他系统管理员，系统员工只列出其上级系统管理员
INSERT INTO `global_authority` (`c_authcode`, `c_cname`, `c_ename`, `c_parentcode`, `c_isshow`, `c_ismenu`, `c_action`, `c_modelName`, `c_hql`, `c_authhql`, `c_url`, `c_isopen`, `target`, `i_ordered`, `isenable`, `c_projectid`, `c_adduser`, `dt_adddate`, `c_actiontype`, `c_addusertype`, `c_jsmethod`) VALUES
('208', '公司所有者查询', 'CompanyManageSearchUser', '20', 'N', 'N', '/global/company/searchUser.action', 'GlobalUsers', 'from GlobalUsers where globalProjects.CProjectid=''[projectid]''',
	'{"SUPER":" and (CUsertype!=''SUPER'' or CUid=''[userid]'')","SUPERBROKER":" and (CUsertype!=''SUPER'' or CUid=''[bossid]'')"}', NULL, 'N', 'main', 43, 'Y', NULL, 'admin', NOW(), 'nothing', 'SUPER', NULL);
