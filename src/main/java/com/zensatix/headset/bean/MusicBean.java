/*
 * Carries one music track's data: album and track ids, a file type, names and labels in two
 * languages, a picture location, size, url, a download progress value and a collected flag. Every
 * field is a plain value set through setters or the twelve-argument constructor, and nothing is
 * validated or derived. It implements Serializable, which works with standard Java serialization
 * because every field is a String, int or boolean.
 */
package com.zensatix.headset.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure, and that value
 * changes when fields are added or removed.
 */
public class MusicBean implements Serializable {

    private String albumId;     //专辑ID
    private String fileType;        //音乐格式
    private String id;              //音乐ID
    private String musicName;       //中文音乐名
    private String musicLabel;      //中文音乐标签
    private String enMusicName;     //英文音乐名
    private String enMusicLabel;    //英文音乐标签
    private String pictureLocation;
    private int size;               //大小
    private String url;
    /**
     * Stays 0 until set, and the bean places no bound on its range.
     */
    private int progress;           //下载进度
    private boolean isCollected;

    public MusicBean() {
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public String getEnMusicLabel() {
        return this.enMusicLabel;
    }

    public String getEnMusicName() {
        return this.enMusicName;
    }

    public String getFileType() {
        return this.fileType;
    }

    public String getId() {
        return this.id;
    }

    public String getMusicLabel() {
        return this.musicLabel;
    }

    public String getMusicName() {
        return this.musicName;
    }

    public String getPictureLocation() {
        return this.pictureLocation;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getSize() {
        return this.size;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * This boolean getter uses the is prefix and pairs with setCollected.
     */
    public boolean isCollected() {
        return this.isCollected;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public void setEnMusicLabel(String enMusicLabel) {
        this.enMusicLabel = enMusicLabel;
    }

    public void setEnMusicName(String enMusicName) {
        this.enMusicName = enMusicName;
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
     * Arguments are positional and several adjacent ones are Strings, so swapping two of them
     * still compiles; their order follows the field declarations.
     */
    public MusicBean(String albumId, String fileType, String id, String musicName, String musicLabel, String enMusicName, String enMusicLabel, String pictureLocation, int size, String url, int progress, boolean isCollected) {
        this.albumId = albumId;
        this.fileType = fileType;
        this.id = id;
        this.musicName = musicName;
        this.musicLabel = musicLabel;
        this.enMusicName = enMusicName;
        this.enMusicLabel = enMusicLabel;
        this.pictureLocation = pictureLocation;
        this.size = size;
        this.url = url;
        this.progress = progress;
        this.isCollected = isCollected;
    }
}
