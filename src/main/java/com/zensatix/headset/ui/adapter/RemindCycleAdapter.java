/*
 * Shows the days of a reminder repeat cycle. Each row gets the bean's week number text, and its
 * week-number container is visible only for selected days.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.RemindCycleBean;

import java.util.ArrayList;

public class RemindCycleAdapter extends BaseQuickAdapter<RemindCycleBean, BaseViewHolder> {
    public RemindCycleAdapter(ArrayList data){
        super(R.layout.item_remind_cycle,data);
    }
    @Override
    public final void convert(BaseViewHolder baseViewHolder, RemindCycleBean RemindCycleBean) {
       baseViewHolder.setText(R.id.tv_week_number,RemindCycleBean.getWeekNumber());
       // BaseViewHolder.setVisible hides with INVISIBLE rather than GONE, so unselected days keep
       // their space in the layout.
       baseViewHolder.setVisible(R.id.cl_week_number,RemindCycleBean.isSelect());
    }
}
