/*
 * 列表页面的公共操作：工具栏（current_ajaxclient_authority）的按钮调用 query、add、mod、del、detail、exp，
 * 表单页面由对话框载入，表单以 ajax 提交到 Action，显示其返回的 message。
 * 页面先设定 page = {base : '/global/<模块>/', key : '<主键字段>', title : '<名称>'}。
 */
function selectedRows() {
	return $('#grid').datagrid('getSelections');
}
function oneSelected() {
	var rows = selectedRows();
	if (rows.length != 1) {
		$.messager.alert('操作提示', '请选择一行！');
		return null;
	}
	return rows[0][page.key];
}
/* 对话框载入表单页面（只载入一次），保存时提交到 action；okButton 取代保存按钮 */
function openForm(title, url, action, okButton) {
	var buttons = action ? [{text : '保存', iconCls : 'icon-save', handler : function() { submitForm(action); }}] : [];
	if (okButton) buttons = [okButton];
	buttons.push({text : '关闭', handler : function() { $('#dlg').dialog('close'); }});
	$('#dlg').dialog({title : title, href : url, width : 600, height : 450, modal : true, closed : false, buttons : buttons});
}
function showResult(data) {
	var result = typeof data == 'string' ? $.parseJSON(data) : data;
	$.messager.alert('操作提示', result.message);
	return result.status == '200';
}
function submitForm(action) {
	/* 未选择的关联对象（如 globalUsers.globalCompany.CCompanyid 为空）不提交 */
	var fields = $.grep($('#dlg form').serializeArray(), function(f) { return f.value != '' || !/\.global\w+\.\w+$/.test(f.name); });
	$.post(page.base + action, $.param(fields), function(data) {
		if (showResult(data)) {
			$('#dlg').dialog('close');
			$('#grid').datagrid('reload');
		}
	}, 'text');
}
function query() {
	openForm('查询' + page.title, page.base + 'bsearch.action', null, {text : '查询', iconCls : 'icon-search', handler : search});
}
/* 查询表单的字段组成 query 参数：[{name, value}]（cond_、date_、ignore_ 前缀见 CurrentHandler） */
function search() {
	var query = [];
	$.each($('#dlg form').serializeArray(), function(i, f) {
		query.push(JSON.stringify({name : f.name, value : f.value}));
	});
	$('#grid').datagrid({url : page.base + 'search.action', queryParams : {query : JSON.stringify(query)}});
	$('#dlg').dialog('close');
}
function add() {
	openForm('添加' + page.title, page.base + 'badd.action', 'add.action');
}
function mod() {
	var key = oneSelected();
	if (key) openForm('修改' + page.title, page.base + 'bmod.action?key=' + encodeURIComponent(key), 'mod.action');
}
function detail() {
	var key = oneSelected();
	if (key) openForm(page.title + '详细', page.base + 'detail.action?key=' + encodeURIComponent(key));
}
function del() {
	var rows = selectedRows();
	if (rows.length == 0) {
		$.messager.alert('操作提示', '请选择要删除的行！');
		return;
	}
	$.messager.confirm('操作提示', '确定删除选中的' + rows.length + '行吗？', function(ok) {
		if (!ok) return;
		var keys = $.map(rows, function(r) { return r[page.key]; });
		$.ajax({url : page.base + 'del.action', type : 'post', traditional : true, data : {delkey : keys}, dataType : 'text',
			success : function(data) { if (showResult(data)) $('#grid').datagrid('reload'); }});
	});
}
function exp() {
	openForm('导出' + page.title, page.base + 'down.action');
}
/* 没有设定脚本方法（c_jsmethod）的其他操作按钮：AuthorityFilter 给它的 handler 为 other */
function other() {
	$.messager.alert('操作提示', '该操作没有设定脚本方法！');
}
