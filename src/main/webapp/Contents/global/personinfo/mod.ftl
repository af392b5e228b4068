<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>个人信息</title>
<#include "/Contents/common/jQuery.ftl">
<#include "/Contents/common/easyui.ftl">
<script type="text/javascript" src="/Contents/common/page.js"></script>
<script type="text/javascript">
	var page = {base : '/global/personinfo/', title : '个人信息'};
	/* 工具栏“修改”（权限的 c_jsmethod 为 save）：提交表单到 mod.action，显示其 message */
	function save() {
		$.post(page.base + 'mod.action', $('#form').serialize(), function(data) {
			if (showResult(data)) $('#password').val('');
		}, 'text');
	}
	$(function() {
		$.each([${current_ajaxclient_authority!}], function(i, b) {
			$('<a href="javascript:void(0)"></a>').appendTo('#toolbar').linkbutton({text : b.text, iconCls : b.iconCls, plain : true}).click(b.handler);
		});
	});
</script>
</head>
<body style="margin:0">
	<#assign p = personInfo>
	<div class="easyui-panel" title="个人信息" style="padding:10px">
		<div id="toolbar"></div>
		<form id="form" method="post">
			<table cellpadding="4">
				<tr><td>登录名称：</td><td><input name="personInfo.username" value="${p.username!}" readonly></td>
					<td>密码：</td><td><input type="password" id="password" name="personInfo.password" placeholder="不修改时留空"></td></tr>
				<tr><td>真实名称：</td><td><input name="personInfo.realname" value="${p.realname!}"></td>
					<td>电话：</td><td><input name="personInfo.phone" value="${p.phone!}"></td></tr>
				<tr><td>电子邮箱：</td><td><input name="personInfo.email" value="${p.email!}" placeholder="用于找回密码"></td>
					<td>邮政编码：</td><td><input name="personInfo.zipcode" value="${p.zipcode!}"></td></tr>
				<tr><td>身份证号：</td><td colspan="3"><input name="personInfo.idnum" value="${p.idnum!}" style="width:200px"></td></tr>
				<tr><td>地址：</td><td colspan="3"><input name="personInfo.address" value="${p.address!}" style="width:400px"></td></tr>
			</table>
		</form>
	</div>
</body>
</html>
