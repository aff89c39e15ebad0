/*
 * Second screen of the account change flow, where the new phone number or email is entered
 * together with a verification code. Presenter wiring, the get-code flow and the sure-button state
 * follow the same steps as the bind screen. The difference is that the countdown timer is kept in
 * a field, so a new result replaces it and onDestroy cancels it. autoClickSure can trigger the
 * sure button as if it were tapped unless sureClicked is set. onChangeSuccess saves the new
 * tokens, account id and account name to SessionManager and SpUtils, and it leaves the nickname
 * and avatar unchanged.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ChangeNewPhoneResponse;
import com.zensatix.headset.mvp.contract.AccountChangeBindContract$Model;
import com.zensatix.headset.mvp.model.AccountChangeBindModel;
import com.zensatix.headset.mvp.presenter.AccountChangeBindPresenter;
import com.zensatix.headset.ui.view.LoadingButton;

import java.util.Map;

import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import app.util4.ClickUtil;
import app.ui.listener.AccountChangeBindWatcherOne;
import app.ui.listener.AccountChangeBindWatcherTwo;
import session.SessionManager;
import app.util3.CommonUtils;
import app.firmware.AuthCodeTimer;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.util.RxUtils;
import com.zensatix.headset.mvp.contract.AccountChangeBindView;

public class AccountChangeBindNextActivity extends BaseMvpActivity<AccountChangeBindPresenter, AccountChangeBindModel> implements AccountChangeBindView, View.OnClickListener {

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

    @BindView(R.id.btn_sure)
    LoadingButton btnSure;

    public static final int DEFAULT_STEP = 0b00000000;

    // 为 true 时不再自动点击确定按钮
    public boolean sureClicked = false;

    /**
     * This is the only reference to the running countdown. It is cancelled and replaced in
     * onAuthCodeResult and cancelled in onDestroy.
     */
    private AuthCodeTimer authCodeTimer;

    @Override
    public final void initView() {
        BasePresenter presenter = this.presenter;
        AccountChangeBindContract$Model model = this.model;
        // Sets the presenter's view field to this activity and its model field to the base class's
        // model.
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public final void initData() {
        this.tvTitle.setText(getString(R.string.account_change_bind));

        // The sure button gets an ActionClickListener2 built with this activity and 0.
        this.btnSure.setOnClickListener(new ActionClickListener2(this, 0));

        // The hint depends on SessionManager.isChinaServer(). The title stays the same in both
        // cases.
        if (SessionManager.isChinaServer()) {
            etAccount.setHint(R.string.please_enter_the_phone_number_email_to_be_bound);
        } else {
            etAccount.setHint(R.string.please_enter_a_new_bind_email);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_account_change_bind_next;
    }

    @Override
    public void onClick(View v) {
        // 防止快速重复点击
        if (ClickUtil.isFastClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        if (id == R.id.tv_get_auth_code) {
            String account = etAccount.getText().toString();
            // An account that matches neither the phone pattern nor the email pattern, such as an
            // empty string, only shows a toast.
            if (!RxUtils.isValidPhone(account) && !RxUtils.isValidEmail(account)) {
                ToastUtils.showToastRes(R.string.input_correct_account);
                return;
            }
            // The button is disabled before the request is sent, which blocks a second request.
            // onPageShown turns it back on.
            tvGetAuthCode.setEnabled(false);
            String countryCode = ClickUtil.getCountryCode();
            this.presenter.verifyCode(countryCode, account);
            return;
        }
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void onDestroy() {
        // The timer is cancelled before super.onDestroy so that it stops updating tvGetAuthCode
        // after the screen is gone.
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
            authCodeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onDataReady() {
        // 给两个文字输入框添加内容变化的监听（实现对应的文本变化监听类）
        etAccount.addTextChangedListener(new AccountChangeBindWatcherOne(this));
        etAuthcode.addTextChangedListener(new AccountChangeBindWatcherTwo(this));
        // 给返回按钮添加点击监听
        this.ivBack.setOnClickListener(this);
        // 给获取验证码添加点击监听
        this.tvGetAuthCode.setOnClickListener(this);
    }

    @Override
    public final void onPageShown() {
        // Re-enables the get-code button and stops the loading state if they were left busy.
        if (!tvGetAuthCode.isEnabled()) {
            tvGetAuthCode.setEnabled(true);
        }
        LoadingButton btnSure = this.btnSure;
        if (btnSure.loading) {
            btnSure.stopLoading();
        }
    }

    /**
     * The sure button is enabled only when the account is non-empty and the code passes
     * isLongEnough, and it is disabled otherwise. setEnabled is called only when the state
     * actually changes.
     */
    public static void updateSureButton(AccountChangeBindNextActivity activity) {
        String account = activity.etAccount.getText().toString();
        String authCode = activity.etAuthcode.getText().toString();

        // 当两个输入框同时有输入，且授权码位数符合要求时，设置按钮可用状态
        if (CommonUtils.hasText(account) && CommonUtils.isLongEnough(authCode)) {
            if (!activity.btnSure.isEnabled()) {
                activity.btnSure.setEnabled(true);
            }
        } else if (activity.btnSure.isEnabled()) {
            activity.btnSure.setEnabled(false);
        }
    }

    public static void autoClickSure(AccountChangeBindNextActivity activity) {
        if (!activity.sureClicked) {
            // performClick runs btnSure's click listener as if the button had been tapped. When
            // sureClicked is true, nothing happens.
            activity.btnSure.performClick();
        }
    }


    @Override
    public final void onAuthCodeResult(BaseResponse response) {
        Object data = response.getData();

        // String data fills the code field, and Map data shows the sent toast. Anything else skips
        // both, but the countdown is still restarted.
        if (data instanceof String) {
            String toastString = (String) data;
            etAuthcode.setText(toastString); // 自动填充验证码
        } else if (data instanceof Map) {
            // 验证码已发送的强提示文字
            ToastUtils.showToastRes(R.string.auth_code_sended);
        }

        // 显示倒计时
        if (authCodeTimer != null) {
            // The previous countdown is cancelled so that two timers never both write to
            // tvGetAuthCode.
            authCodeTimer.cancel();
        }
        authCodeTimer = new AuthCodeTimer(tvGetAuthCode);
        authCodeTimer.start();
    }

    @Override
    public final void onChangeSuccess(BaseResponse<ChangeNewPhoneResponse> response) {
        // 账号昵称不做修改
        SessionManager.accessToken = response.getData().getAccessToken();
        SpUtils.put(AppApplication.instance, "access_token", SessionManager.accessToken);
        SpUtils.put(AppApplication.instance, "refresh_token", response.getData().getRefreshToken());
        // 本地存储的账号也要跟着修改
        SessionManager.accountId = response.getData().getAccountId();
        SpUtils.put(AppApplication.instance, "accountId", SessionManager.accountId);
        // 更新变量
        SessionManager.accountName = response.getData().getMsisdn();
        SpUtils.put(AppApplication.instance, "account_name", SessionManager.accountName);
        SessionManager.inputAccountName = response.getData().getMsisdn();
        SpUtils.put(AppApplication.instance, "input_account_name", SessionManager.inputAccountName);
        // 强提示文字
        btnSure.stopLoading();
        ToastUtils.showToastRes(R.string.account_changed_successfully);
        // RESULT_OK is set before either close path below runs.
        setResult(RESULT_OK);

        // The button switches to the complete label, and a click on it now closes the screen.
        btnSure.setText(this.getString(R.string.complete));
        btnSure.setOnClickListener(v -> finish());
        // The screen closes 1500 ms later on the button's UI thread.
        btnSure.postDelayed(this::finish, 1500L);
    }
}
