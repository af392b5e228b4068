<#-- 查询日志：字段名为 HQL 的属性，值模糊匹配 -->
<form>
	<table cellpadding="4">
		<tr><td>操作人：</td><td><input name="COpname"></td></tr>
		<tr><td>操作：</td><td><input name="CAction"></td></tr>
		<tr><td>IP地址：</td><td><input name="CIpaddress"></td></tr>
		<tr><td>操作日期：</td><td><input name="dtDate" placeholder="如 2026-12"></td></tr>
	</table>
</form>
