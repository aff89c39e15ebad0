/*
 * Shows each music tag string in a row, shortened first by TextTruncator.truncateByBytes with a
 * limit of 6.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;

import java.util.List;

import app.firmware.TextTruncator;

public class MyMusicTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyMusicTagAdapter(List data){super(R.layout.item_music_tag,data);}
    @Override
    public final void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_tag, TextTruncator.truncateByBytes(6,item));
    }
}
