<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>角色管理</title>
<script type="text/javascript">
	var page = {base : '/global/roles/', key : 'cRoleid', title : '角色'};
	var columns = [{field : 'ck', checkbox : true}, {field : 'cRolename', title : '角色名称', width : 150},
		{field : 'roleType', title : '角色类型', width : 110}, {field : 'enable', title : '启用', width : 50},
		{field : 'companyName', title : '所属公司', width : 150}, {field : 'cNote', title : '备注', width : 200},
		{field : 'dtAdddate', title : '添加时间', width : 140}];
</script>
<#include "/Contents/common/list.ftl">
</head>
<body style="margin:0">
	<table id="grid"></table>
	<div id="dlg"></div>
</body>
</html>
