/*
 * Binds each annotated view field of MyFragment by id from the given root view, and unbind clears
 * them all again. The constructor runs every lookup in order, and unbind is meant to be called at
 * most once per binding.
 */
package com.zensatix.headset.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.SettingItemView;

import butterknife.internal.Utils;

public class MyFragment_ViewBinding implements Unbinder {
  public MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the layout or the
    // view is not of the named class; the quoted field name appears in that message.
    target.sivPrivacy = Utils.findRequiredViewAsType(source, R.id.siv_privacy, "field 'sivPrivacy'", SettingItemView.class);
    target.sivAgreement = Utils.findRequiredViewAsType(source, R.id.siv_agreement, "field 'sivAgreement'", SettingItemView.class);
    target.sivAppSetting = Utils.findRequiredViewAsType(source, R.id.siv_app_setting, "field 'sivAppSetting'", SettingItemView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'avatarView'", ImageView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'nickNameView'", TextView.class);
    target.accountNameView = Utils.findRequiredViewAsType(source, R.id.tv_accout, "field 'accountNameView'", TextView.class);
    target.rlAccountInfo = Utils.findRequiredViewAsType(source, R.id.rl_account_info, "field 'rlAccountInfo'", RelativeLayout.class);
    target.sivFeedback = Utils.findRequiredViewAsType(source, R.id.siv_feedback, "field 'sivFeedback'", ConstraintLayout.class);
    target.sivDeveloper = Utils.findRequiredViewAsType(source, R.id.siv_developer, "field 'sivDeveloper'", SettingItemView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.clClearCache = Utils.findRequiredViewAsType(source, R.id.cl_clear_cache, "field 'clClearCache'", ConstraintLayout.class);
    // vFeedbackNew is a plain View field, so it uses the lookup without a type cast.
    target.vFeedbackNew = Utils.findRequiredView(source, R.id.v_feedback_new, "field 'vFeedbackNew'");
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the back reference first so the binding no longer holds the fragment.
    this.target = null;

    // Each bound field is nulled so the fragment does not keep the destroyed view tree alive.
    target.sivPrivacy = null;
    target.sivAgreement = null;
    target.sivAppSetting = null;
    target.avatarView = null;
    target.nickNameView = null;
    target.accountNameView = null;
    target.rlAccountInfo = null;
    target.sivFeedback = null;
    target.sivDeveloper = null;
    target.tvSize = null;
    target.clClearCache = null;
    target.vFeedbackNew = null;
  }
}
