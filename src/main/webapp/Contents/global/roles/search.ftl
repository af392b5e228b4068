<#-- 查询角色：字段名为 HQL 的属性，值模糊匹配 -->
<form>
	<table cellpadding="4">
		<tr><td>角色名称：</td><td><input name="CRolename"></td></tr>
		<tr><td>角色类型：</td><td><select name="CRoletype"><option value="">全部</option>
			<#list typeMap?keys as k><option value="${k}">${typeMap[k]}</option></#list></select></td></tr>
		<tr><td>启用：</td><td><select name="CEnable"><option value="">全部</option><option value="Y">是</option><option value="N">否</option></select></td></tr>
		<tr><td>公司所有者类型：</td><td><select name="globalCompany.globalUsers.CUsertype"><option value="">全部</option>
			<#list searchTypeMap?keys as k><option value="${k}">${searchTypeMap[k]}</option></#list></select></td></tr>
		<tr><td>添加日期：</td><td><input name="dtAdddate" placeholder="如 2026-12"></td></tr>
	</table>
</form>
