<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>日志管理</title>
<script type="text/javascript">
	var page = {base : '/global/logs/', key : 'cLid', title : '日志'};
	var columns = [{field : 'ck', checkbox : true}, {field : 'cOpname', title : '操作人', width : 100},
		{field : 'operatortype', title : '操作人类型', width : 110}, {field : 'cAction', title : '操作', width : 320},
		{field : 'cIpaddress', title : 'IP地址', width : 110}, {field : 'cComputer', title : '计算机', width : 110},
		{field : 'dtDate', title : '操作时间', width : 140, sortable : true}];
</script>
<#include "/Contents/common/list.ftl">
</head>
<body style="margin:0">
	<table id="grid"></table>
	<div id="dlg"></div>
</body>
</html>
