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
<script type="text/javascript">
	function refreshCheck() {
		document.getElementById('checkImg').src = '/global/login/check.action?_=' + new Date().getTime();
	}
</script>
</head>
<body style="background:#eef3fa">
	<div class="panel">
		<h3>找回密码</h3>
		<form method="post" action="/global/findpwd/findpwd.action">
			<div id="message" style="color:red;margin-bottom:10px">${message!}</div>
			<div style="margin-bottom:10px">登录名称：<input type="text" name="username" value="${username!?html}" style="width:200px"></div>
			<div style="margin-bottom:10px">注册邮箱：<input type="text" name="email" value="${email!?html}" style="width:200px"></div>
			<div style="margin-bottom:10px">验&ensp;证&ensp;码：<input type="text" name="validator" style="width:100px">
				<img id="checkImg" src="/global/login/check.action" onclick="refreshCheck()" title="看不清，换一张" style="vertical-align:middle;cursor:pointer"></div>
			<div style="text-align:center">
				<input type="submit" value="找回密码">
				<a href="/Contents/global/login/login.jsp">返回登录</a>
			</div>
		</form>
	</div>
</body>
</html>
