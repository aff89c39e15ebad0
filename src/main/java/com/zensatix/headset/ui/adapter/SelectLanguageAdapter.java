/*
 * Lists languages with one checkbox per row mirroring the bean's isSelect. Single selection is not
 * enforced here; the host changes the beans and refreshes the list.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.LanguageBean;

import java.util.List;

public class SelectLanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {
    public SelectLanguageAdapter(List data) {
        super(R.layout.item_select_language, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, LanguageBean languageBean) {
        baseViewHolder.setText(R.id.tv_name,languageBean.getName());
        baseViewHolder.setChecked(R.id.cb_select,languageBean.isSelect());
    }
}
