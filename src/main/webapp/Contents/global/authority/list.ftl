<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>权限管理</title>
<script type="text/javascript">
	var page = {base : '/global/authority/', key : 'cAuthcode', title : '权限'};
	var columns = [{field : 'ck', checkbox : true}, {field : 'cAuthcode', title : '编码', width : 60},
		{field : 'cCname', title : '权限名称', width : 120}, {field : 'cEname', title : '英文名称', width : 150},
		{field : 'cActiontype', title : '动作类型', width : 70}, {field : 'cAction', title : '动作地址', width : 200},
		{field : 'cUrl', title : '链接地址', width : 200}, {field : 'iOrdered', title : '排序', width : 50},
		{field : 'isenable', title : '启用', width : 50}, {field : 'cIsshow', title : '显示', width : 50},
		{field : 'dtAdddate', title : '添加时间', width : 140}];
	/* 排序：选中的权限在对话框中上下移动，保存时按新的顺序提交其编码（ordered.action） */
	function ordered() {
		var rows = selectedRows();
		if (rows.length < 2) {
			$.messager.alert('操作提示', '请选择要排序的多行！');
			return;
		}
		var list = $('<select id="orderedList" size="12" style="width:300px"></select>');
		$.each(rows, function(i, r) { $('<option></option>').val(r.cAuthcode).text(r.cCname + '（' + r.cAuthcode + '）').appendTo(list); });
		$('#dlg').empty().append($('<div style="padding:10px"></div>').append(list)).dialog({title : '权限排序', href : null, width : 400, height : 350, modal : true,
			buttons : [{text : '上移', handler : function() { var o = $('#orderedList option:selected'); o.prev().before(o); }},
				{text : '下移', handler : function() { var o = $('#orderedList option:selected'); o.next().after(o); }},
				{text : '保存', iconCls : 'icon-save', handler : function() {
					var ids = $.map($('#orderedList option'), function(o) { return o.value; });
					$.post(page.base + 'ordered.action', {orderedAuthorityid : JSON.stringify(ids)}, function(data) {
						if (showResult(data)) { $('#dlg').dialog('close'); $('#grid').datagrid('reload'); }
					}, 'text');
				}},
				{text : '关闭', handler : function() { $('#dlg').dialog('close'); }}]}).dialog('open');
	}
	/* 清除系统缓存（clean.action）：重新登录后菜单按新的权限生成 */
	function clean() {
		$.post(page.base + 'clean.action', function(data) { showResult(data); }, 'text');
	}
	/* 将选中的权限导出为 SQL 脚本（sql.action） */
	function sql() {
		var rows = selectedRows();
		if (rows.length == 0) {
			$.messager.alert('操作提示', '请选择要导出的行！');
			return;
		}
		window.location.href = page.base + 'sql.action?' + $.param({keys : $.map(rows, function(r) { return r.cAuthcode; })}, true);
	}
</script>
<#include "/Contents/common/list.ftl">
</head>
<body style="margin:0">
	<table id="grid"></table>
	<div id="dlg"></div>
</body>
</html>
