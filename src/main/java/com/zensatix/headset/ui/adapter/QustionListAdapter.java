/*
 * Lists question beans by writing each bean's title into the row's content text; the adapter keeps
 * no state and wires no clicks.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.QustionBean;

public class QustionListAdapter extends BaseQuickAdapter<QustionBean, BaseViewHolder> {
    @Override
    public final void convert(BaseViewHolder baseViewHolder, QustionBean qustionBean) {
        baseViewHolder.setText(R.id.tv_content,qustionBean.getTitle());
    }

    protected QustionListAdapter() {
        super(0);
    }
}
