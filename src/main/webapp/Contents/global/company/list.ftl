<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>公司管理</title>
<script type="text/javascript">
	var page = {base : '/global/company/', key : 'cCompanyid', title : '公司'};
	var columns = [{field : 'ck', checkbox : true}, {field : 'cCompanyname', title : '公司名称', width : 150},
		{field : 'parentName', title : '上级公司', width : 140}, {field : 'ownerName', title : '所有者', width : 100},
		{field : 'ownerType', title : '所有者类型', width : 110}, {field : 'cPhone', title : '电话', width : 110},
		{field : 'cFaxnum', title : '传真', width : 110}, {field : 'cAddress', title : '地址', width : 160},
		{field : 'dtAdddate', title : '添加时间', width : 140}];
</script>
<#include "/Contents/common/list.ftl">
</head>
<body style="margin:0">
	<table id="grid"></table>
	<div id="dlg"></div>
</body>
</html>
