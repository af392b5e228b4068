<#-- 首页：已登录时进入主页，否则到登录页 -->
<#if Session?? && Session.userModel??>
<script type="text/javascript">document.location.href='/Contents/global/index/index.ftl';</script>
<#else>
<script type="text/javascript">document.location.href='/Contents/global/login/login.jsp';</script>
</#if>
