/*
 * ButterKnife binding for AccountChangeBindActivity. The constructor resolves four views by id
 * from the root view and assigns them, cast to their types, to the activity's fields. unbind nulls
 * them and throws if it is called again.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.LoadingButton;

import butterknife.internal.Utils;

public class AccountChangeBindActivity_ViewBinding implements Unbinder {
    public AccountChangeBindActivity target;

    /**
     * Each lookup fails with a message naming the field when its id is missing from source or the
     * view has the wrong class.
     */
    public AccountChangeBindActivity_ViewBinding(AccountChangeBindActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.accountText = Utils.castView(Utils.findRequiredView(source, R.id.accountText, "field 'accountText'"), R.id.accountText, "field 'accountText'", TextView.class);
        target.sureButton = Utils.castView(Utils.findRequiredView(source, R.id.sureButton, "field 'sureButton'"), R.id.sureButton, "field 'sureButton'", LoadingButton.class);
    }

    @Override
    public final void unbind() {
        // The stored target is cleared first, so a repeated unbind finds null and reaches the
        // IllegalStateException branch.
        AccountChangeBindActivity target = this.target;
        if (null != target) {
            this.target = null;

            target.ivBack = null;
            target.tvTitle = null;
            target.accountText = null;
            target.sureButton = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
