-- 个人信息（权限 30，页面 global/personinfo/bmod.action）：页面工具栏的“修改”按钮（调用页面的 save）及其保存地址
INSERT INTO `global_authority` (`c_authcode`, `c_cname`, `c_ename`, `c_parentcode`, `c_isshow`, `c_ismenu`, `c_action`, `c_modelName`, `c_url`, `c_isopen`, `target`, `i_ordered`, `isenable`, `c_projectid`, `c_adduser`, `dt_adddate`, `c_actiontype`, `c_addusertype`, `c_jsmethod`) VALUES
('301', '个人信息修改', 'PersonInfoMod', '30', 'N', 'N', '/global/personinfo/mod.action', 'GlobalUsers', NULL, 'N', 'main', 70, 'Y', NULL, 'admin', NOW(), 'edit', 'SUPER', 'save');
