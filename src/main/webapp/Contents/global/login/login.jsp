<%@ page language="java" contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>系统登录</title>
<link rel="stylesheet" type="text/css" href="/Contents/common/node_modules/jquery-easyui/css/easyui.css">
<script type="text/javascript" src="/Contents/common/node_modules/jquery-easyui/js/jquery.min.js"></script>
<script type="text/javascript" src="/Contents/common/node_modules/jquery-easyui/js/jquery.easyui.min.js"></script>
<script type="text/javascript">
	if (window.top != window.self) window.top.location.href = window.self.location.href;
	function refreshCheck() {
		$('#checkImg').attr('src', '/global/login/check.action?_=' + new Date().getTime());
	}
</script>
</head>
<body style="background:#eef3fa">
	<div class="easyui-panel" title="系统登录" style="width:360px;margin:120px auto;padding:20px">
		<form id="loginForm" method="post" action="/global/login/login.action">
			<div id="message" style="color:red;margin-bottom:10px">${message}</div>
			<div style="margin-bottom:10px">用户名：<input type="text" name="username" value="${username}" style="width:200px"></div>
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
