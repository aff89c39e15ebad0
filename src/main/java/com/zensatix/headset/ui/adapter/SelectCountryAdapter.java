/*
 * Lists countries with one checkbox per row, whose checked state mirrors the bean's isSelect.
 * Nothing here limits how many rows are checked; the host updates the beans and refreshes.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.CountryBean;

import java.util.List;

public class SelectCountryAdapter extends BaseQuickAdapter<CountryBean, BaseViewHolder> {
    public SelectCountryAdapter(List data) {
        super(R.layout.item_select_country, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, CountryBean countryBean) {
            baseViewHolder.setText(R.id.tv_name, countryBean.getName());
            baseViewHolder.setChecked(R.id.cb_select,countryBean.isSelect());
    }
}
