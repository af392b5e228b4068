<#assign r = roles>
<table cellpadding="5">
	<tr><td>角色名称：</td><td>${r.CRolename!}</td><td>角色类型：</td><td>${r.roleType!}</td></tr>
	<tr><td>启用：</td><td>${r.enable!}</td><td>所属公司：</td><td>${r.companyName!}</td></tr>
	<tr><td>添加人：</td><td>${r.CAdduser!}（${r.CAddusertype!}）</td><td>添加时间：</td><td>${r.dtAdddate!}</td></tr>
	<tr><td>修改人：</td><td>${r.CEdituser!}<#if r.CEditusertype?has_content>（${r.CEditusertype}）</#if></td><td>修改时间：</td><td>${r.dtEditdate!}</td></tr>
	<tr><td>备注：</td><td colspan="3">${r.CNote!}</td></tr>
	<tr><td>授予的权限：</td><td colspan="3"><ul id="grants"></ul></td></tr>
</table>
<script type="text/javascript">
	$('#grants').tree({url : page.base + 'rightTree.action?id=${r.CRoleid}', loadFilter : function(data) {
		return $.map(data, function toNode(a) { return {id : a.id, text : a.name, children : $.map(a.children, toNode)}; });
	}});
</script>
