/*
 * Binds CommonSelectBean items into the item_select row: the name goes into the title and
 * isSelect() drives the checkbox, the same mapping VoicePackListAdapter uses.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.CommonSelectBean;

import java.util.ArrayList;

public class CommonSelectAdapter extends BaseQuickAdapter<CommonSelectBean, BaseViewHolder> {

    public CommonSelectAdapter(ArrayList<CommonSelectBean> data) {
        super(R.layout.item_select, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, CommonSelectBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // The checkbox reflects isSelect() only at bind time, so the row must be notified after
        // the flag changes.
        helper.setChecked(R.id.cb_select, item.isSelect());
    }

}
