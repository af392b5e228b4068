<#-- 日志详细：日志及其明细（detailList.action?cLogid=，每次保存、修改、删除的数据） -->
<#assign l = globalLogs>
<table cellpadding="5">
	<tr><td>操作人：</td><td>${l.COpname!}</td><td>操作人类型：</td><td>${l.operatortype!}</td></tr>
	<tr><td>IP地址：</td><td>${l.CIpaddress!}</td><td>计算机：</td><td>${l.CComputer!}</td></tr>
	<tr><td>操作时间：</td><td>${l.dtDate!}</td><td>项目：</td><td>${l.globalProjectsName!}</td></tr>
	<tr><td>操作：</td><td colspan="3">${l.CAction!}</td></tr>
</table>
<table id="details" style="height:240px"></table>
<script type="text/javascript">
	$(function() {
		$('#details').datagrid({url : page.base + 'detailList.action', queryParams : {cLogid : '${l.CLid?js_string}'}, pagination : true, pageSize : 15,
			pageList : [15, 30, 50], fitColumns : true, nowrap : false, columns : [[{field : 'cContent', title : '数据', width : 420},
			{field : 'dtDate', title : '时间', width : 140}]]});
	});
</script>
