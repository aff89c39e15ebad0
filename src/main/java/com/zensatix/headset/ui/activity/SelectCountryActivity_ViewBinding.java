/*
 * Looks up the title, list and row views of SelectCountryActivity by id, failing when one is
 * missing or has the wrong type. It clears them on unbind, which may run only once.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  public SelectCountryActivity target;

  public SelectCountryActivity_ViewBinding(SelectCountryActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the lookup or cast fails.
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvItems = Utils.castView(Utils.findRequiredView(source, R.id.rv_items, "field 'rvItems'"), R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.llDeveloprEntance = Utils.castView(Utils.findRequiredView(source, R.id.ll_developr_entance, "field 'llDeveloprEntance'"), R.id.ll_developr_entance, "field 'llDeveloprEntance'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectCountryActivity target = this.target;
    // A repeat unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvItems = null;
    target.llDeveloprEntance = null;
  }
}
