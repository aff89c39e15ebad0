/*
 * Captures the generic type List<AlbumNameBean> so Gson can parse a JSON array of albums into that
 * list.
 */
package com.zensatix.headset.ui.fragment;

import com.zensatix.headset.bean.AlbumNameBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AlbumNameTypeToken extends TypeToken<List<AlbumNameBean>> {
    public AlbumNameTypeToken() {
        super();
    }
}
