<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>找回密码</title>
<#-- 登录前打开的页面：只能引用允许的地址，故不引用脚本库 -->
<style type="text/css">
	.panel { width: 380px; margin: 120px auto; padding: 20px; background: #fff; border: 1px solid #95b8e7; font-size: 13px; }
	.panel h3 { margin: -20px -20px 15px; padding: 6px 10px; background: #e0ecff; font-size: 13px; }
</style>
</head>
<body style="background:#eef3fa">
	<div class="panel">
		<h3>找回密码</h3>
		<div id="message" style="margin-bottom:10px">您的密码已发送到邮箱 ${email!?html}，请查收后登录。</div>
		<div style="text-align:center"><a href="/Contents/global/login/login.jsp">返回登录</a></div>
	</div>
</body>
</html>
