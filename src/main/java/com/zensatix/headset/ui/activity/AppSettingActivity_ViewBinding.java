/*
 * Binds the title and the two setting rows of AppSettingActivity from its layout and nulls them on
 * unbind. A second unbind throws because the target reference is already cleared.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.SettingItemView;

import butterknife.internal.Utils;

public class AppSettingActivity_ViewBinding implements Unbinder {
  public AppSettingActivity target;

  public AppSettingActivity_ViewBinding(AppSettingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.castView(
        Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both rows must be SettingItemView instances in the layout. castView throws on any other
    // type, and findRequiredView throws when the id is missing.
    target.sivCheckUpgrade = Utils.castView(
        Utils.findRequiredView(source, R.id.siv_check_upgrade, "field 'sivCheckUpgrade'"), R.id.siv_check_upgrade, "field 'sivCheckUpgrade'", SettingItemView.class);
    target.sivMultipleLanguage = Utils.castView(
        Utils.findRequiredView(source, R.id.siv_multiple_language, "field 'sivMultipleLanguage'"), R.id.siv_multiple_language, "field 'sivMultipleLanguage'", SettingItemView.class);
  }

  @Override
  public final void unbind() {
    AppSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.sivCheckUpgrade = null;
    target.sivMultipleLanguage = null;
  }
}
