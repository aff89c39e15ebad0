package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import binding.ButterKnifeUtils;

/**
 * Binds the splash views into the activity's fields. Every view is required, so a missing id or a
 * view of another type fails here, at construction.
 */
public class AdSplashActivity_ViewBinding implements Unbinder {
  public AdSplashActivity target;

  public AdSplashActivity_ViewBinding(AdSplashActivity target, View source) {
    this.target = target;

    target.tvCountdown = ButterKnifeUtils.castView(
        ButterKnifeUtils.findRequiredView(R.id.tv_countdown, source, "field 'tvCountdown'"), R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.ivSplash = ButterKnifeUtils.castView(
        ButterKnifeUtils.findRequiredView(R.id.iv_splash, source, "field 'ivSplash'"), R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.layoutJump = ButterKnifeUtils.castView(
        ButterKnifeUtils.findRequiredView(R.id.layout_jump, source, "field 'layoutJump'"), R.id.layout_jump, "field 'layoutJump'", LinearLayoutCompat.class);
    target.tvJumpThirdApp = ButterKnifeUtils.castView(
        ButterKnifeUtils.findRequiredView(R.id.tv_jump_third_app, source, "field 'tvJumpThirdApp'"), R.id.tv_jump_third_app, "field 'tvJumpThirdApp'", TextView.class);
  }

  @Override
  public final void unbind() {
    AdSplashActivity target = this.target;
    // unbind may run only once. The target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountdown = null;
    target.ivSplash = null;
    target.layoutJump = null;
    target.tvJumpThirdApp = null;
  }
}
