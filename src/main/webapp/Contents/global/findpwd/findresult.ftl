<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>找回密码</title>
<#include "/Contents/common/jQuery.ftl">
<#include "/Contents/common/easyui.ftl">
</head>
<body style="background:#eef3fa">
	<div class="easyui-panel" title="找回密码" style="width:380px;margin:120px auto;padding:20px">
		<div id="message" style="margin-bottom:10px">您的密码已发送到邮箱 ${email!}，请查收后登录。</div>
		<div style="text-align:center"><a href="/Contents/global/login/login.jsp">返回登录</a></div>
	</div>
</body>
</html>
