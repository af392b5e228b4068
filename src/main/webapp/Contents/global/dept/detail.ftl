<#assign d = dept>
<table cellpadding="5">
	<tr><td>部门名称：</td><td>${d.CDeptname!}</td><td>部门编号：</td><td>${d.CDeptnum!}</td></tr>
	<tr><td>所属公司：</td><td>${d.companyName!}</td><td>上级部门：</td><td>${d.parentName!}</td></tr>
	<tr><td>公司所有者：</td><td>${d.ownerName!}</td><td>所有者类型：</td><td>${d.ownerType!}</td></tr>
	<tr><td>电话：</td><td>${d.CPhone!}</td><td>传真：</td><td>${d.CFaxnum!}</td></tr>
	<tr><td>邮编：</td><td>${d.CZipcode!}</td><td>项目：</td><td>${d.projectName!}</td></tr>
	<tr><td>地址：</td><td colspan="3">${d.CAddress!}</td></tr>
	<tr><td>添加人：</td><td>${d.CAdduser!}（${d.CAddusertype!}）</td><td>添加时间：</td><td>${(d.dtAdddate?string("yyyy-MM-dd HH:mm:ss"))!}</td></tr>
	<tr><td>修改人：</td><td>${d.CEdituser!}<#if d.CEditusertype?has_content>（${d.CEditusertype}）</#if></td><td>修改时间：</td><td>${(d.dtEditdate?string("yyyy-MM-dd HH:mm:ss"))!}</td></tr>
</table>
