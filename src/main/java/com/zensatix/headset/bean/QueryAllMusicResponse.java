/*
 * Holds a music query result: one AlbumInfoBean under musicAllVO and a list of AlbumNameBean
 * entries under albumAll.
 */
package com.zensatix.headset.bean;

import java.util.ArrayList;

public class QueryAllMusicResponse {

    private AlbumInfoBean musicAllVO;
    private ArrayList<AlbumNameBean> albumAll;

    public QueryAllMusicResponse() {
    }

    /**
     * Returns the stored ArrayList itself, which is null until set, so callers that change it
     * change this response.
     */
    public ArrayList<AlbumNameBean> getAlbumAll() {
        return this.albumAll;
    }

    public AlbumInfoBean getMusicAllVO() {
        return this.musicAllVO;
    }

    public void setAlbumAll(ArrayList<AlbumNameBean> albumAll) {
        this.albumAll = albumAll;
    }

    public void setMusicAllVO(AlbumInfoBean musicAllVO) {
        this.musicAllVO = musicAllVO;
    }

    public QueryAllMusicResponse(AlbumInfoBean musicAllVO, ArrayList<AlbumNameBean> albumAll) {
        this.musicAllVO = musicAllVO;
        this.albumAll = albumAll;
    }
}
