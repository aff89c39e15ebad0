/*
 * Connects the activity's fourteen view fields to the inflated layout and later releases them. The
 * constructor finds each required view by id in source, casts it to the field's declared type and
 * assigns it. unbind nulls every field and its own target. No click listeners are set here,
 * because the activity attaches its own in onDataReady.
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

public class AuthCodeLoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public AuthCodeLoginActivity target;

    public AuthCodeLoginActivity_ViewBinding(AuthCodeLoginActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException when the id is missing from source, and
        // castView throws when the view has another type; the quoted descriptions name the field
        // in those messages.
        target.etAccount = Utils.castView(Utils.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'", EditText.class);
        target.etAuthCode = Utils.castView(Utils.findRequiredView(source, R.id.et_authcode, "field 'etAuthCode'"), R.id.et_authcode, "field 'etAuthCode'", EditText.class);
        target.tvGetCode = Utils.castView(Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetCode'"), R.id.tv_get_auth_code, "field 'tvGetCode'", TextView.class);
        target.tvPwdLogin = Utils.castView(Utils.findRequiredView(source, R.id.tv_pwd_login, "field 'tvPwdLogin'"), R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
        // The view at btn_login must be a LoadingButton, since the activity calls its loading
        // methods.
        target.btnLogin = Utils.castView(Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin'"), R.id.btn_login, "field 'btnLogin'", LoadingButton.class);
        target.ivWeixin = Utils.castView(Utils.findRequiredView(source, R.id.iv_login_weixin, "field 'ivWeixin'"), R.id.iv_login_weixin, "field 'ivWeixin'", ImageView.class);
        target.ivWeibo = Utils.castView(Utils.findRequiredView(source, R.id.iv_login_weibo, "field 'ivWeibo'"), R.id.iv_login_weibo, "field 'ivWeibo'", ImageView.class);
        target.ivFacebook = Utils.castView(Utils.findRequiredView(source, R.id.iv_login_facebook, "field 'ivFacebook'"), R.id.iv_login_facebook, "field 'ivFacebook'", ImageView.class);
        target.tvLocation = Utils.castView(Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.ivLoginGoogle = Utils.castView(Utils.findRequiredView(source, R.id.iv_login_google, "field 'ivLoginGoogle'"), R.id.iv_login_google, "field 'ivLoginGoogle'", ImageView.class);
        target.login3thChina = Utils.castView(Utils.findRequiredView(source, R.id.login_3th_china, "field 'login3thChina'"), R.id.login_3th_china, "field 'login3thChina'", RelativeLayout.class);
        target.login3thOverseas = Utils.castView(Utils.findRequiredView(source, R.id.login_3th_overseas, "field 'login3thOverseas'"), R.id.login_3th_overseas, "field 'login3thOverseas'", RelativeLayout.class);
        target.tvAgreeAgreement = Utils.castView(Utils.findRequiredView(source, R.id.tv_agree_agreement, "field 'tvAgreeAgreement'"), R.id.tv_agree_agreement, "field 'tvAgreeAgreement'", TextView.class);
        target.cbAgree = Utils.castView(Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'"), R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    }

    @Override
    public final void unbind() {
        AuthCodeLoginActivity origin = this.target;
        // A second unbind finds target already null and throws.
        if (origin == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this the activity's view fields are null, so activity code touching them after
        // unbind would throw NullPointerException.
        origin.etAccount = null;
        origin.etAuthCode = null;
        origin.tvGetCode = null;
        origin.tvPwdLogin = null;
        origin.btnLogin = null;
        origin.ivWeixin = null;
        origin.ivWeibo = null;
        origin.ivFacebook = null;
        origin.tvLocation = null;
        origin.ivLoginGoogle = null;
        origin.login3thChina = null;
        origin.login3thOverseas = null;
        origin.tvAgreeAgreement = null;
        origin.cbAgree = null;
    }
}
