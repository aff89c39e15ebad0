/*
 * Carries an action string and a page index. The two constants are offered as action values, but
 * nothing restricts action to them.
 */
package com.zensatix.headset.bean;

public class RefreshBean {
    public static final String getPageData = "GET_PAGE_DATA";
    public static final String showStatusUi = "showStatusUi";
    private String action;
    private int pageCurrent;

    public String getAction() {
        return this.action;
    }

    public int getPageCurrent() {
        return this.pageCurrent;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }
}
