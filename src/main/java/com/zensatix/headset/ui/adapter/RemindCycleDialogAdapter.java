/*
 * Renders the day buttons of the reminder-cycle dialog. Each bean's selection sets the button's
 * text color and selected state, and button taps go to the adapter's child click listener.
 */
package com.zensatix.headset.ui.adapter;

import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.RemindCycleBean;

import java.util.ArrayList;

public class RemindCycleDialogAdapter extends BaseQuickAdapter<RemindCycleBean, BaseViewHolder> {

    public RemindCycleDialogAdapter(ArrayList data){
        super(R.layout.item_dialog_remind_cycle,data);
    }
    @Override
    public final void convert(BaseViewHolder baseViewHolder, RemindCycleBean remindCycleBean) {
        baseViewHolder.setText(R.id.cb,remindCycleBean.getWeekNumber());
        // Colors are read from the AppApplication.instance singleton rather than mContext, so that
        // instance must exist before any row is bound.
        if(remindCycleBean.isSelect()){
            baseViewHolder.setTextColor(R.id.cb, AppApplication.instance.getColor(R.color.color_white));

        }else{
            baseViewHolder.setTextColor(R.id.cb,AppApplication.instance.getColor(R.color.color_717ea0));
        }
        Button button=baseViewHolder.getView(R.id.cb);
        // The selected state is set so that any selected-state drawable on the button follows the
        // bean, together with the text color.
        button.setSelected(remindCycleBean.isSelect());
        // Registering cb sends taps to the OnItemChildClickListener with the row position. The
        // bean is not toggled here, so the listener must update isSelect and refresh the row.
        baseViewHolder.addOnClickListener(R.id.cb);
    }
}
