<#-- 员工的添加、修改表单（add.ftl、mod.ftl 引用）：action 为 add 或 mod。
	公司树按员工类型列出（companyTree.action），选择公司后部门从该公司的部门中选择（deptSelectAjax.action），
	角色从左边（未授予，leftTree.action）移到右边（已授予，rightTree.action）。
	“请选择部门”的值为一个空格：page.js 不提交空的关联字段，空格由校验提示“部门不能为空！” -->
<#assign b = broker!{}>
<form method="post">
	<#if action == "mod"><input type="hidden" name="broker.CUid" value="${b.CUid!}"></#if>
	<table cellpadding="4">
		<tr><td>登录名称：</td><td><input name="broker.CUsername" value="${b.CUsername!}"></td>
			<td>密码：</td><td><#if action == "mod"><input type="password" name="password" placeholder="不修改时留空">
				<#else><input type="password" name="broker.CPassword"></#if></td></tr>
		<tr><td>姓名：</td><td><input name="broker.CRealname" value="${b.CRealname!}"></td>
			<td>员工类型：</td><td><select name="broker.CUsertype" id="usertype" onchange="typeChanged()">
				<#list typeMap?keys as k><option value="${k}" <#if k == (b.CUsertype!"")>selected</#if>>${typeMap[k]}</option></#list>
			</select></td></tr>
		<tr><td>职位：</td><td><input name="broker.CJob" value="${b.CJob!}"></td>
			<td>电话：</td><td><input name="broker.CPhone" value="${b.CPhone!}"></td></tr>
		<tr><td>邮箱：</td><td><input name="broker.CEmail" value="${b.CEmail!}"></td>
			<td>邮编：</td><td><input name="broker.CZipcode" value="${b.CZipcode!}"></td></tr>
		<tr><td>身份证号：</td><td><input name="broker.CIdnum" value="${b.CIdnum!}"></td>
			<td>锁定：</td><td><select name="broker.CIslocked">
				<option value="N">否</option><option value="Y" <#if (b.CIslocked!"") == "Y">selected</#if>>是</option></select></td></tr>
		<tr><td>地址：</td><td colspan="3"><input name="broker.CAddress" value="${b.CAddress!}" style="width:400px"></td></tr>
		<tr><td>公司：</td><td><input id="company" value="${companyid!}" style="width:160px"></td>
			<td>部门：</td><td><select id="dept" name="broker.globalDept.CDeptid" style="width:150px"><option value=" ">请选择部门</option>
				<#list dept?keys as k><option value="${k}" <#if k == (deptid!"")>selected</#if>>${dept[k]}</option></#list>
			</select></td></tr>
		<tr><td>角色：</td><td colspan="3">
			<select id="leftRoles" multiple size="5" style="width:150px"></select>
			<a href="javascript:void(0)" onclick="moveRoles('#leftRoles', '#rightRoles')">&gt;&gt;</a>
			<a href="javascript:void(0)" onclick="moveRoles('#rightRoles', '#leftRoles')">&lt;&lt;</a>
			<select id="rightRoles" multiple size="5" style="width:150px"></select>
			<input type="hidden" name="broker.CRolesid" id="rolesid" value='${b.CRolesid!}'></td></tr>
	</table>
</form>
<script type="text/javascript">
	var brokerId = '${b.CUid!}';
	function fillRoles(select, roles) {
		$(select).empty();
		$.each(roles || [], function(i, r) { $('<option></option>').val(r.id).text(r.name).appendTo(select); });
	}
	function rolesChanged() {
		$('#rolesid').val(JSON.stringify($.map($('#rightRoles option'), function(o) { return o.value; })));
	}
	function moveRoles(from, to) {
		$(from + ' option:selected').appendTo(to);
		rolesChanged();
	}
	/* 未授予的角色：员工类型及所选公司的角色中不在右边的 */
	function loadLeftRoles() {
		var held = $.map($('#rightRoles option'), function(o) { return o.value; });
		$.getJSON(page.base + 'leftTree.action', {id : brokerId, type : $('#usertype').val(), compid : $('#company').combotree('getValue')}, function(r) {
			fillRoles('#leftRoles', $.grep(r || [], function(x) { return $.inArray(x.id, held) < 0; }));
		});
	}
	function companyChanged(compid) {
		$('#dept option:gt(0)').remove();
		if (compid) $.getJSON(page.base + 'deptSelectAjax.action', {id : compid}, function(depts) {
			$.each(depts || [], function(i, d) { $('<option></option>').val(d.cDeptid).text(d.cDeptname).appendTo('#dept'); });
		});
		loadLeftRoles();
	}
	function typeChanged() {
		$('#company').combotree('clear').combotree('reload', page.base + 'companyTree.action?usertype=' + $('#usertype').val());
		companyChanged('');
	}
	$(function() {
		$('#company').combotree({url : page.base + 'companyTree.action?usertype=' + $('#usertype').val(),
			onClick : function(node) { companyChanged(node.id); }});
		$.getJSON(page.base + 'rightTree.action', {id : brokerId}, function(r) { fillRoles('#rightRoles', r); rolesChanged(); loadLeftRoles(); });
	});
</script>
