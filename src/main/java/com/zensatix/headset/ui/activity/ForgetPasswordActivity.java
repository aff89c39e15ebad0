/*
 * Lets a user reset a forgotten password with a phone number or email, an auth code and a new
 * password. onClick checks the input and hands the requests to the PasswordPresenter, and the
 * answers come back through onAuthCodeResult and onResetPasswordSuccess. refreshSubmitState
 * enables the submit button only while all three fields pass their checks. onPageShown undoes the
 * code button's disabled state and the submit button's loading state when the page is shown again.
 * initView must link the presenter to this view and model before any request is sent.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ResetPasswordRequest;
import com.zensatix.headset.mvp.contract.PasswordContract$Model;
import com.zensatix.headset.mvp.model.PasswordModel;
import com.zensatix.headset.mvp.presenter.PasswordPresenter;
import com.zensatix.headset.ui.view.LoadingButton;

import java.util.Map;

import app.firmware.AccountHelper;
import app.firmware.AuthCodeTimer;
import app.firmware.ToastUtils;
import com.zensatix.headset.mvp.contract.PasswordView;
import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import app.util.RxUtils;
import session.SessionManager;
import app.util3.CommonUtils;
import app.util4.ClickUtil;
import app.ui.listener.ForgetPasswordTextWatcher;
import app.ui.listener.ForgetPasswordWatcherOne;
import app.ui.listener.ForgetPasswordWatcherTwo;

public class ForgetPasswordActivity extends BaseMvpActivity<PasswordPresenter, PasswordModel> implements PasswordView, View.OnClickListener {
    @BindView(R.id.btn_sure)
    LoadingButton btnSure;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public final void onAuthCodeResult(BaseResponse response) {
        Object o = response.getData();
        if(o instanceof String) {
            String authCode = (String) o;
            etAuthcode.setText(authCode);
        } else if(o instanceof Map) {
            ToastUtils.showToastRes(R.string.auth_code_sended);
        }
        // The countdown starts whatever form the data takes.
        new AuthCodeTimer(this.tvGetAuthCode).start();
    }

    @Override
    public final void onResetPasswordSuccess() {
        btnSure.stopLoading();
        ToastUtils.showToastRes(R.string.set_password_success);
        AccountHelper.getInstance().logout();
        startActivity(new Intent(baseActivity, PwdLoginActivity.class));
    }

    @Override
    public void onClick(View view) {
        // Taps that come too quickly are dropped before the view id is looked at.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int tview = view.getId();
        String contact;
        String authcode;
        String password;
        String encodedPassword;
        switch (tview) {
            case R.id.btn_sure: {
                hideSoftKeyboard();
                contact = etAccount.getText().toString();
                // The auth code and the password are both encoded before they are sent. The
                // account is sent as typed.
                authcode = ClickUtil.encode(etAuthcode.getText().toString());
                password = etPassword.getText().toString();
                encodedPassword = ClickUtil.encode(password);
                // The account must be a valid phone number or a valid email. Otherwise a toast
                // asks for a correct account and nothing is sent.
                if (RxUtils.isValidPhone(contact) || RxUtils.isValidEmail(contact)) {
                    // The plain password is validated, the encoded one is sent.
                    if (RxUtils.isValidPassword(password)) {
                        ResetPasswordRequest request = new ResetPasswordRequest(authcode, contact, encodedPassword);
                        // The button enters its loading state only once the request is really
                        // about to be sent. onResetPasswordSuccess or onPageShown ends it.
                        btnSure.startLoading();
                        presenter.resetPassword2("forgetPassword", request);
                        return;
                    }
                    // An account that passes but a password that fails isValidPassword returns
                    // without a toast or a request.
                    return;
                }
                ToastUtils.showToastRes(R.string.input_correct_account);
                return;
            }
            case R.id.iv_back: {
                finish();
                return;
            }
            case R.id.tv_get_auth_code: {
                hideSoftKeyboard();
                contact = etAccount.getText().toString();
                if (RxUtils.isValidPhone(contact) || RxUtils.isValidEmail(contact)) {
                    // The button is disabled before the request so it cannot be tapped twice.
                    // onPageShown enables it again.
                    tvGetAuthCode.setEnabled(false);
                    presenter.requestSmsForgetPasswordCode(ClickUtil.getRequestParam(), contact);
                    return;
                }
                ToastUtils.showToastRes(R.string.input_correct_account);
                return;
            }
        }
    }

    @Override
    public final void onLayoutLoaded() {
        // The account field starts with the account name stored in SessionManager.
        etAccount.setText(SessionManager.getInputAccountName());
        ivBack.setImageResource(R.mipmap.icon_cancel);
    }

    @Override
    public final void onDataReady() {
        // Each field gets its own watcher, and the click listener is attached to the back view,
        // the code button and the submit button.
        etAccount.addTextChangedListener(new ForgetPasswordTextWatcher(this));
        etAuthcode.addTextChangedListener(new ForgetPasswordWatcherOne(this));
        etPassword.addTextChangedListener(new ForgetPasswordWatcherTwo(this));
        ivBack.setOnClickListener(this);
        tvGetAuthCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.forget_password));
        // On the China server the hint allows any contact method, and otherwise it asks for an
        // email.
        if (SessionManager.isChinaServer()) {
            etAccount.setHint(R.string.contact_way_input_hint);
        } else {
            etAccount.setHint(R.string.input_email_hint);
        }
    }

    @Override
    public final void onPageShown() {
        // Both checks only change state that is out of its default, so showing the page again has
        // no effect on buttons that are already idle.
        if (!tvGetAuthCode.isEnabled()) {
            tvGetAuthCode.setEnabled(true);
        }
        if (btnSure.loading) {
            btnSure.stopLoading();
        }
    }

    @Override
    public final void initView() {
        // The presenter needs its view and model set before onClick calls resetPassword2 or
        // requestSmsForgetPasswordCode on it.
        BasePresenter passwordPresenter = presenter;
        PasswordContract$Model passwordModel = model;
        passwordPresenter.view = this;
        passwordPresenter.model = passwordModel;
    }

    /**
     * This method is static and takes the activity, so code outside the class can ask it to
     * recompute the submit button from the current field text.
     */
    public static void refreshSubmitState(ForgetPasswordActivity activity) {
        String contact = activity.etAccount.getText().toString();
        String authCode = activity.etAuthcode.getText().toString();
        String password = activity.etPassword.getText().toString();
        // The setEnabled calls are made only when the state actually changes. If all three checks
        // pass, a disabled button is enabled, and if any check fails, an enabled button is
        // disabled.
        if (CommonUtils.hasText(contact) && CommonUtils.isLongEnough(authCode) && CommonUtils.isNonEmpty(password)) {
            if (!activity.btnSure.isEnabled()) {
                activity.btnSure.setEnabled(true);
            }
        } else if (activity.btnSure.isEnabled()) {
            activity.btnSure.setEnabled(false);
        }
    }
}
