/*
 * Binds each VoicePack into the shared item_select row, the same layout CommonSelectAdapter
 * uses: the item's name fills the title and its public checked field drives the checkbox.
 */
package com.zensatix.headset.ui.activity.magic10.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;

import java.util.List;

import model.VoicePack;

public class VoicePackListAdapter extends BaseQuickAdapter<VoicePack, BaseViewHolder> {

    public VoicePackListAdapter(List<VoicePack> data) {
        super(R.layout.item_select, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, VoicePack item) {
        helper.setText(R.id.tv_title, item.getName());
        // The checkbox is set only when the row is bound, so a changed checked value shows only
        // after the row is notified and rebound.
        helper.setChecked(R.id.cb_select, item.checked);
    }

}
