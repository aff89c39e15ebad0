/*
 * Binds each DormantBean to an item_dormant row, showing its name and its isSelect flag in the
 * checkbox.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.DormantBean;

import java.util.List;

public class DormantAdapter extends BaseQuickAdapter<DormantBean, BaseViewHolder> {
    public DormantAdapter(List<DormantBean> data) {
        super(R.layout.item_dormant, data);
    }
    
    @Override
    public final void convert(BaseViewHolder helper, DormantBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The checkbox only mirrors the bean; convert attaches no change listener.
        helper.setChecked(R.id.cb_select, item.isSelect());
    }
}
