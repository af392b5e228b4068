<#-- 公司的添加、修改表单（add.ftl、mod.ftl 引用）：action 为 add 或 mod。
	先选所有者类型及所有者，上级公司从所有者的公司树（getCompanies.action）中选择，区域从所有者绑定的区域中选择（项目“1”） -->
<#assign c = company!{}>
<form method="post">
	<#if action == "mod"><input type="hidden" name="company.CCompanyid" value="${c.CCompanyid!}"></#if>
	<table cellpadding="4">
		<tr><td>公司名称：</td><td><input name="company.CCompanyname" value="${c.CCompanyname!}"></td>
			<td>电话：</td><td><input name="company.CPhone" value="${c.CPhone!}"></td></tr>
		<tr><td>所有者类型：</td><td><input id="ownerType" name="ownerType" value="${ownerTypeid!}" style="width:150px"></td>
			<td>所有者：</td><td><input id="owner" name="company.globalUsers.CUid" value="${ownerid!}" style="width:150px"></td></tr>
		<tr><td>上级公司：</td><td colspan="3"><input id="parent" name="parentid" value="${parentid!}" style="width:300px"></td></tr>
		<tr><td>传真：</td><td><input name="company.CFaxnum" value="${c.CFaxnum!}"></td>
			<td>邮编：</td><td><input name="company.CZipcode" value="${c.CZipcode!}"></td></tr>
		<tr><td>税号：</td><td><input name="company.CTaxnum" value="${c.CTaxnum!}"></td>
			<td>组织机构代码：</td><td><input name="company.COrganizationid" value="${c.COrganizationid!}"></td></tr>
		<tr><td>地址：</td><td colspan="3"><input name="company.CAddress" value="${c.CAddress!}" style="width:400px"></td></tr>
		<tr><td>备注：</td><td colspan="3"><input name="company.CNote" value="${c.CNote!}" style="width:400px"></td></tr>
		<#if Session.userModel.projectid == "1">
		<tr><td>绑定区域：</td><td colspan="3"><select id="areas" name="areaid" style="width:300px"></select></td></tr>
		</#if>
	</table>
</form>
<script type="text/javascript">
	var areasUrl = page.base + '${(action == "mod")?string("getglobalcityareamod", "getglobalcityarea")}.action?ownerid=';
	/* 所有者改变时重新载入上级公司与区域 */
	function ownerChanged(ownerid) {
		$('#parent').combotree('reload', page.base + 'getCompanies.action?userid=' + encodeURIComponent(ownerid || ''));
		if ($('#areas').length) $('#areas').combotree('reload', areasUrl + encodeURIComponent(ownerid || ''));
	}
	$(function() {
		$('#ownerType').combobox({url : page.base + 'ownerTypeCombbox.action', valueField : 'id', textField : 'text', editable : false,
			onSelect : function(t) { $('#owner').combobox('clear').combobox('reload', page.base + 'ownerTree.action?ownerType=' + t.id); }});
		$('#owner').combobox({url : page.base + 'ownerTree.action?ownerType=${ownerTypeid!}', valueField : 'id', textField : 'text', editable : false,
			onChange : ownerChanged});
		$('#parent').combotree({url : page.base + 'getCompanies.action?userid=${ownerid!}'});
		if ($('#areas').length) {
			$('#areas').combotree({multiple : true, cascadeCheck : false, url : areasUrl + '${ownerid!}',
				onLoadSuccess : function() {
					$('#areas').combotree('setValues', [<#list scbCityArearList![] as a>'${a.CAreaid}'<#sep>, </#list>]);
				}});
		}
	});
</script>
