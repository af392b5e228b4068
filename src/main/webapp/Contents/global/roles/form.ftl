<#-- 角色的添加、修改表单（add.ftl、mod.ftl 引用）：action 为 add 或 mod；授予的权限从左树（未授予）移到右树（已授予） -->
<#assign r = roles!{}>
<form method="post">
	<#if action == "mod"><input type="hidden" name="roles.CRoleid" value="${r.CRoleid!}"></#if>
	<table cellpadding="4">
		<tr><td>角色名称：</td><td><input name="roles.CRolename" value="${r.CRolename!}"></td>
			<td>角色类型：</td><td><select name="roles.CRoletype">
				<#list typeMap?keys as k><option value="${k}" <#if k == (r.CRoletype!"")>selected</#if>>${typeMap[k]}</option></#list>
			</select></td></tr>
		<tr><td>启用：</td><td><select name="roles.CEnable">
				<option value="Y">是</option><option value="N" <#if (r.CEnable!"") == "N">selected</#if>>否</option></select></td>
			<td>所属公司：</td><td><input id="company" name="roles.globalCompany.CCompanyid"
				value="${(r.globalCompany.CCompanyid)!(Session.userModel.companyid)!}" style="width:160px"></td></tr>
		<tr><td>备注：</td><td colspan="3"><input name="roles.CNote" value="${r.CNote!}" style="width:400px"></td></tr>
		<tr><td>权限：</td><td colspan="3">
			<table><tr><td>未授予<div style="width:200px;height:220px;overflow:auto;border:1px solid #ccc"><ul id="leftTree"></ul></div></td>
				<td><a href="javascript:void(0)" onclick="grant(true)">授予&gt;&gt;</a><br><br>
					<a href="javascript:void(0)" onclick="grant(false)">&lt;&lt;收回</a></td>
				<td>已授予<div style="width:200px;height:220px;overflow:auto;border:1px solid #ccc"><ul id="rightTree"></ul></div></td></tr></table>
			<input type="hidden" name="roles.CAuthority" id="authority"></td></tr>
	</table>
</form>
<script type="text/javascript">
	/* 两棵树的全部权限节点 {id, text, parent, children}，granted 为已授予的权限 */
	var nodes = {}, roots = [], granted = {};
	function collect(list, parent, isGranted) {
		$.each(list || [], function(i, a) {
			if (!nodes[a.id]) {
				nodes[a.id] = {id : a.id, text : a.name, parent : parent, children : []};
				(parent ? nodes[parent].children : roots).push(a.id);
			}
			if (isGranted) granted[a.id] = true;
			collect(a.children, a.id, isGranted);
		});
	}
	/* 左树：未授予的权限及其上级；右树：已授予的权限 */
	function treeData(ids, left) {
		return $.grep($.map(ids, function(id) {
			var children = treeData(nodes[id].children, left);
			return (left ? !granted[id] || children.length : granted[id]) ? {id : id, text : nodes[id].text, children : children} : null;
		}), function(n) { return n != null; });
	}
	function render() {
		$('#leftTree').tree({checkbox : true, data : treeData(roots, true)});
		$('#rightTree').tree({checkbox : true, data : treeData(roots, false)});
		var ids = [];
		(function walk(list) { $.each(list, function(i, id) { if (granted[id]) ids.push(id); walk(nodes[id].children); }); })(roots);
		$('#authority').val(JSON.stringify(ids));
	}
	function setBranch(id, on) {
		granted[id] = on;
		$.each(nodes[id].children, function(i, c) { setBranch(c, on); });
	}
	/* 授予时连同下级及上级，收回时连同下级，上级没有已授予的下级时一并收回 */
	function grant(on) {
		$.each($(on ? '#leftTree' : '#rightTree').tree('getChecked'), function(i, n) {
			setBranch(n.id, on);
			for (var p = nodes[n.id].parent; p; p = nodes[p].parent) {
				if (on) granted[p] = true;
				else if (!$.grep(nodes[p].children, function(c) { return granted[c]; }).length) granted[p] = false;
			}
		});
		render();
	}
	$(function() {
		var id = '${r.CRoleid!}';
		$.getJSON(page.base + 'leftTree.action', {id : id}, function(left) {
			$.getJSON(page.base + 'rightTree.action', {id : id}, function(right) {
				collect(left, null, false);
				collect(right, null, true);
				render();
			});
		});
		$('#company').combotree({url : '/global/users/companyTree.action'});
	});
</script>
