package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

/**
 * Binds the back, icon, name and enter views. Unbind nulls all four.
 */
public class EnterGuideActivity_ViewBinding implements Unbinder {
  public EnterGuideActivity target;

  public EnterGuideActivity_ViewBinding(EnterGuideActivity target, View source) {
    this.target = target;

    target.ivBack = j1.c_2.a(j1.c_2.b(R.id.iv_back, source, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvName = j1.c_2.a(j1.c_2.b(R.id.tv_name, source, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
    target.btEnterGuide = j1.c_2.a(j1.c_2.b(R.id.bt_enter_guide, source, "field 'btEnterGuide'"), R.id.bt_enter_guide, "field 'btEnterGuide'", Button.class);
    target.ivIcon = j1.c_2.a(j1.c_2.b(R.id.iv_icon, source, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public final void unbind() {
    EnterGuideActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvName = null;
    target.btEnterGuide = null;
    target.ivIcon = null;
  }
}
