<#-- 列表页面的公共部分：脚本、工具栏、表格及对话框。使用者先设定 columns（EasyUI 的列）与 page -->
<#include "/Contents/common/jQuery.ftl">
<#include "/Contents/common/easyui.ftl">
<script type="text/javascript" src="/Contents/common/page.js"></script>
<script type="text/javascript">
	$(function() {
		$('#grid').datagrid({url : page.base + 'query.action', fit : true, pagination : true, pageSize : 15, pageList : [15, 30, 50],
			idField : page.key, columns : [columns], toolbar : [${current_ajaxclient_authority!}]});
	});
</script>
