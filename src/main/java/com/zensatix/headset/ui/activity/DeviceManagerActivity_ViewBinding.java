/*
 * Builds the view bindings for DeviceManagerActivity: the constructor fills the OTA row and five
 * TextView fields from the root view. It also attaches debouncing click listeners to six views
 * that all forward to onViewClicked, which then switches on the view id. Each view with a listener
 * is kept in a field here so unbind can detach it after nulling the activity's fields.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DeviceManagerActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then throws.
   */
  public DeviceManagerActivity target;

  public View viewOta;

  public View viewBack;

  public View viewHelp;

  public View viewGuide;

  public View viewSn;

  public View viewCommon;

  public DeviceManagerActivity_ViewBinding(final DeviceManagerActivity target, View source) {
    this.target = target;

    View view;
    // The OTA row is the only view that is both a field on the activity and a click target.
    view = Utils.findRequiredView(source, R.id.cl_ota, "field 'clOTA' and method 'onViewClicked'");
    target.clOTA = Utils.castView(view, R.id.cl_ota, "field 'clOTA'", ConstraintLayout.class);
    viewOta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.newTag = Utils.castView(Utils.findRequiredView(source, R.id.newTag, "field 'newTag'"), R.id.newTag, "field 'newTag'", TextView.class);
    target.tvVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLeftVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_left_version, "field 'tvLeftVersion'"), R.id.tv_left_version, "field 'tvLeftVersion'", TextView.class);
    target.tvRightVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_right_version, "field 'tvRightVersion'"), R.id.tv_right_version, "field 'tvRightVersion'", TextView.class);
    // The back, help, guide, sn and common views are looked up only for their click listeners and
    // never stored on the activity; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_help, "method 'onViewClicked'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_guide, "method 'onViewClicked'");
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_sn, "method 'onViewClicked'");
    viewSn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_common, "method 'onViewClicked'");
    viewCommon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public final void unbind() {
    DeviceManagerActivity target = this.target;
    // Refuses a second unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clOTA = null;
    target.tvTitle = null;
    target.newTag = null;
    target.tvVersion = null;
    target.tvLeftVersion = null;
    target.tvRightVersion = null;

    // All six listeners are removed so the views stop referencing the anonymous classes that hold
    // the activity.
    viewOta.setOnClickListener(null);
    viewOta = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    viewSn.setOnClickListener(null);
    viewSn = null;
    viewCommon.setOnClickListener(null);
    viewCommon = null;
  }
}
