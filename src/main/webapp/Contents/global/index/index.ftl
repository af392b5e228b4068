<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>管理平台</title>
<#include "/Contents/common/jQuery.ftl">
<#include "/Contents/common/easyui.ftl">
<script type="text/javascript" src="/remote/engine.js"></script>
<script type="text/javascript">
	/* 服务器推送的消息（MessageHelper 经 DWR 调用）：加入消息列表并提示，点击标题打开其菜单页面 */
	function showMessage(m) {
		removeMessage(m);
		var title = $('<a href="javascript:void(0)"></a>').text(m.title || '').click(function() {
			if (m.menuUrl) openPage(m.title, m.menuUrl);
		});
		$('<li></li>').attr('id', 'msg_' + m.msgid).append(title).append($('<div></div>').text(m.message || ''))
			.append($('<small></small>').text(m.msgtype + ' ' + m.makedate)).prependTo('#messages');
		$.messager.show({title : $('<div></div>').text(m.title || '').html(), msg : $('<div></div>').text(m.message || '').html()});
	}
	/* 消息已被处理（MessageHelper 经 DWR 调用）：从消息列表中去掉 */
	function removeMessage(m) {
		$('#msg_' + m.msgid).remove();
	}
	/* 打开菜单页面（权限的URL）为一个标签页 */
	function openPage(name, url) {
		var tabs = $('#tabs');
		if (tabs.tabs('exists', name)) {
			tabs.tabs('select', name);
			return;
		}
		tabs.tabs('add', {
			title : name,
			closable : true,
			content : '<iframe src="/' + url + '" style="width:100%;height:100%;border:0" frameborder="0"></iframe>'
		});
	}
	/* 展开一级菜单时取其子菜单（showMenu.action） */
	function loadMenu(code, box) {
		if (box.data('loaded')) return;
		$.getJSON('/global/login/showMenu.action', {code : code, _ : new Date().getTime()}, function(children) {
			box.data('loaded', true);
			var ul = $('<ul class="menu-list"></ul>');
			$.each(children || [], function(i, m) {
				$('<li></li>').append($('<a href="javascript:void(0)"></a>').text(m.name).click(function() {
					openPage(m.name, m.URL);
				})).appendTo(ul);
			});
			box.empty().append(ul);
		});
	}
	$(function() {
		dwr.engine.setActiveReverseAjax(true);
		$('#menu').accordion({
			onSelect : function(title, index) {
				var p = $('#menu').accordion('getPanel', index);
				loadMenu(p.attr('data-code'), p);
			}
		});
	});
</script>
<style type="text/css">
	.menu-list { list-style: none; margin: 0; padding: 5px 15px; }
	.menu-list li { padding: 4px 0; }
</style>
</head>
<body class="easyui-layout">
	<div data-options="region:'north'" style="height:40px;padding:8px;background:#eef3fa">
		<b>管理平台</b>
		<span style="float:right">${Session.userModel.realname!Session.userModel.username}（${Session.userModel.projectName!}）
			<a href="/global/login/out.action">退出</a></span>
	</div>
	<div data-options="region:'west',title:'菜单'" style="width:200px">
		<div id="menu" data-options="fit:true,border:false">
			<#list Session.userModel.userMenu as m>
			<div title="${m.name}" data-code="${m.authcode}"></div>
			</#list>
		</div>
	</div>
	<div data-options="region:'east',title:'消息'" style="width:220px">
		<ul id="messages" class="menu-list"></ul>
	</div>
	<div data-options="region:'center'">
		<div id="tabs" class="easyui-tabs" data-options="fit:true,border:false">
			<div title="首页" style="padding:20px">欢迎，${Session.userModel.realname!Session.userModel.username}！</div>
		</div>
	</div>
</body>
</html>
