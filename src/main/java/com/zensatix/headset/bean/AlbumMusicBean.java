/*
 * Holds one playable audio item of an album: its identity, file type, names, picture location,
 * size, play address, progress and whether the user has collected it. The class is Serializable,
 * so Java serialization can pass it as one object. All nine fields come from the full constructor
 * or the setters. The no-argument constructor leaves strings null, numbers at zero and the
 * collected flag false.
 */
package com.zensatix.headset.bean;

import java.io.Serializable;

public class AlbumMusicBean implements Serializable {

    /**
     * id : 60866561555361581
     * fileType : 文件类型
     * musicName :
     * musicLabel : 专辑名
     * pictureLocation : 图片位置
     * size : 文件大小
     * url : 播放地址
     * progress : 观看进度
     */

    private String id;
    private String fileType;

    private String musicName;
    private String musicLabel;
    private String pictureLocation;
    private int size;
    private String url;
    private int progress;

    /**
     * 是否收藏
     */
    private boolean isCollected;

    /**
     * By JavaBeans naming, isCollected and setCollected describe a property called collected, not
     * isCollected.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public AlbumMusicBean() {
    }

    public String getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public String getMusicLabel() {
        return musicLabel;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getPictureLocation() {
        return pictureLocation;
    }

    public int getProgress() {
        return progress;
    }

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }


    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMusicLabel(String musicLabel) {
        this.musicLabel = musicLabel;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setPictureLocation(String pictureLocation) {
        this.pictureLocation = pictureLocation;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Takes all nine values in field order. Size and progress are ints, so they cannot hold values
     * above Integer.MAX_VALUE.
     */
    public AlbumMusicBean(String id, String fileType, String musicName, String musicLabel, String pictureLocation, int size, String url, int progress, boolean isCollected) {
        this.id = id;
        this.fileType = fileType;
        this.musicName = musicName;
        this.musicLabel = musicLabel;
        this.pictureLocation = pictureLocation;
        this.size = size;
        this.url = url;
        this.progress = progress;
        this.isCollected = isCollected;
    }
}
