/*
 * ButterKnife binding for AccountBindActivity. The constructor looks up six views by id in the
 * given root view and stores each one, cast to its field type, in the activity's fields. unbind
 * clears those fields again, and it can succeed only once per binding.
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

public class AccountBindActivity_ViewBinding implements Unbinder {
    public AccountBindActivity target;

    /**
     * findRequiredView fails when an id is absent from source, and castView fails when the view
     * has a different class. The quoted field name goes into the error message in both cases.
     */
    public AccountBindActivity_ViewBinding(AccountBindActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etAccount = Utils.castView(Utils.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'", EditText.class);
        target.etAuthcode = Utils.castView(Utils.findRequiredView(source, R.id.et_authcode, "field 'etAuthcode'"), R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        target.tvGetAuthCode = Utils.castView(Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode'"), R.id.tv_get_auth_code, "field 'tvGetAuthCode'", TextView.class);
        target.btnSure = Utils.castView(Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure'"), R.id.btn_sure, "field 'btnSure'", LoadingButton.class);
    }

    @Override
    public final void unbind() {
        // target is nulled before the fields, so a second unbind sees null and throws
        // IllegalStateException instead of clearing twice.
        AccountBindActivity target = this.target;
        if (null != target) {
            this.target = null;

            target.ivBack = null;
            target.tvTitle = null;
            target.etAccount = null;
            target.etAuthcode = null;
            target.tvGetAuthCode = null;
            target.btnSure = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
