-- Schema of the global platform (MariaDB). Generated to match the *.hbm.xml mappings.
-- Column names follow the mapped properties: CUsername -> c_username, dtAdddate -> dt_adddate,
-- IOrdered -> i_ordered, CModelName -> c_modelName. No foreign keys (plainest form).

SET NAMES utf8mb4;

DROP TABLE IF EXISTS `global_authority`;
CREATE TABLE `global_authority` (
  `c_authcode` varchar(64) NOT NULL COMMENT '权限编码',
  `c_cname` varchar(255) NULL COMMENT '权限名称',
  `c_ename` varchar(255) NULL COMMENT '英文名称',
  `c_parentcode` varchar(64) NULL,
  `c_isshow` varchar(255) NULL COMMENT '是否显示',
  `c_ismenu` varchar(255) NULL COMMENT '是否菜单',
  `c_action` varchar(255) NULL COMMENT '动作地址',
  `c_modelName` varchar(255) NULL COMMENT '模型名称',
  `c_url` varchar(255) NULL COMMENT '链接地址',
  `c_isopen` varchar(255) NULL COMMENT '是否展开',
  `target` varchar(255) NULL COMMENT '打开方式',
  `i_ordered` bigint NULL COMMENT '排序',
  `isenable` varchar(255) NULL COMMENT '是否启用',
  `c_projectid` varchar(64) NULL,
  `c_adduser` varchar(255) NULL COMMENT '添加人',
  `dt_adddate` datetime NULL COMMENT '添加时间',
  `c_edituser` varchar(255) NULL COMMENT '修改人',
  `dt_editdate` datetime NULL COMMENT '修改时间',
  `c_note` text NULL COMMENT '备注',
  `c_authhql` text NULL COMMENT '权限条件',
  `c_hql` text NULL COMMENT '查询语句',
  `c_key` varchar(255) NULL COMMENT '主键字段',
  `c_actiontype` varchar(255) NULL COMMENT '动作类型',
  `c_addusertype` varchar(255) NULL COMMENT '添加人类型',
  `c_editusertype` varchar(255) NULL COMMENT '修改人类型',
  `c_jsmethod` varchar(255) NULL COMMENT '脚本方法',
  `c_condhql` text NULL COMMENT '条件语句',
  `c_btnname` varchar(255) NULL COMMENT '按钮名称',
  PRIMARY KEY (`c_authcode`),
  KEY `idx_global_authority_c_parentcode` (`c_parentcode`),
  KEY `idx_global_authority_c_projectid` (`c_projectid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_broker`;
CREATE TABLE `global_broker` (
  `c_uid` varchar(64) NOT NULL COMMENT '员工标识',
  `c_deptid` varchar(64) NULL,
  `c_username` varchar(255) NULL COMMENT '用户名',
  `c_password` varchar(255) NULL COMMENT '密码',
  `c_realname` varchar(255) NULL COMMENT '姓名',
  `c_usertype` varchar(255) NULL COMMENT '用户类型',
  `c_rolesid` text NULL COMMENT '角色',
  `c_phone` varchar(255) NULL COMMENT '电话',
  `c_address` varchar(255) NULL COMMENT '地址',
  `c_idnum` varchar(255) NULL COMMENT '身份证号',
  `c_email` varchar(255) NULL COMMENT '邮箱',
  `c_islocked` varchar(255) NULL COMMENT '是否锁定',
  `dt_lockdate` datetime NULL COMMENT '锁定时间',
  `c_zipcode` varchar(255) NULL COMMENT '邮编',
  `c_adduser` varchar(255) NULL COMMENT '添加人',
  `c_addusertype` varchar(255) NULL COMMENT '添加人类型',
  `c_edituser` varchar(255) NULL COMMENT '修改人',
  `c_editusertype` varchar(255) NULL COMMENT '修改人类型',
  `dt_adddate` datetime NULL COMMENT '添加时间',
  `dt_editdate` datetime NULL COMMENT '修改时间',
  `c_job` varchar(255) NULL COMMENT '职务',
  PRIMARY KEY (`c_uid`),
  KEY `idx_global_broker_c_deptid` (`c_deptid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_cityarea`;
CREATE TABLE `global_cityarea` (
  `c_areaid` varchar(64) NOT NULL COMMENT '区域标识',
  `c_areacode` varchar(255) NULL COMMENT '区域编码',
  `c_areaname` varchar(255) NULL COMMENT '区域名称',
  `c_areatype` varchar(255) NULL COMMENT '区域类型',
  `c_zipcode` varchar(255) NULL COMMENT '邮编',
  `c_zonecode` varchar(255) NULL COMMENT '区号',
  `c_adduser` varchar(255) NULL COMMENT '添加人',
  `c_addusertype` varchar(255) NULL COMMENT '添加人类型',
  `c_edituser` varchar(255) NULL COMMENT '修改人',
  `c_editusertype` varchar(255) NULL COMMENT '修改人类型',
  `dt_adddate` datetime NULL COMMENT '添加时间',
  `dt_editdate` datetime NULL COMMENT '修改时间',
  `c_note` text NULL COMMENT '备注',
  `c_parentid` varchar(64) NULL,
  PRIMARY KEY (`c_areaid`),
  KEY `idx_global_cityarea_c_parentid` (`c_parentid`),
  CONSTRAINT `fk_global_cityarea_parent` FOREIGN KEY (`c_parentid`) REFERENCES `global_cityarea` (`c_areaid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_company`;
CREATE TABLE `global_company` (
  `c_companyid` varchar(64) NOT NULL COMMENT '公司标识',
  `c_sysid` varchar(255) NULL COMMENT '系统编号',
  `c_ownerid` varchar(64) NULL,
  `c_companyname` varchar(255) NULL COMMENT '公司名称',
  `c_address` varchar(255) NULL COMMENT '地址',
  `c_phone` varchar(255) NULL COMMENT '电话',
  `c_faxnum` varchar(255) NULL COMMENT '传真',
  `c_zipcode` varchar(255) NULL COMMENT '邮编',
  `c_adduser` varchar(255) NULL COMMENT '添加人',
  `c_addusertype` varchar(255) NULL COMMENT '添加人类型',
  `c_edituser` varchar(255) NULL COMMENT '修改人',
  `c_editusertype` varchar(255) NULL COMMENT '修改人类型',
  `dt_adddate` datetime NULL COMMENT '添加时间',
  `dt_editdate` datetime NULL COMMENT '修改时间',
  `c_note` text NULL COMMENT '备注',
  `c_taxnum` varchar(255) NULL COMMENT '税号',
  `c_organizationid` varchar(255) NULL COMMENT '组织机构代码',
  `c_parentid` varchar(64) NULL,
  PRIMARY KEY (`c_companyid`),
  KEY `idx_global_company_c_ownerid` (`c_ownerid`),
  KEY `idx_global_company_c_parentid` (`c_parentid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_configs`;
CREATE TABLE `global_configs` (
  `c_id` varchar(64) NOT NULL COMMENT '配置标识',
  `c_type` varchar(255) NULL COMMENT '配置类型',
  `c_value` text NULL COMMENT '配置值',
  PRIMARY KEY (`c_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_dept`;
CREATE TABLE `global_dept` (
  `c_deptid` varchar(64) NOT NULL COMMENT '部门标识',
  `c_parentid` varchar(64) NULL,
  `c_companyid` varchar(64) NULL,
  `c_deptnum` varchar(255) NULL COMMENT '部门编号',
  `c_deptname` varchar(255) NULL COMMENT '部门名称',
  `c_address` varchar(255) NULL COMMENT '地址',
  `c_faxnum` varchar(255) NULL COMMENT '传真',
  `c_phone` varchar(255) NULL COMMENT '电话',
  `c_zipcode` varchar(255) NULL COMMENT '邮编',
  `c_adduser` varchar(255) NULL COMMENT '添加人',
  `c_addusertype` varchar(255) NULL COMMENT '添加人类型',
  `c_edituser` varchar(255) NULL COMMENT '修改人',
  `c_editusertype` varchar(255) NULL COMMENT '修改人类型',
  `dt_adddate` datetime NULL COMMENT '添加时间',
  `dt_editdate` datetime NULL COMMENT '修改时间',
  PRIMARY KEY (`c_deptid`),
  KEY `idx_global_dept_c_parentid` (`c_parentid`),
  KEY `idx_global_dept_c_companyid` (`c_companyid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_images`;
CREATE TABLE `global_images` (
  `c_markid` varchar(64) NOT NULL COMMENT '服务器标识',
  `c_username` varchar(255) NULL COMMENT '用户名',
  `c_password` varchar(255) NULL COMMENT '密码',
  `i_imgcount` int NULL COMMENT '图片数量',
  `l_capacity` bigint NULL COMMENT '容量',
  `c_imagessite` varchar(255) NULL COMMENT '图片站点',
  `c_uploadsite` varchar(255) NULL COMMENT '上传站点',
  `c_uploadurl` varchar(255) NULL COMMENT '上传地址',
  `c_uploadServer` varchar(255) NULL COMMENT '上传服务',
  `c_imagesServer` varchar(255) NULL COMMENT '图片服务',
  PRIMARY KEY (`c_markid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_logs`;
CREATE TABLE `global_logs` (
  `c_lid` varchar(64) NOT NULL COMMENT '日志标识',
  `c_uid` varchar(255) NULL COMMENT '操作人',
  `c_opname` varchar(255) NULL COMMENT '操作人姓名',
  `c_operatortype` varchar(255) NULL COMMENT '操作人类型',
  `c_computer` varchar(255) NULL COMMENT '计算机',
  `c_ipaddress` varchar(255) NULL COMMENT 'IP地址',
  `c_projectid` varchar(64) NULL,
  `c_action` text NULL COMMENT '操作',
  `dt_date` datetime NULL COMMENT '操作时间',
  PRIMARY KEY (`c_lid`),
  KEY `idx_global_logs_c_projectid` (`c_projectid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_logsdetail`;
CREATE TABLE `global_logsdetail` (
  `c_lid` varchar(64) NOT NULL COMMENT '明细标识',
  `c_logid` varchar(255) NULL COMMENT '日志标识',
  `c_content` text NULL COMMENT '日志内容',
  `dt_date` datetime NULL COMMENT '时间',
  PRIMARY KEY (`c_lid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_message`;
CREATE TABLE `global_message` (
  `c_msgid` varchar(64) NOT NULL COMMENT '消息标识',
  `c_projectid` varchar(64) NULL,
  `c_msgtype` varchar(255) NULL COMMENT '消息类型',
  `c_actionUrl` varchar(255) NULL COMMENT '处理地址',
  `c_menuUrl` varchar(255) NULL COMMENT '菜单地址',
  `c_title` varchar(255) NULL COMMENT '标题',
  `c_message` text NULL COMMENT '消息内容',
  `c_ishandle` varchar(255) NULL COMMENT '是否处理',
  `c_handlerid` varchar(255) NULL COMMENT '处理人标识',
  `c_handlername` varchar(255) NULL COMMENT '处理人',
  `c_handlertype` varchar(255) NULL COMMENT '处理人类型',
  `dt_handledate` datetime NULL COMMENT '处理时间',
  `c_makerid` varchar(255) NULL COMMENT '发送人标识',
  `c_makername` varchar(255) NULL COMMENT '发送人',
  `c_makertype` varchar(255) NULL COMMENT '发送人类型',
  `dt_makedate` datetime NULL COMMENT '发送时间',
  PRIMARY KEY (`c_msgid`),
  KEY `idx_global_message_c_projectid` (`c_projectid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_projects`;
CREATE TABLE `global_projects` (
  `c_projectid` varchar(64) NOT NULL COMMENT '项目标识',
  `c_enname` varchar(255) NULL COMMENT '英文名称',
  `c_cnname` varchar(255) NULL COMMENT '项目名称',
  `c_note` text NULL COMMENT '备注',
  `c_logmodelname` varchar(255) NULL COMMENT '日志模型',
  `c_logdetailmodelname` varchar(255) NULL COMMENT '日志明细模型',
  `c_adduser` varchar(255) NULL COMMENT '添加人',
  `dt_adddate` datetime NULL COMMENT '添加时间',
  `c_cryptkey` varchar(255) NULL COMMENT '加密密钥',
  `c_isenable` varchar(255) NULL COMMENT '是否启用',
  PRIMARY KEY (`c_projectid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_relation_table`;
CREATE TABLE `global_relation_table` (
  `c_relationid` varchar(64) NOT NULL COMMENT '关系标识',
  `c_projectid` varchar(64) NULL,
  `c_relationTable` varchar(255) NULL COMMENT '关联表',
  `c_foreignTable` varchar(255) NULL COMMENT '外键表',
  `c_relationKey` varchar(255) NULL COMMENT '关联字段',
  `c_foreignKey` varchar(255) NULL COMMENT '外键字段',
  `c_ondelete` varchar(255) NULL COMMENT '删除规则',
  `c_allowNull` varchar(255) NULL COMMENT '允许为空',
  PRIMARY KEY (`c_relationid`),
  KEY `idx_global_relation_table_c_projectid` (`c_projectid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_roles`;
CREATE TABLE `global_roles` (
  `c_roleid` varchar(64) NOT NULL COMMENT '角色标识',
  `c_companyid` varchar(64) NULL,
  `c_rolename` varchar(255) NULL COMMENT '角色名称',
  `c_roletype` varchar(255) NULL COMMENT '角色类型',
  `c_enable` varchar(255) NULL COMMENT '是否启用',
  `c_authority` text NULL COMMENT '权限',
  `c_note` text NULL COMMENT '备注',
  `c_adduser` varchar(255) NULL COMMENT '添加人',
  `c_addusertype` varchar(255) NULL COMMENT '添加人类型',
  `c_edituser` varchar(255) NULL COMMENT '修改人',
  `c_editusertype` varchar(255) NULL COMMENT '修改人类型',
  `dt_adddate` datetime NULL COMMENT '添加时间',
  `dt_editdate` datetime NULL COMMENT '修改时间',
  PRIMARY KEY (`c_roleid`),
  KEY `idx_global_roles_c_companyid` (`c_companyid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `global_users`;
CREATE TABLE `global_users` (
  `c_uid` varchar(64) NOT NULL COMMENT '用户标识',
  `c_username` varchar(255) NULL COMMENT '用户名',
  `c_password` varchar(255) NULL COMMENT '密码',
  `c_realname` varchar(255) NULL COMMENT '姓名',
  `c_usertype` varchar(255) NULL COMMENT '用户类型',
  `c_rolesid` text NULL COMMENT '角色',
  `c_phone` varchar(255) NULL COMMENT '电话',
  `c_address` varchar(255) NULL COMMENT '地址',
  `c_idnum` varchar(255) NULL COMMENT '身份证号',
  `c_email` varchar(255) NULL COMMENT '邮箱',
  `c_islocked` varchar(255) NULL COMMENT '是否锁定',
  `dt_lockdate` datetime NULL COMMENT '锁定时间',
  `c_zipcode` varchar(255) NULL COMMENT '邮编',
  `c_adduser` varchar(255) NULL COMMENT '添加人',
  `c_addusertype` varchar(255) NULL COMMENT '添加人类型',
  `c_edituser` varchar(255) NULL COMMENT '修改人',
  `c_editusertype` varchar(255) NULL COMMENT '修改人类型',
  `dt_adddate` datetime NULL COMMENT '添加时间',
  `dt_editdate` datetime NULL COMMENT '修改时间',
  `c_job` varchar(255) NULL COMMENT '职务',
  `c_companyid` varchar(64) NULL,
  `c_projectid` varchar(64) NULL,
  PRIMARY KEY (`c_uid`),
  KEY `idx_global_users_c_companyid` (`c_companyid`),
  KEY `idx_global_users_c_projectid` (`c_projectid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `shop_user_bind_cityarea`;
CREATE TABLE `shop_user_bind_cityarea` (
  `c_bindid` varchar(64) NOT NULL COMMENT '绑定标识',
  `c_userid` varchar(255) NULL COMMENT '用户标识',
  `c_tbleid` varchar(255) NULL COMMENT '区域标识',
  PRIMARY KEY (`c_bindid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS `shop_company_bind_cityarea`;
CREATE TABLE `shop_company_bind_cityarea` (
  `c_bindid` varchar(64) NOT NULL COMMENT '绑定标识',
  `c_companyid` varchar(255) NULL COMMENT '公司标识',
  `c_tbleid` varchar(255) NULL COMMENT '区域标识',
  PRIMARY KEY (`c_bindid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
