/*
 * Screen for binding a phone number or email to the signed-in account. initView hands the base
 * class's presenter this activity as view plus the base class's model, and onDataReady attaches
 * text watchers to both inputs and click handling to the back and get-code controls. A get-code
 * tap checks the account text and calls presenter.verifyCode, and onAuthCodeResult then fills in
 * the code or shows a toast and starts a countdown. submitBind encrypts the typed code and sends
 * an AccountBindRequest through the presenter. onBindSuccess copies the returned login data into
 * SessionManager and SpUtils, then closes the screen with RESULT_OK.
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
import com.zensatix.headset.bean.AccountBindRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.mvp.contract.AccountBindContract$Model;
import com.zensatix.headset.mvp.model.AccountBindModel;
import com.zensatix.headset.mvp.presenter.AccountBindPresenter;
import com.zensatix.headset.ui.view.LoadingButton;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import app.callbacks.MultiClickListener;
import app.util4.ClickUtil;
import app.ui.listener.AccountBindWatcherOne;
import app.ui.listener.AccountBindWatcherTwo;
import session.SessionManager;
import app.util3.CommonUtils;
import app.firmware.AuthCodeTimer;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.util.RxUtils;
import com.zensatix.headset.mvp.contract.AccountBindView;

public class AccountBindActivity extends BaseMvpActivity<AccountBindPresenter, AccountBindModel> implements AccountBindView, View.OnClickListener {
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

    public AccountBindActivity() {
        new HashMap<>();
    }

    @Override
    public final void initView() {
        // Sets the presenter's view field to this activity and its model field to the model held
        // by the base class.
        BasePresenter presenter = this.presenter;
        AccountBindContract$Model model = this.model;
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public final void initData() {
        // The account hint and the title depend on SessionManager.isChinaServer(). One pair of
        // strings is used when it returns true and another when it returns false.
        btnSure.setOnClickListener(new MultiClickListener(1, this));
        if (SessionManager.isChinaServer()) {
            etAccount.setHint(R.string.please_enter_the_phone_number_email_to_be_bound);
            tvTitle.setText(getString(R.string.account_binding_phone_email));
        } else {
            etAccount.setHint(R.string.please_enter_a_new_bind_email);
            tvTitle.setText(getString(R.string.account_binding_email));
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    public void onClick(View v) {
        // 防止快速重复点击
        if (ClickUtil.isFastClick()){
            return;
        }
        // Only the back and get-code ids are handled here, and any other view id falls through
        // without effect.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        if (id == R.id.tv_get_auth_code) {
            String account = etAccount.getText().toString();
            // The text must pass the phone check or the email check. For example, an empty field
            // fails both, so only the toast is shown and no code is requested.
            if (!RxUtils.isValidPhone(account) && !RxUtils.isValidEmail(account)) {
                ToastUtils.showToastRes(R.string.input_correct_account);
                return;
            }
            // The button is disabled before the request goes out, so a second tap cannot ask for
            // another code. onPageShown re-enables it.
            tvGetAuthCode.setEnabled(false);
            String countryCode = ClickUtil.getCountryCode();
            this.presenter.verifyCode(countryCode, account);
            return;
        }
    }

    @Override
    public final void onDataReady() {
        // 给两个文字输入框添加内容变化的监听（实现对应的文本变化监听类）
        etAccount.addTextChangedListener(new AccountBindWatcherOne(this));
        etAuthcode.addTextChangedListener(new AccountBindWatcherTwo(this));
        // 给返回按钮添加点击监听
        this.ivBack.setOnClickListener(this);
        // 给获取验证码添加点击监听
        tvGetAuthCode.setOnClickListener(this);
    }

    @Override
    public final void onPageShown() {
        // Undoes both busy states this class sets: the get-code button disabled in onClick and the
        // loading sure button started in submitBind.
        if (!tvGetAuthCode.isEnabled()) {
            tvGetAuthCode.setEnabled(true);
        }
        LoadingButton btnSure = this.btnSure;
        if (btnSure.loading) {
            btnSure.stopLoading();
        }
    }

    /**
     * The sure button is enabled only when the account has text and the code passes
     * CommonUtils.isLongEnough. For example, an account with an empty code disables it. The
     * current state is checked before each setEnabled call, so a state that already matches is
     * left alone.
     */
    public static void updateSureButton(AccountBindActivity activity) {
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

    /**
     * Fast repeat clicks are ignored. The account is checked again here because the button state
     * only reflects non-empty text, not a valid phone or email. If the check fails, a toast is
     * shown and the button does not start loading.
     */
    public static void submitBind(AccountBindActivity activity) {
        if (!ClickUtil.isFastClick()) {
            String account = activity.etAccount.getText().toString();
            String code = ClickUtil.encrypt(activity.etAuthcode.getText().toString());
            if (RxUtils.isValidPhone(account) || RxUtils.isValidEmail(account)) {
                activity.btnSure.startLoading();
                // The encrypted code is the first argument and the plain account is the second.
                AccountBindRequest request = new AccountBindRequest(code, account);
                activity.presenter.bindAccount(request);
            } else {
                ToastUtils.showToastRes(R.string.input_correct_account);
            }
        }
    }

    @Override
    public final void onAuthCodeResult(BaseResponse response) {
        Object data = response.getData();

        // When the data is a String it is written into the code field. When it is a Map, only the
        // sent toast is shown. Any other value, including null, does neither, but the countdown
        // below still starts.
        if (data instanceof String) {
            String toastString = (String) data;
            etAuthcode.setText(toastString); // 自动填充验证码
        } else if (data instanceof Map) {
            // 验证码已发送的强提示文字
            ToastUtils.showToastRes(R.string.auth_code_sended);
        }

        // 显示倒计时
        new AuthCodeTimer(tvGetAuthCode).start();
    }

    @Override
    public final void onBindSuccess(BaseResponse<LoginResonse> response, String accountName) {
        // When the data is null nothing happens, so the button keeps loading and the screen stays
        // open. Otherwise each value is written both to a SessionManager field and to SpUtils
        // under its own key.
        if (response.getData() != null) {
            SessionManager.accountName = accountName;
            SpUtils.put(AppApplication.instance, "account_name", accountName);
            SessionManager.inputAccountName = accountName;
            SpUtils.put(AppApplication.instance, "input_account_name", accountName);
            SessionManager.accessToken = response.getData().getAccessToken();
            SpUtils.put(AppApplication.instance, "access_token", SessionManager.accessToken);
            SpUtils.put(AppApplication.instance, "refresh_token", response.getData().getRefreshToken());
            SessionManager.saveBindUsers(response.getData().getUserBingingSocail()); //存储绑定列表
            //昵称 头像
            SessionManager.nickname = response.getData().getNickname();
            SpUtils.put(AppApplication.instance, " userNickname", SessionManager.nickname);
            SessionManager.avatarUrl = response.getData().getAvatar();
            SpUtils.put(AppApplication.instance, " userAvatarUrl", SessionManager.avatarUrl);
            // 更新 accountId
            SessionManager.accountId = response.getData().getAccountId();
            SpUtils.put(AppApplication.instance, "accountId", SessionManager.accountId);

            // 提示绑定成功
            btnSure.stopLoading();
            // After the toast, RESULT_OK is set before finish so the caller receives it.
            ToastUtils.showToastRes(R.string.account_binding_successfully);
            setResult(RESULT_OK);

            btnSure.setText("完成");
            finish();
        }
    }
}
