<#assign a = cityArea>
<table cellpadding="5">
	<tr><td>区域名称：</td><td>${a.CAreaname!}</td><td>区划编码：</td><td>${a.CAreacode!}</td></tr>
	<tr><td>区域类型：</td><td>${a.areaType!}</td><td>所属区域：</td><td>${a.getSuperAreasName(" / ")}</td></tr>
	<tr><td>邮政编码：</td><td>${a.CZipcode!}</td><td>区号：</td><td>${a.CZonecode!}</td></tr>
	<tr><td>添加人：</td><td>${a.adduser!a.CAdduser!}</td><td>添加时间：</td><td>${a.dtAdddate!}</td></tr>
	<tr><td>修改人：</td><td>${a.edituser!a.CEdituser!}</td><td>修改时间：</td><td>${a.dtEditdate!}</td></tr>
	<tr><td>备注：</td><td colspan="3">${a.CNote!}</td></tr>
</table>
