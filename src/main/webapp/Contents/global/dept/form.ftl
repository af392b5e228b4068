<#-- 部门的添加、修改表单（add.ftl、mod.ftl 引用）：action 为 add 或 mod。
	“无所属部门”的值为一个空格：page.js 不提交空的关联字段，Action 把空白的上级部门当作无所属部门 -->
<#assign d = dept!{}>
<form method="post">
	<#if action == "mod"><input type="hidden" name="dept.CDeptid" value="${d.CDeptid!}"></#if>
	<table cellpadding="4">
		<tr><td>部门名称：</td><td><input name="dept.CDeptname" value="${d.CDeptname!}"></td>
			<td>部门编号：</td><td><input name="dept.CDeptnum" value="${d.CDeptnum!}"></td></tr>
		<tr><td>所属公司：</td><td colspan="3"><#if action == "mod">${(d.globalCompany.CCompanyname)!}
			<input type="hidden" name="dept.globalCompany.CCompanyid" value="${(d.globalCompany.CCompanyid)!}">
			<#else><input id="company" name="dept.globalCompany.CCompanyid" style="width:300px"></#if></td></tr>
		<tr><td>上级部门：</td><td colspan="3"><select id="parent" name="dept.globalDept.CDeptid" style="width:300px">
			<#if action == "mod"><#list deptMap?keys as k><option value="${(k == "")?string(" ", k)}" <#if k == ((d.globalDept.CDeptid)!"")>selected</#if>>${deptMap[k]}</option></#list>
			<#else><option value=" ">无所属部门</option></#if>
		</select></td></tr>
		<tr><td>电话：</td><td><input name="dept.CPhone" value="${d.CPhone!}"></td>
			<td>传真：</td><td><input name="dept.CFaxnum" value="${d.CFaxnum!}"></td></tr>
		<tr><td>邮编：</td><td><input name="dept.CZipcode" value="${d.CZipcode!}"></td><td></td><td></td></tr>
		<tr><td>地址：</td><td colspan="3"><input name="dept.CAddress" value="${d.CAddress!}" style="width:400px"></td></tr>
	</table>
</form>
<#if action == "add">
<script type="text/javascript">
	/* 选择公司后，上级部门从该公司的部门中选择 */
	$(function() {
		$('#company').combotree({url : '/global/users/companyTree.action', onChange : function(id) {
			$.getJSON(page.base + 'deptSelectAjax.action', {id : id}, function(depts) {
				$('#parent').empty().append($('<option></option>').val(' ').text('无所属部门'));
				$.each(depts || [], function(i, d) { $('<option></option>').val(d.cDeptid).text(d.cDeptname).appendTo('#parent'); });
			});
		}});
	});
</script>
</#if>
