<#-- 消息管理：本项目中未处理、当前用户有权处理的消息（/global/message/serve/list.action） -->
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>消息管理</title>
<#include "/Contents/common/jQuery.ftl">
<#include "/Contents/common/easyui.ftl">
<script type="text/javascript">
	/* 处理消息（mod.action），成功后从列表中去掉 */
	function handle(msgid) {
		$.post('/global/message/serve/mod.action', {msgid : msgid}, function(r) {
			$.messager.show({title : '提示', msg : r.message});
			if (r.status == '200') $('#msg_' + msgid).remove();
		}, 'json');
	}
</script>
<style type="text/css">
	table.messages { width: 100%; border-collapse: collapse; }
	table.messages th, table.messages td { border: 1px solid #ccc; padding: 4px; }
</style>
</head>
<body style="padding:10px">
	<table class="messages">
		<tr><th>标题</th><th>内容</th><th>类型</th><th>发送人</th><th>发送时间</th><th>操作</th></tr>
		<#list list![] as m>
		<tr id="msg_${m.CMsgid}">
			<td><#if m.CMenuUrl??><a href="/${m.CMenuUrl?html}">${m.CTitle!?html}</a><#else>${m.CTitle!?html}</#if></td>
			<td>${m.CMessage!?html}</td>
			<td>${(m.CMsgtype! == "1")?string("用户生成", "系统生成")}</td>
			<td>${m.CMakername!?html}</td>
			<td>${(m.dtMakedate?string("yyyy-MM-dd HH:mm:ss"))!}</td>
			<td><a href="javascript:void(0)" onclick="handle('${m.CMsgid}')">处理</a></td>
		</tr>
		</#list>
	</table>
	${pageModel.showPage("/global/message/serve/list.action")}
</body>
</html>
