/*
 * Looks up the back, title, list and operation views of SetCustomKeyActivity by id and gives the
 * back view a click listener that calls onViewClicked. It keeps that view so unbind can detach the
 * listener after the fields are cleared.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class SetCustomKeyActivity_ViewBinding implements Unbinder {
  public SetCustomKeyActivity target;

  /**
   * Kept separately because unbind nulls target.ivBack but still needs the view to remove its
   * listener.
   */
  public View ivBackView;

  public SetCustomKeyActivity_ViewBinding(SetCustomKeyActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the ivBack field and the click source, so it is looked up once.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked.
    view.setOnClickListener(new ViewClickListener( target));
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.castView(Utils.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvOpreate = Utils.castView(Utils.findRequiredView(source, R.id.tv_opreate, "field 'tvOpreate'"), R.id.tv_opreate, "field 'tvOpreate'", TextView.class);
  }

  @Override
  public void unbind() {
    SetCustomKeyActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvList = null;
    target.tvOpreate = null;

    // Removes the back listener through the saved reference, which still holds the view after the
    // activity's fields are nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
