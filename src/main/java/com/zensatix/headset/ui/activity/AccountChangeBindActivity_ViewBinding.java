package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.LoadingButton;

import bind.ButterKnifeUtils;

/**
 * Binds the four annotated views of AccountChangeBindActivity from the layout. Each id must exist
 * and match the given view type.
 */
public class AccountChangeBindActivity_ViewBinding implements Unbinder {
    public AccountChangeBindActivity target;

    public AccountChangeBindActivity_ViewBinding(AccountChangeBindActivity target, View source) {
        this.target = target;

        target.ivBack = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.iv_back, source, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_title, source, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.accountText = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.accountText, source, "field 'accountText'"), R.id.accountText, "field 'accountText'", TextView.class);
        target.sureButton = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.sureButton, source, "field 'sureButton'"), R.id.sureButton, "field 'sureButton'", LoadingButton.class);
    }

    @Override
    public final void unbind() {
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
