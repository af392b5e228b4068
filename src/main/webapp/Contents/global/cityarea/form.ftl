<#-- 区域的添加、修改表单（add.ftl、mod.ftl 引用）：action 为 add 或 mod -->
<#assign a = cityArea!{}>
<form method="post">
	<#if action == "mod"><input type="hidden" name="cityArea.CAreaid" value="${a.CAreaid!}"></#if>
	<table cellpadding="4">
		<tr><td>所属区域：</td><td colspan="3"><input id="parentArea" name="cityArea.globalCityarea.CAreaid"
			value="${(a.globalCityarea.CAreaid)!}" style="width:300px"></td></tr>
		<tr><td>区划编码：</td><td><input name="cityArea.CAreacode" value="${a.CAreacode!}" maxlength="6"></td>
			<td>区域名称：</td><td><input name="cityArea.CAreaname" value="${a.CAreaname!}"></td></tr>
		<tr><td>区域类型：</td><td colspan="3"><select name="cityArea.CAreatype" id="areaType" style="width:300px">
			<#if a.CAreatype??><option value="${a.CAreatype}">${a.areaType!}</option></#if></select></td></tr>
		<tr><td>邮政编码：</td><td><input name="cityArea.CZipcode" value="${a.CZipcode!}"></td>
			<td>区号：</td><td><input name="cityArea.CZonecode" value="${a.CZonecode!}"></td></tr>
		<tr><td>备注：</td><td colspan="3"><textarea name="cityArea.CNote" style="width:400px" rows="3">${a.CNote!}</textarea></td></tr>
	</table>
</form>
<script type="text/javascript">
	var areaType = '${a.CAreatype!}';
	/* 所属区域的下级可用的区域类型（AreaType 的规则） */
	function loadAreaTypes(parentCityId) {
		$.post(page.base + 'subAreaTypes.action', {parentCityId : parentCityId}, function(types) {
			$('#areaType').empty();
			$.each(types, function(i, t) {
				$('<option></option>').val(t.id).text(t.name).prop('selected', t.id == areaType).appendTo('#areaType');
			});
		}, 'json');
	}
	$(function() {
		<#-- 修改时排除自己及其下级区域，并展开到当前的所属区域 -->
		$('#parentArea').combotree({url : page.base + 'areaTree.action',
			queryParams : {<#if action == "mod">bModCityAreaId : '${a.CAreaid!}'</#if>},
			onChange : function(value) { if (value) loadAreaTypes(value); }});
		<#if (a.globalCityarea.CAreaid)??>loadAreaTypes('${a.globalCityarea.CAreaid}');</#if>
	});
</script>
