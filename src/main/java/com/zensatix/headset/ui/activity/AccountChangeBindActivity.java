/*
 * First screen of the account change flow. It sets the title and attaches ActionClickListener with
 * mode 0 to the sure button. Each time the screen resumes, it shows the masked account name taken
 * from SessionManager.
 */
package com.zensatix.headset.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.view.LoadingButton;

import session.SessionManager;

public class AccountChangeBindActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.accountText)
    TextView accountText;

    @BindView(R.id.sureButton)
    LoadingButton sureButton;

    public static final int DEFAULT_MODE = 0b00000000;

    @Override
    public final void initData() {
        this.tvTitle.setText(getString(R.string.account_change_bind));
        // The listener receives this activity along with the integer 0.
        this.sureButton.setOnClickListener(new ActionClickListener(0, this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_account_change_bind;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void onResume() {
        // The masked name is read on every resume, not once in initData, so the text follows any
        // change to the session's account made while this screen was not in front.
        super.onResume();
        this.accountText.setText(SessionManager.getMaskedAccountName());
    }
}
