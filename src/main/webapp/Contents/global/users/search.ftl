<#-- 查询用户：字段名为 HQL 的属性，值模糊匹配 -->
<form>
	<table cellpadding="4">
		<tr><td>用户名：</td><td><input name="CUsername"></td></tr>
		<tr><td>姓名：</td><td><input name="CRealname"></td></tr>
		<tr><td>用户类型：</td><td><select name="CUsertype"><option value="">全部</option>
			<#list usersTypeMap?keys as k><option value="${k}">${usersTypeMap[k]}</option></#list></select></td></tr>
		<tr><td>邮箱：</td><td><input name="CEmail"></td></tr>
		<tr><td>添加日期：</td><td><input name="dtAdddate" placeholder="如 2026-12"></td></tr>
	</table>
</form>
