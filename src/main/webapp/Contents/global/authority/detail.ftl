<#assign g = globalAuthority!{}>
<table cellpadding="5">
	<tr><td>编码：</td><td>${g.CAuthcode!}</td><td>上级：</td><td>${(g.globalAuthority.CCname)!}</td></tr>
	<tr><td>权限名称：</td><td>${g.CCname!}</td><td>英文名称：</td><td>${g.CEname!}</td></tr>
	<tr><td>动作类型：</td><td>${g.CActiontype!}</td><td>动作地址：</td><td>${g.CAction!}</td></tr>
	<tr><td>链接地址：</td><td>${g.CUrl!}</td><td>模型名称：</td><td>${g.CModelName!}</td></tr>
	<tr><td>启用：</td><td>${g.isenable!}</td><td>显示：</td><td>${g.CIsshow!}</td></tr>
	<tr><td>菜单：</td><td>${g.CIsmenu!}</td><td>展开：</td><td>${g.CIsopen!}</td></tr>
	<tr><td>排序：</td><td>${g.IOrdered!}</td><td>所属项目：</td><td>${(g.globalProjects.CCnname)!"公共"}</td></tr>
	<tr><td>脚本方法：</td><td>${g.CJsmethod!}</td><td>按钮名称：</td><td>${g.CBtnname!}</td></tr>
	<tr><td>查询语句：</td><td colspan="3">${g.CHql!}</td></tr>
	<tr><td>权限条件：</td><td colspan="3">${g.CAuthhql!}</td></tr>
	<tr><td>备注：</td><td colspan="3">${g.CNote!}</td></tr>
	<tr><td>添加时间：</td><td>${g.dtAdddate!}</td><td>修改时间：</td><td>${g.dtEditdate!}</td></tr>
</table>
