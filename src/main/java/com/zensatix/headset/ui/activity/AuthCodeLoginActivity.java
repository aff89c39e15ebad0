/*
 * Logs a user in with a phone number or email plus a verification code, or through a third-party
 * platform. The third-party row and the account hint shown depend on SessionManager.isChinaServer.
 * Clicks reach onClick, which validates input and calls the presenter, and results come back
 * through the LoginView callbacks. Both login paths store session fields in SessionManager, mirror
 * them into SpUtils preferences and then call presenter.queryDevice. Only onDeviceQuerySuccess
 * replaces the stored devices, sets the logged-in flag and opens MainActivity. initView must have
 * given the presenter its view and model before any click, and onLayoutLoaded must have created
 * thirdLoginListener before a third-party icon is tapped.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import app.util3.CommonUtils;
import app.ui.PickerDialog;
import environment.AppComponent;
import environment.OfficialEnvironment;
import app.callbacks.BaseMvpActivity;
import framework.DialogViewCallback;
import app.util4.ClickUtil;
import app.ui.listener.AuthCodeLoginFieldWatcher;
import app.ui.listener.AuthCodeLoginWatcher;
import app.ui.listener.LoginErrorToastRunnable;
import app.login.LoginManager;
import app.login.ShareHandler;
import session.SessionManager;
import app.firmware.AccountHelper;
import app.firmware.AuthCodeTimer;
import app.firmware.LocationHelper;
import app.firmware.SpUtils;
import app.firmware.SpanTextUtils;
import app.firmware.ToastUtils;
import app.util.RxUtils;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.QueryDeviceResponse;
import com.zensatix.headset.bean.UserLocation;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.mvp.contract.LoginView;
import com.zensatix.headset.mvp.model.LoginModel;
import com.zensatix.headset.mvp.presenter.LoginPresenter;
import com.zensatix.headset.ui.view.LoadingButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class AuthCodeLoginActivity extends BaseMvpActivity<LoginPresenter, LoginModel> implements LoginView, View.OnClickListener {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_authcode)
    EditText etAuthCode;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetCode;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.btn_login)
    LoadingButton btnLogin;
    @BindView(R.id.iv_login_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_login_weibo)
    ImageView ivWeibo;
    @BindView(R.id.iv_login_facebook)
    ImageView ivFacebook;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_login_google)
    ImageView ivLoginGoogle;
    @BindView(R.id.login_3th_china)
    RelativeLayout login3thChina;
    @BindView(R.id.login_3th_overseas)
    RelativeLayout login3thOverseas;
    @BindView(R.id.tv_agree_agreement)
    TextView tvAgreeAgreement;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;

    /**
     * Taps counted toward the six-tap developer-options gesture on tv_location; reset to 0
     * whenever a gap exceeds clickWindowMillis and after the sixth tap.
     */
    public long devClickCount = 0;
    // 最后一次点击时间
    public long lastClickTime = 0;
    /**
     * Largest gap in milliseconds allowed between two location taps for the gesture to keep
     * counting.
     */
    public final int clickWindowMillis = 800;
    /**
     * Created in onLayoutLoaded and passed to every LoginManager.authorize call in onClick; it
     * holds this activity only through a WeakReference.
     */
    public ThirdLoginListener thirdLoginListener;
    /**
     * Null until the first onAuthCodeResult; onActivityResult may cancel it and onDestroy cancels
     * and clears it.
     */
    public AuthCodeTimer countDownTimer;
    public static final int DEFAULT_CODE = 0;

    /**
     * 账号和验证码都合法时启用登录按钮，否则禁用
     */
    public static void updateLoginButton(AuthCodeLoginActivity activity) {
        String account = activity.etAccount.getText().toString();
        String authCode = activity.etAuthCode.getText().toString();
        // Validity here is only CommonUtils.hasText for the account and CommonUtils.isLongEnough
        // for the code; the phone/email check happens later in onClick. Each branch calls
        // setEnabled only when the state actually changes, so repeated edits leave an unchanged
        // button alone.
        if (CommonUtils.hasText(account) && CommonUtils.isLongEnough(authCode)) {
            if (!activity.btnLogin.isEnabled()) {
                activity.btnLogin.setEnabled(true);
            }
        } else if (activity.btnLogin.isEnabled()) {
            activity.btnLogin.setEnabled(false);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_auth_code_login;
    }

    @Override
    public final void onDataReady() {
        etAccount.addTextChangedListener(new AuthCodeLoginWatcher(this));
        etAuthCode.addTextChangedListener(new AuthCodeLoginFieldWatcher(this));
        tvGetCode.setOnClickListener(this);
        tvPwdLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);
        // tv_location shares onClick with the buttons, but the switch there has no case for it, so
        // its taps only drive the developer gesture.
        tvLocation.setOnClickListener(this);
        ivLoginGoogle.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);
    }

    @Override
    public final void onLayoutLoaded() {
        thirdLoginListener = new ThirdLoginListener(this);
        // Prefills the account field with the last entered name held by SessionManager.
        etAccount.setText(SessionManager.getInputAccountName());
        // The in-memory flag is trusted only when false; while true it is re-read from the
        // "first_agreement" preference with true as default, so a value saved earlier can switch
        // it off.
        if (SessionManager.firstLaunch) {
            SessionManager.firstLaunch = (Boolean) SpUtils.get(AppApplication.instance, "first_agreement", Boolean.TRUE);
        }
        if (SessionManager.firstLaunch) {
            // While the flag is still true, a non-cancelable agreement and privacy dialog is
            // shown, with its result going to a DialogViewCallback built with 1 and this activity.
            PickerDialog pickerDialog = new PickerDialog();
            pickerDialog.layoutId = R.layout.dialog_agreement_privacy;
            pickerDialog.callback = new DialogViewCallback(1, this);
            pickerDialog.sideMargin = 25;
            pickerDialog.cancelable = false;
            pickerDialog.show(getSupportFragmentManager());
        }

        // Same reload pattern for the location flag, using the "is_first_location" preference.
        if (SessionManager.isFirstLocation) {
            SessionManager.isFirstLocation = (Boolean) SpUtils.get(AppApplication.instance, "is_first_location", Boolean.TRUE);
        }
        if (SessionManager.isFirstLocation) {
            // On a first location the server defaults to China before updateLocationView draws the
            // region views.
            SessionManager.setChinaServer(true);
        }
        updateLocationView();
    }

    @Override
    public final void initData() {
        String contentText = getString(R.string.agree_agreement_privacy);
        String userAgreement = getString(R.string.user_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        // Makes two clickable ranges inside the agreement text, each an AgreementSpan holding the
        // activity through a WeakReference, so a click after the activity is gone does nothing.
        SpanTextUtils.setDualClickableText(tvAgreeAgreement, contentText, userAgreement, privacyPolicy,
                getColor(R.color.color_747e9d),
                new AgreementSpan(new WeakReference<>(this), AgreementSpan.KEY_USER_AGREEMENT),
                new AgreementSpan(new WeakReference<>(this), AgreementSpan.KEY_PRIVATE_POLICY));
    }

    /**
     * Opens WebviewActivity with the string resource id of a page URL in the "url_res_id" extra;
     * pageKey picks which of the two pages.
     */
    public static final class AgreementSpan extends ClickableSpan {
        public static final String KEY_USER_AGREEMENT = "user_agreement";
        public static final String KEY_PRIVATE_POLICY = "private_policy";
        public final WeakReference<AuthCodeLoginActivity> activityRef;
        public final String pageKey;

        public AgreementSpan(WeakReference<AuthCodeLoginActivity> reference, String key) {
            this.activityRef = reference;
            this.pageKey = key;
        }

        @Override
        public final void onClick(View widget) {
            // A null or cleared reference ends the click silently.
            AuthCodeLoginActivity context = this.activityRef == null ? null : this.activityRef.get();
            if (context == null) return;
            // A pageKey matching neither constant falls through and opens no page.
            if (TextUtils.equals(this.pageKey, KEY_USER_AGREEMENT)) {
                Intent intent = new Intent(context.baseActivity, WebviewActivity.class);
                intent.putExtra("url_res_id", R.string.user_agreement_url);
                context.startActivity(intent);
            } else if (TextUtils.equals(this.pageKey, KEY_PRIVATE_POLICY)) {
                Intent intent = new Intent(context.baseActivity, WebviewActivity.class);
                intent.putExtra("url_res_id", R.string.private_policy_url);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 更新位置相关view
     */
    public final void updateLocationView() {
        // A China server shows the China third-party row and the contact-way hint; any other
        // server shows the overseas row and the email hint.
        if (SessionManager.isChinaServer()) {
            login3thChina.setVisibility(View.VISIBLE);
            tvLocation.setText(getString(R.string.china));
            login3thOverseas.setVisibility(View.GONE);
            etAccount.setHint(R.string.contact_way_input_hint);
        } else {
            tvLocation.setText(getString(R.string.america));
            login3thChina.setVisibility(View.GONE);
            login3thOverseas.setVisibility(View.VISIBLE);
            etAccount.setHint(R.string.input_email_hint);
        }
        ViewGroup.LayoutParams layoutParams = tvLocation.getLayoutParams();
        // The cast requires tvLocation's parent to be a ConstraintLayout; any other parent makes
        // this line throw ClassCastException.
        ConstraintLayout.LayoutParams listLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
        // In OfficialEnvironment the label gets a fixed width of 50 dp converted by
        // dpToPxFromXdpi, and its text is cleared, overriding the region name set above, so the
        // area stays tappable for the gesture. Other environments keep the region name at
        // wrap_content width.
        if (AppComponent.getInstance().getEnvironment() instanceof OfficialEnvironment) {
            listLayoutParams.width = RxUtils.dpToPxFromXdpi(this, 50);
            tvLocation.setLayoutParams(listLayoutParams);
            tvLocation.setText("");
        } else {
            listLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvLocation.setLayoutParams(listLayoutParams);
            tvLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the checkbox state and, when it is unchecked, also shows the agree-agreement toast,
     * so callers only need to return or skip.
     */
    public final boolean isAgreementChecked() {
        if (cbAgree.isChecked()) return true;
        ToastUtils.showToastRes(R.string.agree_agreement);
        return false;
    }

    @Override
    public final void initView() {
        // Gives the presenter this view and the model; presenter calls made before this would find
        // neither.
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public final void onLoginSuccess(BaseResponse<LoginResonse> response) {
        // The account name is read from the field when the response arrives, so text edited during
        // the request is what gets saved.
        String accountId = etAccount.getText().toString();
        LoginResonse loginResponse = response.getData();
        SessionManager.inputAccountName = accountId;
        SpUtils.put(AppApplication.instance, "input_account_name", accountId);
        SessionManager.accountName = accountId;
        SpUtils.put(AppApplication.instance, "account_name", accountId);
        // Code login clears any stored social id and records login type 1 under "used_third".
        SessionManager.socialId = "";
        SpUtils.put(AppApplication.instance, " socialId", "");
        // Chained assignment: the response's account id goes into SessionManager.accountId and is
        // then saved under "accountId".
        String account = SessionManager.accountId = loginResponse.getAccountId();
        SpUtils.put(AppApplication.instance, "accountId", account);
        SessionManager.thirdPartyLoginType = 1;
        SpUtils.put(AppApplication.instance, "used_third", SessionManager.thirdPartyLoginType);
        SessionManager.saveProfile(loginResponse);
        // Login finishes only in onDeviceQuerySuccess, after the device query.
        presenter.queryDevice();
    }

    @Override
    public final void onThirdPartyLoginSuccess(BaseResponse<LoginResonse> response, String socialId, String plateform) {
        // For this path SessionManager.saveLoginResponse stores the session together with the
        // social id and platform. The device query then joins the same finishing path as code
        // login.
        SessionManager.saveLoginResponse(response.getData(), socialId, plateform);
        presenter.queryDevice();
    }

    @Override
    public final void onAuthCodeResult(BaseResponse response) {
        // A String payload is taken as the code itself and filled into the code field, and a Map
        // payload only triggers the code-sent toast. Any other payload does neither, and the
        // countdown starts in every case.
        Object result = response.getData();
        if (result instanceof String) {
            etAuthCode.setText((String) result);
        } else if (result instanceof Map) {
            ToastUtils.showToastRes(R.string.auth_code_sended);
        }
        // Each result builds a new AuthCodeTimer on tvGetCode and stores it in countDownTimer.
        countDownTimer = new AuthCodeTimer(tvGetCode);
        countDownTimer.start();
    }

    @Override
    public final void onPageShown() {
        // Returns both controls to idle: re-enables the get-code link that onClick disabled, and
        // ends the login button's loading state if it is showing.
        if (!tvGetCode.isEnabled()) tvGetCode.setEnabled(true);
        if (btnLogin.loading) btnLogin.stopLoadingWithText(getString(R.string.login));
    }

    @Override
    public final void onDeviceQuerySuccess(BaseResponse<QueryDeviceResponse> response) {
        btnLogin.stopLoadingWithText(getString(R.string.login));
        QueryDeviceResponse data = response.getData();
        ArrayList<MyDeviceBean> records = data.getRecords();
        // When records is null the stored device table is left as it was; otherwise it is cleared
        // and refilled, so the local list matches the response.
        if (records != null) {
            DaoManager.getInstance(baseActivity).myDeviceBeanDao.deleteAll();
            DaoManager.getInstance(baseActivity).saveDevices(records);
        }
        SessionManager.isLoggedIn = true;
        SpUtils.put(AppApplication.instance, "is_login", Boolean.TRUE);

        LocationHelper lh = LocationHelper.getInstance(baseActivity);
        Location location = lh.getLastLocation();
        String accountId = SessionManager.getAccountId();
        // A location row is written only when a last location and a non-empty account id both
        // exist; its timestamp is the current epoch milliseconds as a string.
        if (location != null && !TextUtils.isEmpty(accountId)) {
            DaoManager.getInstance(baseActivity).userLocationDao.insert(new UserLocation(location.getLatitude(), location.getLongitude(), System.currentTimeMillis() + "", accountId));
        }
        AccountHelper.getInstance().clearAccount();
        // Login ends by starting MainActivity; this activity is not finished here.
        startActivity(new Intent(baseActivity, MainActivity.class));
    }

    @Override
    public void onClick(View v) {
        // 快速连续点击位置六次进入开发者选项
        if (v.getId() == R.id.tv_location) {
            // Worked example: taps at 0, 300, 600, 900 and 1200 ms each fall within 800 ms of the
            // one before, so the count reaches 5 with lastClickTime following each tap, and a
            // sixth tap at 1500 ms opens DeveloperOptionActivity and resets both fields. A gap
            // over 800 ms resets the count to 0 rather than 1, so the tap after the gap is not
            // counted.
            devClickCount++;
            if (devClickCount == 1) {
                lastClickTime = System.currentTimeMillis();
            }
            if (devClickCount <= 5) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > clickWindowMillis) {
                    lastClickTime = 0;
                    devClickCount = 0;
                } else {
                    lastClickTime = currentTime;
                }
            }
            if (devClickCount >= 6) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > clickWindowMillis) {
                    lastClickTime = 0;
                    devClickCount = 0;
                } else {
                    lastClickTime = 0;
                    devClickCount = 0;
                    Intent intent = new Intent(baseActivity, DeveloperOptionActivity.class);
                    intent.putExtra("jump_tag", "SelectCountryActivity");
                    startActivity(intent);
                }
            }
        }
        // The fast-click guard runs after the gesture block, so location taps are always counted,
        // while any other click inside ClickUtil's window is dropped.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_login:
                // Steps run in order: agreement gate, keyboard hidden, code passed through
                // ClickUtil.encodePassword, and only a valid phone or email starts the loading
                // state and the request.
                if (!isAgreementChecked()) return;
                hideSoftKeyboard();
                String accountId = etAccount.getText().toString();
                String authCode = ClickUtil.encodePassword(etAuthCode.getText().toString());
                // 手机号/邮箱 登录
                if (RxUtils.isValidPhone(accountId) || RxUtils.isValidEmail(accountId)) {
                    btnLogin.showLoadingWithText(getString(R.string.logining));
                    presenter.loginByAuthCode2(accountId, authCode);
                } else ToastUtils.showToastRes(R.string.input_correct_account);
                break;
            case R.id.tv_get_auth_code:
                String account = etAccount.getText().toString();
                // 校验手机号、邮箱合法性，合法就发送验证码
                if (RxUtils.isValidPhone(account) || RxUtils.isValidEmail(account)) {
                    // The link stays disabled until onPageShown re-enables it. The request carries
                    // the ClickUtil device id along with the account.
                    tvGetCode.setEnabled(false);
                    presenter.requestSmsRegisterOrLoginCode(ClickUtil.getDeviceId(), account);
                } else ToastUtils.showToastRes(R.string.input_correct_account);
                break;
            case R.id.tv_pwd_login:
                Intent passwordLogin = new Intent(baseActivity, PwdLoginActivity.class);
                // Request code 3001 is matched in onActivityResult together with result code 3002.
                startActivityForResult(passwordLogin, 3001);
                break;
            case R.id.iv_login_weibo:
                // Each third-party icon is gated by the agreement checkbox and starts
                // authorization with the shared thirdLoginListener.
                if (isAgreementChecked())
                    LoginManager.authorize(AuthCodeLoginActivity.this, LoginManager.PlatformKey.KEY_WEIBO, thirdLoginListener);
                break;
            case R.id.iv_login_weixin:
                if (isAgreementChecked())
                    LoginManager.authorize(AuthCodeLoginActivity.this, LoginManager.PlatformKey.KEY_WECHAT, thirdLoginListener);
                break;
            case R.id.iv_login_google:
                if (isAgreementChecked())
                    LoginManager.authorize(AuthCodeLoginActivity.this, LoginManager.PlatformKey.KEY_GOOGLE, thirdLoginListener);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the password screen returns 3002, the region views are redrawn from SessionManager.
        // A running code countdown is then cancelled, and its link is reset to the get-code text
        // and enabled, provided the timer's view reference still holds the TextView.
        if (requestCode == 3001 && resultCode == 3002) {
            updateLocationView();
            AuthCodeTimer timer = countDownTimer;
            if (timer != null && timer.counting) {
                Reference textViewRef = timer.viewRef;
                if (textViewRef.get() != null) {
                    if (timer.counting) {
                        timer.cancel();
                        timer.counting = false;
                    }
                    ((TextView) textViewRef.get()).setText(AppApplication.instance.getResources().getString(R.string.get_auth_code));
                    ((TextView) textViewRef.get()).setEnabled(true);
                }
            }
        } else if (requestCode == 32973) {
            // Other request codes are forwarded to the matching platform handler's
            // onActivityResult.
            LoginManager.handlerFor(LoginManager.PlatformKey.KEY_WEIBO).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 3000) {
            LoginManager.handlerFor(LoginManager.PlatformKey.KEY_GOOGLE).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives authorization results for the third-party icons; it reaches the activity only
     * through a WeakReference, so a success arriving after the activity is gone is dropped.
     */
    public static final class ThirdLoginListener implements ShareHandler.ShareCallback {
        public final WeakReference<AuthCodeLoginActivity> activityRef;

        public ThirdLoginListener(AuthCodeLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(ShareHandler.AuthInfo2 data) {
            AuthCodeLoginActivity ctx = this.activityRef.get();
            if (ctx == null) return;
            // Converts the platform's user data into a LoginThirdRequest and hands it to the
            // presenter's loginByThird2.
            LoginThirdRequest request = LoginThirdRequest.fromUser(data);
            ctx.presenter.loginByThird2(request);
        }

        @Override
        public final void onError(Exception e) {
            e.printStackTrace();
            // The stack trace goes to standard error, and the error toast is posted through
            // ClickUtil.post instead of being shown directly.
            ClickUtil.post(new LoginErrorToastRunnable());
        }

        @Override
        public final void onCancel() {
            ToastUtils.showToastRes(R.string.user_cancels_login);
        }
    }

    @Override
    public final void onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops ticking on tvGetCode, and nulled
        // so later code sees no timer.
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
