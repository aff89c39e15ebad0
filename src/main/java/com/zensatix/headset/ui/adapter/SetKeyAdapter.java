/*
 * Lists assignable button functions, each with a checkbox for its isSelect state. When the
 * function at index 6 is selected, a suffix shows the quick dial number saved under the preference
 * key "quick_dial_number".
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.FunctionTypeBean;

import java.util.ArrayList;

import app.firmware.SpUtils;

public class SetKeyAdapter extends BaseQuickAdapter<FunctionTypeBean, BaseViewHolder> {
    public SetKeyAdapter(ArrayList data){
        super(R.layout.item_key,data);
    }
    @Override
    public final void convert(BaseViewHolder baseViewHolder, FunctionTypeBean functionTypeBean) {
        baseViewHolder.setText(R.id.tv_name,functionTypeBean.getName());
        baseViewHolder.setChecked(R.id.cb_select,functionTypeBean.isSelect());

        // Index 6 is the quick dial function; show its saved number
        if (functionTypeBean.getIndex() == 6){
            if (functionTypeBean.isSelect()){
                baseViewHolder.setVisible(R.id.tv_suffix,true);
               // When nothing is saved the default "" is used, so the suffix shows but stays
               // empty. The cast needs the stored value to be a String.
               String suffix = (String) SpUtils.get(mContext,"quick_dial_number","");
                baseViewHolder.setText(R.id.tv_suffix,suffix);
            }else {
                baseViewHolder.setVisible(R.id.tv_suffix,false);
            }
        }else {
            // Every non-dial row hides the suffix explicitly so a recycled row does not keep a
            // number from the dial row.
            baseViewHolder.setVisible(R.id.tv_suffix,false);
        }
    }
}
