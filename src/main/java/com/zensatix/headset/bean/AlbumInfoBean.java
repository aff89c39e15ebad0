package com.zensatix.headset.bean;

import java.util.ArrayList;

/**
 * The "all music" album of sleep/album/allInfo: one page of tracks and the total count.
 */
public class AlbumInfoBean {

    private int total;
    private ArrayList<MusicBean> records;

    public int getTotal() {
        return total;
    }

    public ArrayList<MusicBean> getRecords() {
        return records;
    }
}
