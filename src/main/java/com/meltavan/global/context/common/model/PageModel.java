/*
 * Holds paging, sorting and filter state for one list request and renders the matching HTML page
 * bar. The ActionUtils constructor calls setPageValues, which fills page, pageSize, key, query and
 * sort fields from request values; total must then be set before the derived getters are used.
 * getTotalPage, getFirstResult and getCountMessage are computed from total, page and pageSize on
 * each call, and showPage combines them with the checked sort parameters into navigation links, a
 * page-size selector and a script.
 */
package com.meltavan.global.context.common.model;

import com.meltavan.global.context.adapter.model.EntityAdapter;
import com.meltavan.global.context.common.utils.ActionUtils;
import com.meltavan.global.context.common.utils.SQLUtils;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;

public class PageModel extends EntityAdapter {

    private static final long serialVersionUID = 2276966557399411232L;
    private int total; // 总结果数
    private int page;// 当前页
    private int pageSize; // 每页显示多少条
    private int totalPage;
    private int firstResult;
    private String key;
    /**
     * Filled from the "keys" post values by setPageValues.
     */
    private String[] keys;
    private String modelName;
    /**
     * Filled from the "delkey" values read through getSQLValues.
     */
    private String delkey[];
    private String sortorder;
    private String query;
    private String sortname;
    private ActionUtils actionUtils;
    private String countMessage;

    /**
     * Holds the last bar built by showPage, except when there are no records, because that branch
     * returns before storing it.
     */
    private String showpage;

    public ActionUtils getActionUtils() {
        return actionUtils;
    }

    public void setActionUtils(ActionUtils actionUtils) {
        this.actionUtils = actionUtils;
    }

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public PageModel() {
    }

    public String[] getDelkey() {
        return this.delkey;
    }

    public void setDelkey(String[] delkey) {
        this.delkey = delkey;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = SQLUtils.preventInject(key);
    }

    /**
     * Both accessors of modelName are synchronized on this instance; setModelName passes the value
     * through SQLUtils.preventInject before storing it.
     */
    public synchronized String getModelName() {
        return this.modelName;
    }

    public synchronized void setModelName(String modelName) {
        this.modelName = SQLUtils.preventInject(modelName);
    }

