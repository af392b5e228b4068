<#-- 查询员工：字段名为 HQL 的属性，值模糊匹配；公司树的值为公司名称，部门从所选公司的部门中选择 -->
<form>
	<table cellpadding="4">
		<tr><td>登录名称：</td><td><input name="CUsername"></td></tr>
		<tr><td>姓名：</td><td><input name="CRealname"></td></tr>
		<tr><td>员工类型：</td><td><select name="CUsertype"><option value="">全部</option>
			<#list typeMap?keys as k><option value="${k}">${typeMap[k]}</option></#list></select></td></tr>
		<tr><td>公司：</td><td><input id="compname" name="globalDept.globalCompany.CCompanyname" style="width:200px"></td></tr>
		<tr><td>部门：</td><td><input id="deptname" name="globalDept.CDeptname" style="width:200px"></td></tr>
		<tr><td>添加日期：</td><td><input name="dtAdddate" placeholder="如 2026-12"></td></tr>
	</table>
</form>
<script type="text/javascript">
	$(function() {
		$('#deptname').combobox({url : page.base + 'deptCombboxSearch.action?compname=', valueField : 'id', textField : 'text'});
		$('#compname').combotree({url : page.base + 'companyTreeSearch.action', onClick : function(node) {
			$('#deptname').combobox('clear').combobox('reload', page.base + 'deptCombboxSearch.action?compname=' + encodeURIComponent(node.id));
		}});
	});
</script>
