<html>
<head><meta charset="UTF-8"></head>
<body>
	<p>您好！</p>
	<p>您在后台管理平台申请了找回密码，您的登录密码为：<b id="password">${password}</b></p>
	<p>请登录后在“个人信息”中修改密码。如非本人操作，请忽略本邮件。</p>
</body>
</html>
