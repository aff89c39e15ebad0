/*
 * ButterKnife binding for AccountLogoutActivity. The constructor resolves six views by id from the
 * root view and assigns them, cast to their field types, to the activity. unbind clears the fields
 * once and throws on any later call.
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

public class AccountLogoutActivity_ViewBinding implements Unbinder {
    public AccountLogoutActivity target;

    /**
     * The lookup fails with the quoted field name when an id is not found under source or the view
     * cannot be cast to the requested class.
     */
    public AccountLogoutActivity_ViewBinding(AccountLogoutActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.etAccount = Utils.castView(Utils.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'", EditText.class);
        target.etAuthcode = Utils.castView(Utils.findRequiredView(source, R.id.et_authcode, "field 'etAuthcode'"), R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        target.tvGetAuthcode = Utils.castView(Utils.findRequiredView(source, R.id.tv_get_authcode, "field 'tvGetAuthcode'"), R.id.tv_get_authcode, "field 'tvGetAuthcode'", TextView.class);
        target.btnSure = Utils.castView(Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure'"), R.id.btn_sure, "field 'btnSure'", LoadingButton.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        // target is cleared before the fields are nulled, so calling unbind twice ends in
        // IllegalStateException.
        AccountLogoutActivity target = this.target;
        if (null != target) {
            this.target = null;

            target.ivBack = null;
            target.etAccount = null;
            target.etAuthcode = null;
            target.tvGetAuthcode = null;
            target.btnSure = null;
            target.tvTitle = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
