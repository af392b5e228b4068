<#-- 查询区域：字段名为 HQL 的属性，值模糊匹配 -->
<form>
	<table cellpadding="4">
		<tr><td>区域名称：</td><td><input name="CAreaname"></td></tr>
		<tr><td>区划编码：</td><td><input name="CAreacode"></td></tr>
		<tr><td>邮政编码：</td><td><input name="CZipcode"></td></tr>
		<tr><td>区号：</td><td><input name="CZonecode"></td></tr>
	</table>
</form>
