<link rel="stylesheet" type="text/css" href="/Contents/common/node_modules/jquery-easyui/css/easyui.css">
<script type="text/javascript" src="/Contents/common/node_modules/jquery-easyui/js/jquery.easyui.min.js"></script>
