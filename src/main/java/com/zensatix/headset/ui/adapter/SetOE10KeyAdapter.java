/*
 * Same key-function list as SetKeyAdapter: each row shows a name and a checkbox for isSelect. When
 * the function at index 6 is selected, a suffix shows the dial number saved under
 * "oe10_quick_dial_number", a separate setting from the generic key.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.FunctionTypeBean;

import java.util.ArrayList;

import app.firmware.SpUtils;

public class SetOE10KeyAdapter extends BaseQuickAdapter<FunctionTypeBean, BaseViewHolder> {
    public SetOE10KeyAdapter(ArrayList data) {
        super(R.layout.item_key, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, FunctionTypeBean functionTypeBean) {
        baseViewHolder.setText(R.id.tv_name, functionTypeBean.getName());
        baseViewHolder.setChecked(R.id.cb_select, functionTypeBean.isSelect());

        // Index 6 is the quick dial function; show its saved number
        if (functionTypeBean.getIndex() == 6) {
            if (functionTypeBean.isSelect()) {
                baseViewHolder.setVisible(R.id.tv_suffix, true);
                // An unsaved number reads as the default "", which leaves the visible suffix
                // empty; the stored value must be a String for the cast.
                String suffix = (String) SpUtils.get(mContext, "oe10_quick_dial_number", "");
                baseViewHolder.setText(R.id.tv_suffix, suffix);
            } else {
                baseViewHolder.setVisible(R.id.tv_suffix, false);
            }
        } else {
            // All other rows hide the suffix so recycled views from the index 6 row do not show
            // its number.
            baseViewHolder.setVisible(R.id.tv_suffix, false);
        }


    }
}
