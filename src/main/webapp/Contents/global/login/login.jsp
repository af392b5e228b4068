<%@ page language="java" contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>系统登录</title>
<%-- 登录页面在登录前打开：只能引用允许的地址，故不引用脚本库 --%>
<style type="text/css">
	.panel { width: 360px; margin: 120px auto; padding: 20px; background: #fff; border: 1px solid #95b8e7; font-size: 13px; }
	.panel h3 { margin: -20px -20px 15px; padding: 6px 10px; background: #e0ecff; font-size: 13px; }
</style>
<script type="text/javascript">
	if (window.top != window.self) window.top.location.href = window.self.location.href;
	function refreshCheck() {
		document.getElementById('checkImg').src = '/global/login/check.action?_=' + new Date().getTime();
	}
</script>
</head>
<body style="background:#eef3fa">
	<div class="panel">
		<h3>系统登录</h3>
		<form id="loginForm" method="post" action="/global/login/login.action">
			<div id="message" style="color:red;margin-bottom:10px">${message}</div>
			<div style="margin-bottom:10px">用户名：<input type="text" name="username" style="width:200px"></div>
			<div style="margin-bottom:10px">密　码：<input type="password" name="password" style="width:200px"></div>
			<div style="margin-bottom:10px">验证码：<input type="text" name="validator" style="width:100px">
				<img id="checkImg" src="/global/login/check.action" onclick="refreshCheck()" title="看不清，换一张" style="vertical-align:middle;cursor:pointer"></div>
			<div style="text-align:center">
				<input type="submit" value="登录">
				<a href="/Contents/global/findpwd/findpwd.ftl">忘记密码？</a>
			</div>
		</form>
	</div>
</body>
</html>
