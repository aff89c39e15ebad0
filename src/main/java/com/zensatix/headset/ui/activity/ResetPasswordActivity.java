/*
 * Drives the reset-password screen. Text watchers and checkSureButtonEnable decide when the
 * confirm button is usable. The code button asks the presenter to send a code, and
 * onAuthCodeResult fills in or announces that code and starts a countdown on the button. The
 * confirm button encrypts the code and new password into a ResetPasswordRequest for
 * presenter.resetPassword2, and onResetPasswordSuccess stops the loading state and shows a
 * confirmation dialog.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.activity.compat.CallbackDispatcher;
import app.util4.ClickUtil;
import app.util3.CommonUtils;
import app.ui.PickerDialog;
import app.ui.listener.ResetPasswordTextWatcher;
import app.ui.listener.ResetPasswordTextWatcherB;
import app.ui.listener.ResetPasswordTextWatcherC;
import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import com.zensatix.headset.mvp.contract.PasswordView;
import app.util.RxUtils;
import session.SessionManager;
import app.firmware.AuthCodeTimer;
import app.firmware.ToastUtils;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ResetPasswordRequest;
import com.zensatix.headset.mvp.contract.PasswordContract$Model;
import com.zensatix.headset.mvp.model.PasswordModel;
import com.zensatix.headset.mvp.presenter.PasswordPresenter;
import com.zensatix.headset.ui.view.LoadingButton;

import java.util.Map;

public class ResetPasswordActivity extends BaseMvpActivity<PasswordPresenter, PasswordModel> implements PasswordView, View.OnClickListener {

    public static final int DEFAULT_STATE;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_sure)
    LoadingButton btnSure;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * 账号、验证码和密码输入有效时才允许点击确认
     */
    public static void checkSureButtonEnable(ResetPasswordActivity activity) {
        // Unlike the login check, the code must also pass isLongEnough; setEnabled is called only
        // when the state has to flip.
        String account = activity.etAccount.getText().toString();
        String authCode = activity.etAuthcode.getText().toString();
        String pwd = activity.etPassword.getText().toString();
        if (CommonUtils.hasText(account) && CommonUtils.isLongEnough(authCode)
                && CommonUtils.isNonEmpty(pwd)) {
            if (!activity.btnSure.isEnabled()) {
                activity.btnSure.setEnabled(true);
            }
        } else if (activity.btnSure.isEnabled()) {
            activity.btnSure.setEnabled(false);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initView() {
        // Every presenter call in this class relies on these two assignments.
        BasePresenter presenter = this.presenter;
        PasswordContract$Model model = this.model;
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public final void onLayoutLoaded() {
        // The account field starts with the masked name from SessionManager rather than the plain
        // name.
        etAccount.setText(SessionManager.getMaskedAccountName());
    }

    @Override
    public final void onDataReady() {
        etAccount.addTextChangedListener(new ResetPasswordTextWatcher(this));
        etAuthcode.addTextChangedListener(new ResetPasswordTextWatcherB(this));
        etPassword.addTextChangedListener(new ResetPasswordTextWatcherC(this));
        ivBack.setOnClickListener(this);
        tvGetAuthCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.set_repair_password));
    }

    @Override
    public final void onPageShown() {
        // When the page is shown, the code button is enabled again and any loading left on the
        // confirm button is stopped.
        if (!tvGetAuthCode.isEnabled()) tvGetAuthCode.setEnabled(true);
        LoadingButton btnSure = this.btnSure;
        if (btnSure.loading) {
            btnSure.stopLoading();
        }
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_auth_code:
                // 获取验证码
                hideSoftKeyboard();
                // Disabled at once so a second tap cannot send another request; onAuthCodeResult
                // then hands the button to AuthCodeTimer, and onPageShown enables it again.
                tvGetAuthCode.setEnabled(false);
                // The code is requested for ClickUtil.getLastPhone(), so text typed in the account
                // field does not change the value passed.
                presenter.requestSmsResetPasswordCode(ClickUtil.getLastPhone());
                break;
            case R.id.btn_sure:
                hideSoftKeyboard();
                // Only the password is validated here: if isValidPassword fails, no loading starts
                // and nothing is sent. The request carries the encrypted code and password but no
                // account.
                String authCode = etAuthcode.getText().toString();
                String encryptedCode = ClickUtil.encrypt(authCode);
                String pwd = etPassword.getText().toString();
                String encryptedPwd = ClickUtil.encrypt(pwd);
                if (RxUtils.isValidPassword(pwd)) {
                    btnSure.startLoading();
                    ResetPasswordRequest req = new ResetPasswordRequest();
                    req.setCode(encryptedCode);
                    req.setPassword(encryptedPwd);
                    presenter.resetPassword2("resetPassword", req);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAuthCodeResult(BaseResponse t) {
        // A String payload goes straight into the code field and a Map payload only shows a sent
        // toast; any other payload does neither, yet the countdown still starts.
        Object data = t.getData();
        if (data instanceof String) {
            String authCode = (String) data;
            etAuthcode.setText(authCode);
        } else if (data instanceof Map) {
            ToastUtils.showToastRes(R.string.auth_code_sended);
        }
        new AuthCodeTimer(tvGetAuthCode).start();
    }

    @Override
    public final void onResetPasswordSuccess() {
        btnSure.stopLoading();
        // The confirmation dialog uses the confirm layout, a CallbackDispatcher built with 6 and
        // this activity, a side margin of 50, and cancelable set to false.
        PickerDialog dialog = new PickerDialog();
        dialog.layoutId = R.layout.dialog_comfrim;
        dialog.callback = new CallbackDispatcher(6, this);
        dialog.sideMargin = 50;
        dialog.cancelable = false;
        dialog.show(getSupportFragmentManager());
    }
}