    /**
     * Rounds total / pageSize up, so pageSize must be nonzero or the division throws
     * ArithmeticException; for example total 31 and pageSize 15 leave remainder 1, giving 2 + 1 =
     * 3 pages, while total 0 gives 0 pages.
     */
    public int getTotalPage() {
        return (this.getTotal()) % this.getPageSize() == 0 ? (this.getTotal())
                / this.getPageSize() : ((this.getTotal())
                / this.getPageSize() + 1);
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getSortorder() {
        return sortorder;
    }

    public void setSortorder(String sortorder) {
        this.sortorder = sortorder;
    }

    public String getQuery() {
        // Treats null, blank and the text "[]" (after trimming) as no query and returns null; any
        // other value is returned untrimmed.
        return query == null || "".equals(query.trim())
                || "[]".equals(query.trim()) ? null : query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getSortname() {
        return sortname;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

    public void setFirstResult(int firstResult) {
        this.firstResult = firstResult;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Computes the zero-based row offset from page and pageSize, so page 3 with pageSize 15 gives
     * 30; it does not read the firstResult field.
     */
    public int getFirstResult() {
        return (getPage() - 1) * getPageSize();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getOrderHql() {
        // sort column and direction come from the request, so only plain identifiers and asc/desc are accepted
        if (StringUtils.trimToNull(this.getSortname()) != null
                && StringUtils.trimToNull(this.getSortorder()) != null
                && this.getSortname().trim().matches("[\\w.]+")
                && this.getSortorder().trim().matches("(?i)asc|desc")) {
            // The untrimmed values are appended, so sortname "u.name" and sortorder "DESC" give "
            // order by u.name DESC".
            return new StringBuilder(" order by ").append(this.getSortname())
                    .append(" ").append(this.getSortorder()).toString();
        } else {
            // An empty string lets callers append the result to a query unconditionally.
            return "";
        }
    }

    public String getShowpage() {
        return showpage;
    }

    public void setShowpage(String showpage) {
        this.showpage = showpage;
    }

    public String getCountMessage() {
        // The last shown row is clamped to total: page 3 with pageSize 15 and total 31 gives 30 +
        // 15 = 45, cut to 31, so the rows shown are 31 - 31.
        int showpagemax = this.getFirstResult() + this.getPageSize();
        showpagemax = showpagemax > this.getTotal() ? this.getTotal()
                : showpagemax;
        String message;
        if (countMessage == null) {

            // The empty anchor with id temp_link is the element that the pageSize script emitted
            // by showPage looks up and clicks.
            message = new StringBuilder("&nbsp;共&nbsp;")
                    .append(this.getTotal())
                    .append("&nbsp;条&nbsp;当前显示&nbsp;")
                    .append((this.getFirstResult() + 1)).append("&nbsp;-&nbsp;")
                    .append(showpagemax).append("条！<a id='temp_link'/>")
                    .toString();
        } else {
            // A custom countMessage is a MessageFormat pattern with {0} as total, {1} as first
            // shown row (one-based) and {2} as last shown row; the anchor's quotes are doubled
            // because MessageFormat treats a single quote as an escape.
            message = MessageFormat.format(
                    new StringBuilder(countMessage).append("<a id=''temp_link''/>")
                            .toString(), this.getTotal(), this
                            .getFirstResult() + 1, showpagemax);
        }
        return message;
    }

    public void setCountMessage(String countMessage) {
        this.countMessage = countMessage;
    }

    public PageModel(ActionUtils actionUtils) {
        this.setActionUtils(actionUtils);
        // Loads the request values immediately, so the passed ActionUtils must not be null.
        setPageValues(actionUtils);
    }

    public void setPageValues(ActionUtils actionUtils) {
        // The key and modelName values are trimmed to empty strings before their setters apply
        // SQLUtils.preventInject.
        this.setKey(StringUtils.trimToEmpty(actionUtils.getSQLValue("key")));
        this.setKeys(actionUtils.getPostValues("keys"));
        this.setDelkey(actionUtils.getSQLValues("delkey"));
        this.setModelName(StringUtils.trimToEmpty(actionUtils.getSQLValue("modelName")));
        // The "rows" value takes precedence over "pageSize", with 15 as the default;
        // Integer.valueOf throws NumberFormatException for a non-numeric value.
        this.setPageSize(Integer.valueOf(actionUtils
                .getValue("rows") == null ? (actionUtils
                .getValue("pageSize") == null ? "15" : actionUtils
                .getValue("pageSize")) : actionUtils.getValue("rows")));
        // A missing page defaults to 1; a value such as 0 is accepted and makes getFirstResult
        // negative.
        this.setPage(Integer.valueOf(actionUtils.getValue("page") == null ? "1"
                : actionUtils.getValue("page")));
        String query = actionUtils.getPostValue("query");
        // A missing query is stored as "", which getQuery reports as null.
        this.setQuery(query == null ? "" : query);
        this.setSortname(actionUtils.getValue("sort"));
        this.setSortorder(actionUtils.getValue("order"));
    }

    /**
     * Returns the value unchanged when it is null or matches the pattern, otherwise "", so the
     * links use the same identifier and asc/desc rules as getOrderHql.
     */
    private static String linkParam(String value, String pattern) {
        return value == null || value.trim().matches(pattern) ? value : "";
    }

    public String showPage(String url) {
        String sortParam = linkParam(getSortname(), "[\\w.]+");
        String orderParam = linkParam(getSortorder(), "(?i)asc|desc");
        // Adds a separator so that "page=" can be appended directly, whether or not the url
        // already has a query string.
        if (url.contains("?")) {
            url = new StringBuilder(url).append("&").toString();
        } else {
            url = new StringBuilder(url).append("?").toString();
        }

        StringBuilder sb = new StringBuilder(
                "<table width='100%' class='page_bar'><tr><td align='left'>");

        // No matching records means totalPage 0; this branch returns the message at once without
        // the page-size selector or script.
        if (getTotalPage() < 1) {
            sb = new StringBuilder(
                    "<table width='100%' class='page_bar'><tr><td align='center'>");
            sb.append("无符合条件的记录！");
            sb.append("<td></tr></table>");
            return sb.toString();
        } else if (getTotalPage() == 1) {
            sb.append(new StringBuilder(
                    "<a><img alt='首页' src='images/first_disabled.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("<a><img alt='上一页' src='images/previous_disabled.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("第&nbsp;<input type='text' id='gotoPage' value='")
                    .append(getPage()).append("' size='4'/>&nbsp;")
                    .append("页&nbsp;共&nbsp;").append(getTotalPage())
                    .append("&nbsp;页&nbsp;")
                    .append("<a><img alt='下一页' src='images/next_disabled.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("<a><img alt='未页' src='images/last_disabled.gif' align='middle'/></a>")
                    .toString());
        } else if (getPage() == getTotalPage()) {
            sb.append(new StringBuilder("&nbsp;&nbsp;<a href='").append(url)
                    .append("page=1&pageSize=").append(getPageSize())
                    .append("&sort=").append(sortParam).append("&order=")
                    .append(orderParam)
                    .append("'><img alt='首页' src='images/first.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("<a href='").append(url).append("page=")
                    .append(getPage() - 1).append("&pageSize=")
                    .append(getPageSize()).append("&sort=")
                    .append(sortParam).append("&order=")
                    .append(orderParam)
                    .append("'><img alt='上一页' src='images/previous.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("第&nbsp;<input type='text' id='gotoPage' value='")
                    .append(getPage()).append("' size='4'/>&nbsp;")
                    .append("页&nbsp;共&nbsp;").append(getTotalPage())
                    .append("&nbsp;页&nbsp;&nbsp;")
                    .append("<a><img alt='下一页' src='images/next_disabled.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("<a><img alt='未页' src='images/last_disabled.gif' align='middle'/></a>")
                    .toString());
        } else if (getPage() == 1) {
            sb.append(new StringBuilder("&nbsp;&nbsp;")
                    .append("<a><img alt='首页' src='images/first_disabled.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("<a><img alt='上一页' src='images/previous_disabled.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("第&nbsp;<input type='text' id='gotoPage' value='")
                    .append(getPage()).append("' size='4'/>&nbsp;")
                    .append("页&nbsp;共&nbsp;").append(getTotalPage())
                    .append("&nbsp;页&nbsp;")

                    .append("<a href='").append(url).append("page=")
                    .append(getPage() + 1).append("&pageSize=")
                    .append(getPageSize()).append("&sort=")
                    .append(sortParam).append("&order=")
                    .append(orderParam)
                    .append("'><img alt='下一页' src='images/next.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("<a href='").append(url).append("page=")
                    .append(getTotalPage()).append("&pageSize=")
                    .append(getPageSize()).append("&sort=")
                    .append(sortParam).append("&order=")
                    .append(orderParam)
                    .append("'><img alt='未页' src='images/last.gif' align='middle'/></a>")
                    .toString());
        } else {
            sb.append(new StringBuilder("&nbsp;&nbsp;<a href='").append(url)
                    .append("page=1&pageSize=").append(getPageSize())
                    .append("&sort=").append(sortParam).append("&order=")
                    .append(orderParam)
                    .append("'><img alt='首页' src='images/first.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("<a href='").append(url).append("page=")
                    .append(getPage() - 1).append("&pageSize=")
                    .append(getPageSize()).append("&sort=")
                    .append(sortParam).append("&order=")
                    .append(orderParam)
                    .append("'><img alt='上一页' src='images/previous.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("第&nbsp;<input type='text' id='gotoPage' value='")
                    .append(getPage()).append("' size='4'/>&nbsp;")
                    .append("页&nbsp;共&nbsp;").append(getTotalPage())
                    .append("&nbsp;页&nbsp;")

                    .append("<a href='").append(url).append("page=")
                    .append(getPage() + 1).append("&pageSize=")
                    .append(getPageSize()).append("&sort=")
                    .append(sortParam).append("&order=")
                    .append(orderParam)
                    .append("'><img alt='下一页' src='images/next.gif' align='middle'/></a>&nbsp;&nbsp;")
                    .append("<a href='").append(url).append("page=")
                    .append(getTotalPage()).append("&pageSize=")
                    .append(getPageSize()).append("&sort=")
                    .append(sortParam).append("&order=")
                    .append(orderParam)
                    .append("'><img alt='未页' src='images/last.gif' align='middle'/></a>")
                    .toString());
        }
    

        // The selector lists fixed sizes; a pageSize outside this list leaves no matching option
        // when the script assigns it.
        sb.append("</td><td align='right'>每页记录数：<select id='pageSize' style='"
                + "width:45px;' onchange='pageSize(this)'><option value='10'>10</option>"
                + "<option value='15'>15</option>"
                + "<option value='20'>20</option>"
                + "<option value='50'>50</option>"
                + "<option value='100'>100</option>"
                + "<option value='999'>999</option></select>&nbsp;&nbsp;");

        // Must be emitted before the script, because the count message contains the temp_link
        // anchor the script clicks.
        sb.append(this.getCountMessage());

        sb.append("<td></tr></table>");

        // The script selects the current pageSize in the selector; on change it points temp_link
        // at page 1 with the chosen size and the current sort and order, then clicks it; goto is
        // declared inside pageSize and only exists while that function runs.
        sb.append(new StringBuilder("<script type='text/javascript'>document"
                + ".getElementById('pageSize').value='").append(getPageSize())
                .append("';").append("function pageSize(select){")
                .append("var temp_link=document.getElementById('temp_link');")
                .append("temp_link.href='").append(url)
                .append("page=1&pageSize='+select.value+'")
                .append("&sort=").append(sortParam).append("&order=")
                .append(orderParam).append("';")
                .append("temp_link.click();")
                .append("function goto(e){"
                        + "if(window.event){alert(e.keyCode);}else "
                        + "if(e.which){alert(e.which);}}")
                .append("}</script>").toString());

        showpage = sb.toString();
        return showpage;
    }
}
