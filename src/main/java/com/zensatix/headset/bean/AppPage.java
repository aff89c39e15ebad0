/*
 * Records one page visit for usage collection: the page type, title and class name, an int in/out
 * marker, a start time string and the user id. Instances form the app_page list in CollectData,
 * built with the six-argument constructor or filled by setters after the empty one.
 */
package com.zensatix.headset.bean;

public class AppPage {

    /**
     * pageType : 0
     * pageTitle : musicLayout_查看列表的页面
     * pageClassName : com.zensatix.headset.activity.ArticleDetailActivity
     * pageInOut : 0
     * startTime : 16358220976521009
     * userId : 1123install2123
     */

    private int pageType;
    private String pageTitle;
    private String pageClassName;
    private int pageInOut;
    /**
     * The start time is a string, as in the sample above, so this class does no numeric parsing or
     * ordering of it.
     */
    private String startTime;
    private String userId;

    /**
     * Arguments follow field order. pageType and pageInOut are both ints, so swapping them still
     * compiles, and call sites must keep this order.
     */
    public AppPage(int pageType, String pageTitle, String pageClassName, int pageInOut, String startTime, String userId) {
        this.pageType = pageType;
        this.pageTitle = pageTitle;
        this.pageClassName = pageClassName;
        this.pageInOut = pageInOut;
        this.startTime = startTime;
        this.userId = userId;
    }

    public String getPageClassName() {
        return pageClassName;
    }

    public int getPageInOut() {
        return pageInOut;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getPageType() {
        return pageType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setPageClassName(String pageClassName) {
        this.pageClassName = pageClassName;
    }

    public void setPageInOut(int pageInOut) {
        this.pageInOut = pageInOut;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AppPage() {
    }
}
