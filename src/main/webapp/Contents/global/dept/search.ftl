<#-- 查询部门：字段名为 HQL 的属性，值模糊匹配；部门名称从所填公司的部门中选择 -->
<form>
	<table cellpadding="4">
		<tr><td>所属公司：</td><td><input id="compname" name="globalCompany.CCompanyname" style="width:200px"></td></tr>
		<tr><td>部门名称：</td><td><input id="deptname" name="CDeptname" style="width:200px"></td></tr>
		<tr><td>电话：</td><td><input name="CPhone"></td></tr>
		<tr><td>添加日期：</td><td><input name="dtAdddate" placeholder="如 2026-12"></td></tr>
	</table>
</form>
<script type="text/javascript">
	$(function() {
		$('#deptname').combobox({url : page.base + 'deptCombboxSearch.action?compname=', valueField : 'id', textField : 'text'});
		$('#compname').change(function() {
			$('#deptname').combobox('reload', page.base + 'deptCombboxSearch.action?compname=' + encodeURIComponent(this.value));
		});
	});
</script>
