package com.zensatix.headset.bean;

import java.util.ArrayList;

/**
 * One page of an album's tracks (sleep/album/selectAlbumMusic): the tracks and the album's total.
 */
public class QueryAlbumMusicResponse {

    private int total;
    private ArrayList<MusicBean> musicList;

    public int getTotal() {
        return total;
    }

    public ArrayList<MusicBean> getMusicList() {
        return musicList;
    }
}
