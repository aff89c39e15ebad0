/*
 * Holds one help entry made of three strings: a title, a help URL and a series value, set by
 * setters or the constructor.
 */
package com.zensatix.headset.bean;

public class QustionBean {
    private String title;
    private String helpUrl;
    private String series;

    public QustionBean() {
    }

    public String getHelpUrl() {
        return this.helpUrl;
    }

    public String getSeries() {
        return this.series;
    }

    public String getTitle() {
        return this.title;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The order is title, helpUrl, series; all are Strings, so only their position tells them
     * apart.
     */
    public QustionBean(String title, String helpUrl, String series) {
        this.title = title;
        this.helpUrl = helpUrl;
        this.series = series;
    }
}
