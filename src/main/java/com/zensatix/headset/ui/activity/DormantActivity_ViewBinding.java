/*
 * Assigns DormantActivity's title text and item list from views found by id in the given root, and
 * unbind sets both fields to null.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;

public class DormantActivity_ViewBinding implements Unbinder {
  public DormantActivity target;

  /**
   * Either lookup fails if its id is missing from source or names a view of another type.
   */
  public DormantActivity_ViewBinding(DormantActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvItems = Utils.castView(Utils.findRequiredView(source, R.id.rv_items, "field 'rvItems'"), R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    DormantActivity target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvItems = null;
  }
}
