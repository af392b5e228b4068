<#assign b = broker>
<table cellpadding="5">
	<tr><td>登录名称：</td><td>${b.CUsername!}</td><td>姓名：</td><td>${b.CRealname!}</td></tr>
	<tr><td>员工类型：</td><td>${b.userType!}</td><td>职位：</td><td>${b.CJob!}</td></tr>
	<tr><td>公司：</td><td>${b.CCompanyName!}</td><td>部门：</td><td>${b.CDeptName!}</td></tr>
	<tr><td>公司所有者：</td><td>${b.ownerName!}（${b.ownerType!}）</td><td>项目：</td><td>${b.projectName!}</td></tr>
	<tr><td>电话：</td><td>${b.CPhone!}</td><td>邮箱：</td><td>${b.CEmail!}</td></tr>
	<tr><td>邮编：</td><td>${b.CZipcode!}</td><td>身份证号：</td><td>${b.CIdnum!}</td></tr>
	<tr><td>地址：</td><td colspan="3">${b.CAddress!}</td></tr>
	<tr><td>锁定：</td><td>${b.CIslocked!}</td><td>锁定时间：</td><td>${b.dtLockdate!}</td></tr>
	<tr><td>角色：</td><td colspan="3" id="roleNames"></td></tr>
	<tr><td>添加人：</td><td>${b.CAdduser!}（${b.CAddusertype!}）</td><td>添加时间：</td><td>${b.dtAdddate!}</td></tr>
	<tr><td>修改人：</td><td>${b.CEdituser!}<#if b.CEditusertype?has_content>（${b.CEditusertype}）</#if></td><td>修改时间：</td><td>${b.dtEditdate!}</td></tr>
</table>
<script type="text/javascript">
	$.getJSON(page.base + 'rightTree.action', {id : '${b.CUid}'}, function(r) { $('#roleNames').text($.map(r || [], function(x) { return x.name; }).join('，')); });
</script>
