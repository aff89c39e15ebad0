package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.SettingItemView;

import binding.ButterKnifeUtils;

/**
 * Binds the title and the two setting rows. All are required, so a missing id or a view of another
 * type fails at construction.
 */
public class AppSettingActivity_ViewBinding implements Unbinder {
  public AppSettingActivity target;

  public AppSettingActivity_ViewBinding(AppSettingActivity target, View source) {
    this.target = target;

    target.tvTitle = ButterKnifeUtils.castView(
        ButterKnifeUtils.findRequiredView(R.id.tv_title, source, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sivCheckUpgrade = ButterKnifeUtils.castView(
        ButterKnifeUtils.findRequiredView(R.id.siv_check_upgrade, source, "field 'sivCheckUpgrade'"), R.id.siv_check_upgrade, "field 'sivCheckUpgrade'", SettingItemView.class);
    target.sivMultipleLanguage = ButterKnifeUtils.castView(
        ButterKnifeUtils.findRequiredView(R.id.siv_multiple_language, source, "field 'sivMultipleLanguage'"), R.id.siv_multiple_language, "field 'sivMultipleLanguage'", SettingItemView.class);
  }

  @Override
  public final void unbind() {
    AppSettingActivity target = this.target;
    // unbind works once. The target is cleared before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.sivCheckUpgrade = null;
    target.sivMultipleLanguage = null;
  }
}
