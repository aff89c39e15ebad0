/*
 * Holds an album's Chinese and English names with its id, and compares two albums by id plus
 * whichever name matches the app's current language.
 */
package com.zensatix.headset.bean;

import android.text.TextUtils;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

public class AlbumNameBean {


    /**
     * enAlbumName : en Ocean Music
     * albumName : 海洋音乐
     * id : 91064777877422080
     */

    private String enAlbumName;
    private String albumName;
    private String id;

    public AlbumNameBean() {
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getEnAlbumName() {
        return enAlbumName;
    }

    public String getId() {
        return id;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setEnAlbumName(String enAlbumName) {
        this.enAlbumName = enAlbumName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AlbumNameBean(String enAlbumName, String albumName, String id) {
        this.enAlbumName = enAlbumName;
        this.albumName = albumName;
        this.id = id;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality reads the language_tag string resource on every call, so
        // AppApplication.instance must already be set. With tag en the English names are compared,
        // while zh and any other tag compare the Chinese names. For example, two albums with the
        // same id and enAlbumName but different albumName are equal only under en.
        String currentLanguage = AppApplication.instance.getString(R.string.language_tag);
        AlbumNameBean that = (AlbumNameBean) o;
        if ("zh".equals(currentLanguage)) {
            return TextUtils.equals(albumName, that.albumName) && TextUtils.equals(id, that.id);
        } else if ("en".equals(currentLanguage)) {
            return TextUtils.equals(enAlbumName, that.enAlbumName) && TextUtils.equals(id, that.id);
        } else {
            return TextUtils.equals(albumName, that.albumName) && TextUtils.equals(id, that.id);
        }

    }
}
