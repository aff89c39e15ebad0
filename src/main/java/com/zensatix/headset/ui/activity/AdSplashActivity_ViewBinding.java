/*
 * Binds the four splash-screen views of an AdSplashActivity from its inflated layout and releases
 * them again. The constructor fills the activity's fields, and unbind clears them; unbind may run
 * only once, because a second call finds the target already gone and throws.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class AdSplashActivity_ViewBinding implements Unbinder {
  public AdSplashActivity target;

  public AdSplashActivity_ViewBinding(AdSplashActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not of the requested class. A layout missing any of these ids therefore fails at bind
    // time rather than later.
    target.tvCountdown = Utils.castView(
        Utils.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown'"), R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.ivSplash = Utils.castView(
        Utils.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'"), R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.layoutJump = Utils.castView(
        Utils.findRequiredView(source, R.id.layout_jump, "field 'layoutJump'"), R.id.layout_jump, "field 'layoutJump'", LinearLayoutCompat.class);
    target.tvJumpThirdApp = Utils.castView(
        Utils.findRequiredView(source, R.id.tv_jump_third_app, "field 'tvJumpThirdApp'"), R.id.tv_jump_third_app, "field 'tvJumpThirdApp'", TextView.class);
  }

  @Override
  public final void unbind() {
    AdSplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountdown = null;
    target.ivSplash = null;
    target.layoutJump = null;
    target.tvJumpThirdApp = null;
  }
}
