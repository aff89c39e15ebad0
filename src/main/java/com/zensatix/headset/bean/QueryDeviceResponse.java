/*
 * Holds one page of MyDeviceBean records with a page number, page size, total page count and total
 * record count. The bean does not check that the list length fits pageSize or that the counters
 * agree with each other.
 */
package com.zensatix.headset.bean;

import java.util.ArrayList;

public class QueryDeviceResponse {
    private int pageNum;
    private int pageSize;
    private int totalPages;
    private int totalSize;
    private ArrayList<MyDeviceBean> records;

    public QueryDeviceResponse() {
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * Returns the stored list, or null when none was set.
     */
    public ArrayList<MyDeviceBean> getRecords() {
        return this.records;
    }

    public int getTotalPages() {
        return this.totalPages;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecords(ArrayList<MyDeviceBean> records) {
        this.records = records;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * The four int parameters come first, in the order pageNum, pageSize, totalPages, totalSize,
     * and swapping any two still compiles.
     */
    public QueryDeviceResponse(int pageNum, int pageSize, int totalPages, int totalSize, ArrayList<MyDeviceBean> records) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.totalPages = totalPages;
        this.totalSize = totalSize;
        this.records = records;
    }
}
