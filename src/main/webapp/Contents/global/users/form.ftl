<#-- 用户的添加、修改表单（add.ftl、mod.ftl 引用）：action 为 add 或 mod -->
<#assign u = globalUsers!{}>
<form method="post">
	<#if action == "mod"><input type="hidden" name="globalUsers.CUid" value="${u.CUid!}"></#if>
	<table cellpadding="4">
		<tr><td>用户名：</td><td><input name="globalUsers.CUsername" value="${u.CUsername!}" <#if action == "mod">readonly</#if>></td>
			<td>密码：</td><td><input type="password" name="globalUsers.CPassword" placeholder="<#if action == "mod">不修改时留空<#else>留空为888888</#if>"></td></tr>
		<tr><td>姓名：</td><td><input name="globalUsers.CRealname" value="${u.CRealname!}"></td>
			<td>用户类型：</td><td><select name="globalUsers.CUsertype" id="usertype" onchange="loadRoles()">
				<#list usersTypeMap?keys as k><option value="${k}" <#if k == (u.CUsertype!"")>selected</#if>>${usersTypeMap[k]}</option></#list>
			</select></td></tr>
		<tr><td>职务：</td><td><input name="globalUsers.CJob" value="${u.CJob!}"></td>
			<td>电话：</td><td><input name="globalUsers.CPhone" value="${u.CPhone!}"></td></tr>
		<tr><td>邮箱：</td><td><input name="globalUsers.CEmail" value="${u.CEmail!}"></td>
			<td>邮编：</td><td><input name="globalUsers.CZipcode" value="${u.CZipcode!}"></td></tr>
		<tr><td>身份证号：</td><td><input name="globalUsers.CIdnum" value="${u.CIdnum!}"></td>
			<td>锁定：</td><td><select name="globalUsers.CIslocked">
				<option value="N">否</option><option value="Y" <#if (u.CIslocked!"") == "Y">selected</#if>>是</option></select></td></tr>
		<tr><td>地址：</td><td colspan="3"><input name="globalUsers.CAddress" value="${u.CAddress!}" style="width:400px"></td></tr>
		<tr><td>公司：</td><td colspan="3"><input id="company" name="globalUsers.globalCompany.CCompanyid"
			value="${(u.globalCompany.CCompanyid)!}" style="width:300px"></td></tr>
		<tr><td>角色：</td><td colspan="3">
			<select id="leftRoles" multiple size="5" style="width:150px"></select>
			<a href="javascript:void(0)" onclick="moveRoles('#leftRoles', '#rightRoles')">&gt;&gt;</a>
			<a href="javascript:void(0)" onclick="moveRoles('#rightRoles', '#leftRoles')">&lt;&lt;</a>
			<select id="rightRoles" multiple size="5" style="width:150px"></select>
			<input type="hidden" name="globalUsers.CRolesid" id="rolesid" value='${u.CRolesid!}'></td></tr>
		<#if Session.userModel.projectid == "1">
		<tr><td>绑定区域：</td><td colspan="3"><select id="areas" name="areaid" style="width:300px"></select></td></tr>
		</#if>
	</table>
</form>
<script type="text/javascript">
	var rolesOn = '${(action == "mod")?string("Mod", "Add")}', userId = '${u.CUid!}';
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
	function loadRoles() {
		var params = {type : $('#usertype').val(), id : userId};
		$.getJSON(page.base + 'leftRolesTreeOn' + rolesOn + '.action', params, function(r) { fillRoles('#leftRoles', r); });
		$.getJSON(page.base + 'rightRolesTreeOn' + rolesOn + '.action', params, function(r) { fillRoles('#rightRoles', r); rolesChanged(); });
	}
	$(function() {
		loadRoles();
		$('#company').combotree({url : page.base + 'companyTree.action'});
		if ($('#areas').length) {
			$('#areas').combotree({multiple : true, cascadeCheck : false,
				url : page.base + (rolesOn == 'Mod' ? 'getglobalcityareamod.action' : 'getglobalcityarea.action'),
				onLoadSuccess : function() {
					$('#areas').combotree('setValues', [<#list subcalist![] as b>'${b.CTbleid}'<#sep>, </#list>]);
				}});
		}
	});
</script>
