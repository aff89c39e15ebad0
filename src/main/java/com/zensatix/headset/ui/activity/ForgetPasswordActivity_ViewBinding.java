/*
 * Fills ForgetPasswordActivity's seven view fields from the inflated layout and sets them back to
 * null on unbind. No listeners are attached here, because the activity attaches its own click and
 * text listeners in onDataReady.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.LoadingButton;

import butterknife.internal.Utils;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {

    public ForgetPasswordActivity target;

    /**
     * Every lookup is required, so a layout that lacks any of these ids or has the wrong view
     * class throws during construction. In that case no later field is assigned.
     */
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity resource, View source) {
        this.target = resource;
        resource.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        resource.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        resource.etAccount = Utils.castView(Utils.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'", EditText.class);
        resource.etAuthcode = Utils.castView(Utils.findRequiredView(source, R.id.et_authcode, "field 'etAuthcode'"), R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        resource.tvGetAuthCode = Utils.castView(Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode'"), R.id.tv_get_auth_code, "field 'tvGetAuthCode'", TextView.class);
        resource.etPassword = Utils.castView(Utils.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'", EditText.class);
        // btnSure has to be a LoadingButton, because the activity calls startLoading, stopLoading
        // and loading on it.
        resource.btnSure = Utils.castView(Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure'"), R.id.btn_sure, "field 'btnSure'", LoadingButton.class);
    }

    @Override
    public final void unbind() {
        ForgetPasswordActivity target = this.target;
        // Clearing target first marks this binding as used, so a second unbind reaches the
        // exception.
        if (target != null) {
            this.target = null;
            target.ivBack = null;
            target.tvTitle = null;
            target.etAccount = null;
            target.etAuthcode = null;
            target.tvGetAuthCode = null;
            target.etPassword = null;
            target.btnSure = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
