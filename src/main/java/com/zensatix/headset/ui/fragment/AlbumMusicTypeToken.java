/*
 * Gson type token for List<AlbumMusicBean>, so a JSON array can be read back as that generic list.
 */
package com.zensatix.headset.ui.fragment;

import com.zensatix.headset.bean.AlbumMusicBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AlbumMusicTypeToken extends TypeToken<List<AlbumMusicBean>> {
    public AlbumMusicTypeToken() {
    }
}
