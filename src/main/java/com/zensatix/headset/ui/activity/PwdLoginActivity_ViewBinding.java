/*
 * Binds the login screen's views into PwdLoginActivity and releases them again. The constructor
 * looks up each id under the source view, checks its class and stores it in the matching field of
 * the target. unbind sets those fields and its own target reference back to null.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.LoadingButton;

public class PwdLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  public PwdLoginActivity target;

  public PwdLoginActivity_ViewBinding(PwdLoginActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is not found under source, and
    // castView throws when the view is not of the given class; the quoted field name only appears
    // in those error messages.
    target.etAccount = Utils.castView(Utils.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.castView(Utils.findRequiredView(source, R.id.et_pwd, "field 'etPassword'"), R.id.et_pwd, "field 'etPassword'", EditText.class);
    target.tvForgetPwd = Utils.castView(Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'"), R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.tvAuthCodeLogin = Utils.castView(Utils.findRequiredView(source, R.id.tv_authcode_login, "field 'tvAuthCodeLogin'"), R.id.tv_authcode_login, "field 'tvAuthCodeLogin'", TextView.class);
    target.cbPwdStatus = Utils.castView(Utils.findRequiredView(source, R.id.cb_pwd_status, "field 'cbPwdStatus'"), R.id.cb_pwd_status, "field 'cbPwdStatus'", CheckBox.class);
    target.cbAgree = Utils.castView(Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'"), R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.btnLogin = Utils.castView(Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin'"), R.id.btn_login, "field 'btnLogin'", LoadingButton.class);
    target.ivWeixin = Utils.castView(Utils.findRequiredView(source, R.id.iv_login_weixin, "field 'ivWeixin'"), R.id.iv_login_weixin, "field 'ivWeixin'", ImageView.class);
    target.ivWeibo = Utils.castView(Utils.findRequiredView(source, R.id.iv_login_weibo, "field 'ivWeibo'"), R.id.iv_login_weibo, "field 'ivWeibo'", ImageView.class);
    target.ivFacebook = Utils.castView(Utils.findRequiredView(source, R.id.iv_login_facebook, "field 'ivFacebook'"), R.id.iv_login_facebook, "field 'ivFacebook'", ImageView.class);
    target.tvAgreeAgreement = Utils.castView(Utils.findRequiredView(source, R.id.tv_agree_agreement, "field 'tvAgreeAgreement'"), R.id.tv_agree_agreement, "field 'tvAgreeAgreement'", TextView.class);
    target.tvLocation = Utils.castView(Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.login3thChina = Utils.castView(Utils.findRequiredView(source, R.id.login_3th_china, "field 'login3thChina'"), R.id.login_3th_china, "field 'login3thChina'", RelativeLayout.class);
    target.ivLoginGoogle = Utils.castView(Utils.findRequiredView(source, R.id.iv_login_google, "field 'ivLoginGoogle'"), R.id.iv_login_google, "field 'ivLoginGoogle'", ImageView.class);
    target.login3thOverseas = Utils.castView(Utils.findRequiredView(source, R.id.login_3th_overseas, "field 'login3thOverseas'"), R.id.login_3th_overseas, "field 'login3thOverseas'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    PwdLoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding holds nothing of the
    // activity afterwards.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the views can be collected even
    // if the activity object lives on.
    target.etAccount = null;
    target.etPassword = null;
    target.tvForgetPwd = null;
    target.tvAuthCodeLogin = null;
    target.cbPwdStatus = null;
    target.cbAgree = null;
    target.btnLogin = null;
    target.ivWeixin = null;
    target.ivWeibo = null;
    target.ivFacebook = null;
    target.tvAgreeAgreement = null;
    target.tvLocation = null;
    target.login3thChina = null;
    target.ivLoginGoogle = null;
    target.login3thOverseas = null;
  }
}
