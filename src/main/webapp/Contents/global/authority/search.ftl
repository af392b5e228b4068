<#-- 查询权限：字段名为 HQL 的属性，值模糊匹配 -->
<form>
	<table cellpadding="4">
		<tr><td>权限名称：</td><td><input name="CCname"></td></tr>
		<tr><td>英文名称：</td><td><input name="CEname"></td></tr>
		<tr><td>动作地址：</td><td><input name="CAction"></td></tr>
		<tr><td>动作类型：</td><td><input name="CActiontype"></td></tr>
		<tr><td>启用：</td><td><select name="isenable"><option value="">全部</option><option value="Y">是</option><option value="N">否</option></select></td></tr>
	</table>
</form>
