/*
 * Captures the generic type List<AlbumMusicBean> so Gson can deserialize a JSON array into that
 * list.
 */
package com.zensatix.headset.ui.fragment;

import com.zensatix.headset.bean.AlbumMusicBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AlbumMusicListTypeToken extends TypeToken<List<AlbumMusicBean>> {
    public AlbumMusicListTypeToken() {
    }
}
