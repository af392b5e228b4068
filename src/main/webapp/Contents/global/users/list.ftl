<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>用户管理</title>
<script type="text/javascript">
	var page = {base : '/global/users/', key : 'cUid', title : '用户'};
	var columns = [{field : 'ck', checkbox : true}, {field : 'cUsername', title : '用户名', width : 120},
		{field : 'cRealname', title : '姓名', width : 100}, {field : 'usertype', title : '用户类型', width : 110},
		{field : 'cJob', title : '职务', width : 100}, {field : 'cPhone', title : '电话', width : 110},
		{field : 'cEmail', title : '邮箱', width : 160}, {field : 'isLocked', title : '锁定', width : 50}, {field : 'globalCompanyName', title : '公司', width : 120},
		{field : 'dtAdddate', title : '添加时间', width : 140}];
</script>
<#include "/Contents/common/list.ftl">
</head>
<body style="margin:0">
	<table id="grid"></table>
	<div id="dlg"></div>
</body>
</html>
