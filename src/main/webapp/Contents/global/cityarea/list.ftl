<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>区域管理</title>
<script type="text/javascript">
	var page = {base : '/global/cityarea/', key : 'cAreaid', title : '区域'};
	var columns = [{field : 'ck', checkbox : true}, {field : 'cAreaname', title : '区域名称', width : 200},
		{field : 'cAreacode', title : '区划编码', width : 90}, {field : 'areaType', title : '区域类型', width : 110},
		{field : 'cZipcode', title : '邮政编码', width : 90}, {field : 'cZonecode', title : '区号', width : 70}];
</script>
<#-- 区域是树形表格：不引用 common/list.ftl 的 datagrid，展开结点时以 id 载入下级区域 -->
<#include "/Contents/common/jQuery.ftl">
<#include "/Contents/common/easyui.ftl">
<script type="text/javascript" src="/Contents/common/page.js"></script>
<script type="text/javascript">
	$(function() {
		$('#grid').treegrid({url : page.base + 'query.action', idField : page.key, treeField : 'cAreaname', sortName : 'CAreacode', sortOrder : 'asc',
			fit : true, singleSelect : false, pagination : true, pageSize : 15, pageList : [15, 30, 50], columns : [columns],
			toolbar : [${current_ajaxclient_authority!}]});
		/* page.js 保存、删除后以 datagrid('reload') 刷新，树形表格改为重新载入树 */
		$('#grid').datagrid('options').onBeforeLoad = function() {
			$('#grid').treegrid('reload');
			return false;
		};
	});
	/* 查询：查询条件（query 参数）交给 query.action，结果仍为树形表格 */
	function search() {
		var query = [];
		$.each($('#dlg form').serializeArray(), function(i, f) {
			query.push(JSON.stringify({name : f.name, value : f.value}));
		});
		$('#grid').treegrid('load', {query : JSON.stringify(query)});
		$('#dlg').dialog('close');
	}
</script>
</head>
<body style="margin:0">
	<table id="grid"></table>
	<div id="dlg"></div>
</body>
</html>
