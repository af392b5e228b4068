<#assign c = company>
<table cellpadding="5">
	<tr><td>公司名称：</td><td>${c.CCompanyname!}</td><td>上级公司：</td><td>${c.parentName!}</td></tr>
	<tr><td>所有者：</td><td>${c.ownerName!}</td><td>所有者类型：</td><td>${c.ownerType!}</td></tr>
	<tr><td>电话：</td><td>${c.CPhone!}</td><td>传真：</td><td>${c.CFaxnum!}</td></tr>
	<tr><td>邮编：</td><td>${c.CZipcode!}</td><td>项目：</td><td>${c.projectName!}</td></tr>
	<tr><td>税号：</td><td>${c.CTaxnum!}</td><td>组织机构代码：</td><td>${c.COrganizationid!}</td></tr>
	<tr><td>地址：</td><td colspan="3">${c.CAddress!}</td></tr>
	<tr><td>添加人：</td><td>${c.CAdduser!}（${c.CAddusertype!}）</td><td>添加时间：</td><td>${(c.dtAdddate?string("yyyy-MM-dd HH:mm:ss"))!}</td></tr>
	<tr><td>修改人：</td><td>${c.CEdituser!}<#if c.CEditusertype?has_content>（${c.CEditusertype}）</#if></td><td>修改时间：</td><td>${(c.dtEditdate?string("yyyy-MM-dd HH:mm:ss"))!}</td></tr>
	<#if scbCityArearList??><tr><td>绑定区域：</td><td colspan="3"><#list scbCityArearList as a>${a.CAreaname} </#list></td></tr></#if>
	<tr><td>备注：</td><td colspan="3">${c.CNote!}</td></tr>
</table>
