package com.zensatix.headset.bean;

/**
 * Body of sleep/album/selectAlbumMusic: one page (pageNo, pageSize) of the tracks of an album.
 */
public class QueryAlbumMusicRequest {

    private String albumId;
    private String pageNo;
    private String pageSize;

    public QueryAlbumMusicRequest(String albumId, String pageNo, String pageSize) {
        this.albumId = albumId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
