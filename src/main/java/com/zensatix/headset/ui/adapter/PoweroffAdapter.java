/*
 * Binds power-off time options; each row shows the bean's time text and a checkbox, both driven by
 * isSelected.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.PoweroffBean;

public class PoweroffAdapter extends BaseQuickAdapter<PoweroffBean, BaseViewHolder> {
    @Override
    public final void convert(BaseViewHolder baseViewHolder, PoweroffBean technicalDocBean) {
            baseViewHolder.setText(R.id.tv_time,technicalDocBean.getTime());
            // The time text is enabled only for the selected row, so its enabled-state styling
            // follows the selection together with the checkbox.
            baseViewHolder.getView(R.id.tv_time).setEnabled(technicalDocBean.isSelected());
            baseViewHolder.setChecked(R.id.cb_select,technicalDocBean.isSelected());
    }

    protected PoweroffAdapter() {
        super(0);
    }
}
