<#-- 查询公司：字段名为 HQL 的属性，值模糊匹配；所有者从 searchUser.action 的用户列表中选择（按所有者类型） -->
<form>
	<table cellpadding="4">
		<tr><td>公司名称：</td><td><input name="CCompanyname"></td></tr>
		<tr><td>所有者类型：</td><td><select id="ownertype" name="globalUsers.CUsertype">
			<#list typeMap?keys as k><option value="${k}">${typeMap[k]?has_content?string(typeMap[k], "全部")}</option></#list></select></td></tr>
		<tr><td>所有者：</td><td><input id="ownerid" name="globalUsers.CUid" value="${ooid!}" style="width:200px"></td></tr>
		<tr><td>电话：</td><td><input name="CPhone"></td></tr>
		<tr><td>地址：</td><td><input name="CAddress"></td></tr>
		<tr><td>添加日期：</td><td><input name="dtAdddate" placeholder="如 2026-12"></td></tr>
	</table>
</form>
<script type="text/javascript">
	function ownerQuery() {
		var type = $('#ownertype').val();
		return {query : JSON.stringify(type ? [JSON.stringify({name : 'CUsertype', value : type})] : [])};
	}
	$(function() {
		$('#ownerid').combogrid({url : page.base + 'searchUser.action', idField : 'cUid', textField : 'cUsername', pagination : true,
			panelWidth : 360, queryParams : ownerQuery(), columns : [[{field : 'cUsername', title : '用户名', width : 120},
				{field : 'cRealname', title : '姓名', width : 100}, {field : 'usertype', title : '用户类型', width : 110}]]});
		$('#ownertype').change(function() {
			$('#ownerid').combogrid('clear').combogrid('grid').datagrid('load', ownerQuery());
		});
	});
</script>
