package com.zensatix.headset.bean;

/**
 * Answer of sleep/OSS/getFile: where the track with this id can be downloaded.
 */
public class GetMusicDownlaodUrlResponse {

    private String id;
    private String downloadUrl;

    public String getId() {
        return id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
