/*
 * Binds the title and the mode list of AncSetActivity from its layout and clears both on unbind,
 * which throws if called twice.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class AncSetActivity_ViewBinding implements Unbinder {
  public AncSetActivity target;

  public AncSetActivity_ViewBinding(AncSetActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw while binding.
    target.tvTitle = Utils.castView(
        Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvItems = Utils.castView(
        Utils.findRequiredView(source, R.id.rv_items, "field 'rvItems'"), R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    AncSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvItems = null;
  }
}
