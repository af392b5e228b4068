<#assign action = "mod">
<#include "form.ftl">
