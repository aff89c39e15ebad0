package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import binding.ButterKnifeUtils;

/**
 * Binds the title, the list and the entry layout. unbind clears them and throws if called twice.
 */
public class SelectCountryActivity_ViewBinding implements Unbinder {
  public SelectCountryActivity target;

  public SelectCountryActivity_ViewBinding(SelectCountryActivity target, View source) {
    this.target = target;

    target.tvTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_title, source, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvItems = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.rv_items, source, "field 'rvItems'"), R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    // The id and the field keep their spelling as written, and the id must match the layout.
    target.llDeveloprEntance = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.ll_developr_entance, source, "field 'llDeveloprEntance'"), R.id.ll_developr_entance, "field 'llDeveloprEntance'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvItems = null;
    target.llDeveloprEntance = null;
  }
}
