package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import j1.ButterKnifeUtils;
import j1.DebouncingClickListener;

/**
 * Binds six click sources, all routed to onViewClicked. Of these, only cl_ota also fills a field
 * on the target.
 */
public class DeviceManagerActivity_ViewBinding implements Unbinder {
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
    // cl_ota is both the clOTA field and a click source. The view is kept in viewOta so unbind()
    // can detach its listener.
    view = ButterKnifeUtils.findRequiredView(R.id.cl_ota, source, "field 'clOTA' and method 'onViewClicked'");
    target.clOTA = ButterKnifeUtils.castView(view, R.id.cl_ota, "field 'clOTA'", ConstraintLayout.class);
    viewOta = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_title, source, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.newTag = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.newTag, source, "field 'newTag'"), R.id.newTag, "field 'newTag'", TextView.class);
    target.tvVersion = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_version, source, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLeftVersion = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_left_version, source, "field 'tvLeftVersion'"), R.id.tv_left_version, "field 'tvLeftVersion'", TextView.class);
    target.tvRightVersion = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_right_version, source, "field 'tvRightVersion'"), R.id.tv_right_version, "field 'tvRightVersion'", TextView.class);
    // The remaining click sources have no field on the target. The stored view reference is the
    // only way unbind() can reach them.
    view = ButterKnifeUtils.findRequiredView(R.id.iv_back, source, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ButterKnifeUtils.findRequiredView(R.id.siv_help, source, "method 'onViewClicked'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ButterKnifeUtils.findRequiredView(R.id.siv_guide, source, "method 'onViewClicked'");
    viewGuide = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ButterKnifeUtils.findRequiredView(R.id.siv_sn, source, "method 'onViewClicked'");
    viewSn = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ButterKnifeUtils.findRequiredView(R.id.siv_common, source, "method 'onViewClicked'");
    viewCommon = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public final void unbind() {
    DeviceManagerActivity target = this.target;
    // target is cleared on the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clOTA = null;
    target.tvTitle = null;
    target.newTag = null;
    target.tvVersion = null;
    target.tvLeftVersion = null;
    target.tvRightVersion = null;

    // Every view given a listener in the constructor must be detached here. Adding a click source
    // means adding both a stored view and a line here.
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
