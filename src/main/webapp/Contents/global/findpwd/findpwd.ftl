<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>找回密码</title>
<#include "/Contents/common/jQuery.ftl">
<#include "/Contents/common/easyui.ftl">
<script type="text/javascript">
	function refreshCheck() {
		$('#checkImg').attr('src', '/global/login/check.action?_=' + new Date().getTime());
	}
</script>
</head>
<body style="background:#eef3fa">
	<div class="easyui-panel" title="找回密码" style="width:380px;margin:120px auto;padding:20px">
		<form method="post" action="/global/findpwd/findpwd.action">
			<div id="message" style="color:red;margin-bottom:10px">${message!}</div>
			<div style="margin-bottom:10px">登录名称：<input type="text" name="username" value="${username!}" style="width:200px"></div>
			<div style="margin-bottom:10px">注册邮箱：<input type="text" name="email" value="${email!}" style="width:200px"></div>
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
