/*
 * Holds one page of collected tracks: paging counters current, pages, size and total, a
 * searchCount flag and the MusicBean records. The list is stored in the field records but read and
 * written through getMusicList and setMusicList. The constructor's list parameter is stored there
 * too.
 */
package com.zensatix.headset.bean;

import java.util.ArrayList;

public class QueryCollectedMusicResponse {

    private int current;
    private int pages;
    private int size;
    private int total;
    private boolean searchCount;
    private ArrayList<MusicBean> records;

    public QueryCollectedMusicResponse() {
    }

    public int getCurrent() {
        return this.current;
    }

    /**
     * Exposes records under a different name. It is null until set, and the returned list is the
     * stored one, not a copy.
     */
    public ArrayList<MusicBean> getMusicList() {
        return this.records;
    }

    public int getPages() {
        return this.pages;
    }

    public int getSize() {
        return this.size;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isSearchCount() {
        return this.searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setMusicList(ArrayList<MusicBean> records) {
        this.records = records;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public QueryCollectedMusicResponse(int current, int pages, int size, int total, boolean searchCount, ArrayList<MusicBean> list) {
        this.current = current;
        this.pages = pages;
        this.size = size;
        this.total = total;
        this.searchCount = searchCount;
        this.records = list;
    }
}
