/*
 * Lists sound types, one row per SoundBean, showing the type name and a checkbox that mirrors
 * isSelect; choosing which row is selected is left to the host.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.SoundBean;

import java.util.List;

public class SoundSetAdapter extends BaseQuickAdapter<SoundBean, BaseViewHolder> {
    public SoundSetAdapter(List data){
        super(R.layout.item_sound,data);
    }
    @Override
    public final void convert(BaseViewHolder baseViewHolder, SoundBean soundBean) {
        baseViewHolder.setText(R.id.tv_name,soundBean.getSoundType());
        baseViewHolder.setChecked(R.id.cb_select,soundBean.isSelect());
    }
}
