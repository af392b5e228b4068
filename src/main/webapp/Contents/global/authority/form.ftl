<#-- 权限的添加、修改表单（add.ftl、mod.ftl 引用）：action 为 add 或 mod -->
<#assign g = globalAuthority!{}>
<#macro yn name value><select name="globalAuthority.${name}"><option value="Y">是</option><option value="N" <#if value == "N">selected</#if>>否</option></select></#macro>
<form method="post">
	<#if action == "mod">
	<input type="hidden" name="globalAuthority.CAuthcode" value="${g.CAuthcode!}">
	<input type="hidden" name="globalAuthority.CAdduser" value="${g.CAdduser!}">
	<input type="hidden" name="globalAuthority.CAddusertype" value="${g.CAddusertype!}">
	<#if g.dtAdddate??><input type="hidden" name="globalAuthority.dtAdddate" value="${g.dtAdddate?string.medium}"></#if>
	</#if>
	<table cellpadding="4">
		<tr><td>权限名称：</td><td><input name="globalAuthority.CCname" value="${(g.CCname!)?html}"></td>
			<td>英文名称：</td><td><input name="globalAuthority.CEname" value="${(g.CEname!)?html}"></td></tr>
		<tr><td>上级权限：</td><td><input id="parent" name="parendcode" value="${parendcode!}" style="width:150px"></td>
			<td>所属：</td><td><select name="common"><option value="true">公共（全部项目）</option>
				<option value="false" <#if action == "mod" && (common!"") != "true">selected</#if>>本项目</option></select></td></tr>
		<tr><td>动作类型：</td><td><input name="globalAuthority.CActiontype" value="${(g.CActiontype!)?html}" placeholder="Navi、query、add、edit…"></td>
			<td>模型名称：</td><td><input name="globalAuthority.CModelName" value="${(g.CModelName!)?html}"></td></tr>
		<tr><td>动作地址：</td><td colspan="3"><input name="globalAuthority.CAction" value="${(g.CAction!)?html}" style="width:400px"></td></tr>
		<tr><td>链接地址：</td><td colspan="3"><input name="globalAuthority.CUrl" value="${(g.CUrl!)?html}" style="width:400px"></td></tr>
		<tr><td>启用：</td><td><@yn "isenable" g.isenable!"Y"/></td><td>显示：</td><td><@yn "CIsshow" g.CIsshow!"Y"/></td></tr>
		<tr><td>菜单：</td><td><@yn "CIsmenu" g.CIsmenu!"Y"/></td><td>展开：</td><td><@yn "CIsopen" g.CIsopen!"N"/></td></tr>
		<tr><td>打开方式：</td><td><input name="globalAuthority.target" value="${(g.target!"main")?html}"></td>
			<td>主键字段：</td><td><input name="globalAuthority.CKey" value="${(g.CKey!)?html}"></td></tr>
		<tr><td>脚本方法：</td><td><input name="globalAuthority.CJsmethod" value="${(g.CJsmethod!)?html}"></td>
			<td>按钮名称：</td><td><input name="globalAuthority.CBtnname" value="${(g.CBtnname!)?html}"></td></tr>
		<tr><td>查询语句：</td><td colspan="3"><textarea name="globalAuthority.CHql" rows="2" style="width:400px">${(g.CHql!)?html}</textarea></td></tr>
		<tr><td>权限条件：</td><td colspan="3"><textarea name="globalAuthority.CAuthhql" rows="2" style="width:400px">${(g.CAuthhql!)?html}</textarea></td></tr>
		<tr><td>条件语句：</td><td colspan="3"><textarea name="globalAuthority.CCondhql" rows="2" style="width:400px">${(g.CCondhql!)?html}</textarea></td></tr>
		<tr><td>备注：</td><td colspan="3"><textarea name="globalAuthority.CNote" rows="2" style="width:400px">${(g.CNote!)?html}</textarea></td></tr>
	</table>
</form>
<script type="text/javascript">
	$(function() {
		$('#parent').combotree({data : ${authorityTree!"[]"}});
	});
</script>
