<script type="text/javascript" src="/Contents/common/node_modules/jquery-easyui/js/jquery.min.js"></script>
