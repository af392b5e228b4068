<#-- 导出：列表按当前权限的模型导出为 Excel（downLoad.action） -->
<div style="padding:20px">
	<p>将列表中的全部信息导出为 Excel 文件。</p>
	<a href="${Request["javax.servlet.forward.request_uri"]?replace("down.action", "downLoad.action")}" target="_blank">下载 Excel 文件</a>
</div>
