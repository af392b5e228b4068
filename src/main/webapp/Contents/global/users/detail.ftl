<#assign u = globalUsers>
<table cellpadding="5">
	<tr><td>用户名：</td><td>${u.CUsername!}</td><td>姓名：</td><td>${u.CRealname!}</td></tr>
	<tr><td>用户类型：</td><td>${u.CUsertype!}</td><td>职务：</td><td>${u.CJob!}</td></tr>
	<tr><td>电话：</td><td>${u.CPhone!}</td><td>邮箱：</td><td>${u.CEmail!}</td></tr>
	<tr><td>邮编：</td><td>${u.CZipcode!}</td><td>身份证号：</td><td>${u.CIdnum!}</td></tr>
	<tr><td>地址：</td><td colspan="3">${u.CAddress!}</td></tr>
	<tr><td>公司：</td><td>${(u.globalCompany.CCompanyname)!}</td><td>锁定：</td><td>${u.CIslocked!}</td></tr>
	<tr><td>添加时间：</td><td>${u.dtAdddate!}</td><td>修改时间：</td><td>${u.dtEditdate!}</td></tr>
	<#if subCityArealist??><tr><td>绑定区域：</td><td colspan="3"><#list subCityArealist as a>${a} </#list></td></tr></#if>
</table>
