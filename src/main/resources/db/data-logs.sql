-- 日志管理：日志按用户所属项目的日志模型（c_logmodelname、c_logdetailmodelname）查询、搜索、导出
UPDATE `global_authority` SET `c_hql` = 'from [logsModelName]' WHERE `c_authcode` IN ('131', '136', '137');
-- 日志不能添加、修改：工具栏不显示这两个按钮
UPDATE `global_authority` SET `c_jsmethod` = 'disable' WHERE `c_authcode` IN ('132', '133');
-- 日志详细的明细表格（detailList.action?cLogid=）
INSERT INTO `global_authority` (`c_authcode`, `c_cname`, `c_ename`, `c_parentcode`, `c_isshow`, `c_ismenu`, `c_action`, `c_modelName`, `c_hql`, `c_url`, `c_isopen`, `target`, `i_ordered`, `isenable`, `c_projectid`, `c_adduser`, `dt_adddate`, `c_actiontype`, `c_addusertype`, `c_jsmethod`) VALUES
('138', '日志明细', 'LogsManageDetailList', '13', 'N', 'N', '/global/logs/detailList.action', 'GlobalLogsdetail', 'from [logsDetailModelName]', NULL, 'N', 'main', 33, 'Y', NULL, 'admin', NOW(), 'nothing', 'SUPER', NULL);

-- 主外键约束：日志明细的 CLogid 指向日志的 CLid，删除日志时级联删除其明细（c_ondelete 见 CascadeType：2 为 CASCADE）
INSERT INTO `global_relation_table` (`c_relationid`, `c_projectid`, `c_relationTable`, `c_foreignTable`, `c_relationKey`, `c_foreignKey`, `c_ondelete`, `c_allowNull`) VALUES
('logsdetail', NULL, 'GlobalLogsdetail', 'GlobalLogs', 'CLogid', 'CLid', '2', 'Y');
