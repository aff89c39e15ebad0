/*
 * Screen for deleting the signed-in account. Text watchers are attached to the prefilled account
 * field and the code field, and a get-code tap requests an SMS code for the logout. A sure tap
 * opens a confirmation dialog instead of calling the presenter directly. onLogoutSuccess clears
 * the local session and the stored account, opens the code-login screen and finishes this one.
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
import com.zensatix.headset.mvp.contract.LogoutContract$Model;
import com.zensatix.headset.mvp.model.LogoutModel;
import com.zensatix.headset.mvp.presenter.LogoutPresenter;
import com.zensatix.headset.ui.view.LoadingButton;

import java.util.Map;

import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import app.util4.ClickUtil;
import app.ui.PickerDialog;
import app.activity.compat.CallbackDispatcher;
import app.ui.listener.AccountLogoutWatcherOne;
import app.ui.listener.AccountLogoutWatcherTwo;
import session.SessionManager;
import app.util3.CommonUtils;
import app.firmware.AccountHelper;
import app.firmware.AuthCodeTimer;
import app.firmware.ToastUtils;
import com.zensatix.headset.mvp.contract.AccountLogoutView;

public class AccountLogoutActivity extends BaseMvpActivity<LogoutPresenter, LogoutModel> implements AccountLogoutView, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_account)
    EditText etAccount;

    @BindView(R.id.et_authcode)
    EditText etAuthcode;

    @BindView(R.id.tv_get_authcode)
    TextView tvGetAuthcode;

    @BindView(R.id.btn_sure)
    LoadingButton btnSure;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static final int DEFAULT_CODE = 0b00000000;

    @Override
    public final void initView() {
        BasePresenter presenter = this.presenter;
        LogoutContract$Model model = this.model;
        // Sets the presenter's view field to this activity and its model field to the base class's
        // model.
        presenter.view = this;
        presenter.model = model;
    }


    @Override
    public final void initData() {
        this.tvTitle.setText(getString(R.string.account_logout));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_account_logout;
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
        // The confirmation dialog is shown with its layout, a CallbackDispatcher built with 2 and
        // this activity, a side margin of 50, and cancelable set to false.
        if (id == R.id.btn_sure) {
            PickerDialog dialog = new PickerDialog();

            dialog.layoutId = R.layout.dialog_cancel_comfrim;
            dialog.callback = new CallbackDispatcher(2, this);
            dialog.sideMargin = 50;
            dialog.cancelable = false;
            dialog.show(getSupportFragmentManager());
            return;
        }
        if (id == R.id.tv_get_authcode) {
            // Only the country code is passed here, and no account is validated, unlike the bind
            // screens. The get-code button stays disabled until onPageShown.
            tvGetAuthcode.setEnabled(false);
            String countryCode = ClickUtil.getCountryCode();
            this.presenter.requestSmsLogoutCode(countryCode);
            return;
        }
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void onDataReady() {
        etAccount.addTextChangedListener(new AccountLogoutWatcherOne(this));
        etAuthcode.addTextChangedListener(new AccountLogoutWatcherTwo(this));
        // 给返回按钮添加点击监听
        this.ivBack.setOnClickListener(this);
        // 给获取验证码添加点击监听
        this.tvGetAuthcode.setOnClickListener(this);

        // Unlike the bind screens, the sure button is routed through this activity's onClick.
        this.btnSure.setOnClickListener(this);
    }

    @Override
    public final void onLayoutLoaded() {
        // The account field is filled with the masked name, so the account half of
        // updateSureButton's check holds without any typing.
        etAccount.setText(SessionManager.getMaskedAccountName());
    }

    @Override
    public final void onPageShown() {
        if (!tvGetAuthcode.isEnabled()) {
            tvGetAuthcode.setEnabled(true);
        }
        LoadingButton btnSure = this.btnSure;
        if (btnSure.loading) {
            btnSure.stopLoading();
        }
    }

    /**
     * The sure button is enabled only when the account has text and the code passes isLongEnough.
     * setEnabled is called only on a change.
     */
    public static void updateSureButton(AccountLogoutActivity activity) {
        String account = activity.etAccount.getText().toString();
        String authCode = activity.etAuthcode.getText().toString();

        if (CommonUtils.hasText(account) && CommonUtils.isLongEnough(authCode)) {
            if (!activity.btnSure.isEnabled()) {
                activity.btnSure.setEnabled(true);
            }
        } else if (activity.btnSure.isEnabled()) {
            activity.btnSure.setEnabled(false);
        }
    }

    @Override
    public final void onAuthCodeResult(BaseResponse response) {
        // String data fills the code field, and Map data shows a toast. A new AuthCodeTimer is
        // started on every result without any earlier one being cancelled.
        Object data = response.getData();

        if (data instanceof String) {
            String toastString = (String) data;
            etAuthcode.setText(toastString); // 自动填充验证码
        } else if (data instanceof Map) {
            // 验证码已发送的强提示文字
            ToastUtils.showToastRes(R.string.auth_code_sended);
        }

        // 显示倒计时
        new AuthCodeTimer(tvGetAuthcode).start();
    }

    @Override
    public final void onLogoutSuccess() {
        // The button stops loading, and then the session and stored account are cleared before the
        // login screen opens.
        ToastUtils.showToastRes(R.string.account_logout_success);
        /*
         *账号退出成功清除账号信息
         **/
        btnSure.stopLoading();
        // Local session data is cleared before the code-login screen opens. This activity is then
        // finished.
        SessionManager.clearLoginData();
        AccountHelper.getInstance().clearAccount();
        // 跳转到验证码登录页面
        startActivity(new Intent(this.baseActivity, AuthCodeLoginActivity.class));
        finish();
    }
}
