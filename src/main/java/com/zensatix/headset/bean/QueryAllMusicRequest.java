/*
 * Carries paging and type parameters for a music query. Page number and size are held as strings,
 * so no numeric range is checked here.
 */
package com.zensatix.headset.bean;

public class QueryAllMusicRequest {

    private String pageNo;
    private String pageSize;
    private String type;

    public QueryAllMusicRequest() {
    }

    public String getPageNo() {
        return this.pageNo;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public String getType() {
        return this.type;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The order is pageNo, pageSize, type, and all three are Strings, so a swap still compiles.
     */
    public QueryAllMusicRequest(String pageNo, String pageSize, String type) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.type = type;
    }
}
