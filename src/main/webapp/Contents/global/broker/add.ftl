<#assign action = "add">
<#include "form.ftl">
