/*
 * Builds list query parameters as strings: a page number, a page size, an optional title and a
 * model code taken from the ordinal of an ArticleInfo.FindModel constant. Integer inputs become
 * text through toString. The chained setters return this, so calls can be strung together.
 */
package com.zensatix.headset.bean;

public class SelectListRequest {

    public String pageNo;
    public String pageSize;
    public String title;
    public String model;

    /**
     * findModel, pageNo and pageSize must be non-null here, since each is dereferenced; title
     * stays null.
     */
    public SelectListRequest(ArticleInfo.FindModel findModel, Integer pageNo, Integer pageSize) {
        this.model = String.valueOf(findModel.ordinal());
        this.pageNo = pageNo.toString();
        this.pageSize = pageSize.toString();
    }

    public String getModel() {
        return this.model;
    }

    public String getPageNo() {
        return this.pageNo;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public String getTitle() {
        return this.title;
    }

    public SelectListRequest setModel(ArticleInfo.FindModel findModel) {
        // A null model maps to "0", the same code the first FindModel constant gets; the third
        // constant would give "2".
        if (findModel == null) {
            this.model = "0";
        } else {
            this.model = String.valueOf(findModel.ordinal());
        }
        return this;
    }

    public SelectListRequest setPageNo(Integer pageNo) {
        this.pageNo = pageNo.toString();
        return this;
    }

    public SelectListRequest setPageSize(Integer pageSize) {
        this.pageSize = pageSize.toString();
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SelectListRequest() {
    }
}
