<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>员工管理</title>
<script type="text/javascript">
	var page = {base : '/global/broker/', key : 'cUid', title : '员工'};
	var columns = [{field : 'ck', checkbox : true}, {field : 'cUsername', title : '登录名称', width : 110},
		{field : 'cRealname', title : '姓名', width : 90}, {field : 'userType', title : '员工类型', width : 100},
		{field : 'cJob', title : '职位', width : 90}, {field : 'cCompanyName', title : '公司', width : 130},
		{field : 'cDeptName', title : '部门', width : 100}, {field : 'cPhone', title : '电话', width : 110},
		{field : 'cEmail', title : '邮箱', width : 150}, {field : 'cIslocked', title : '锁定', width : 50},
		{field : 'dtAdddate', title : '添加时间', width : 140}];
</script>
<#include "/Contents/common/list.ftl">
</head>
<body style="margin:0">
	<table id="grid"></table>
	<div id="dlg"></div>
</body>
</html>
