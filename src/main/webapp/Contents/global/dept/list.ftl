<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>部门管理</title>
<script type="text/javascript">
	var page = {base : '/global/dept/', key : 'cDeptid', title : '部门'};
	var columns = [{field : 'ck', checkbox : true}, {field : 'cDeptname', title : '部门名称', width : 140},
		{field : 'cDeptnum', title : '部门编号', width : 90}, {field : 'companyName', title : '所属公司', width : 150},
		{field : 'parentName', title : '上级部门', width : 120}, {field : 'cPhone', title : '电话', width : 110},
		{field : 'cFaxnum', title : '传真', width : 110}, {field : 'cAddress', title : '地址', width : 160},
		{field : 'dtAdddate', title : '添加时间', width : 140}];
</script>
<#include "/Contents/common/list.ftl">
<script type="text/javascript">
	/* 添加部门的表单为 deptSelect.action */
	function add() {
		openForm('添加' + page.title, page.base + 'deptSelect.action', 'add.action');
	}
</script>
</head>
<body style="margin:0">
	<table id="grid"></table>
	<div id="dlg"></div>
</body>
</html>
