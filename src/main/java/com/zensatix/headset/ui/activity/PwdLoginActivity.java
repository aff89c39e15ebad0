/*
 * Drives the password login screen and its third-party login buttons. onDataReady attaches text
 * watchers and click handlers. A login tap checks the agreement box, the account and the password,
 * then hands a request to the presenter. A third-party tap passes ThirdPartyLoginListener to
 * LoginManager.authorize, and its success also reaches the presenter. Both paths meet in
 * onLoginSuccess or onThirdPartyLoginSuccess, which save the session and ask the presenter for
 * devices; onDeviceQuerySuccess then stores devices and the last location, marks the user logged
 * in and opens MainActivity, while updateLocationView switches the screen between its two server
 * regions.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.location.Location;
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

import app.util4.ClickUtil;
import app.util3.CommonUtils;
import environment.AppComponent;
import environment.OfficialEnvironment;
import app.ui.listener.PwdLoginWatcherOne;
import app.ui.listener.PwdLoginWatcherTwo;
import app.ui.listener.RetryToastRunnable;
import app.login.LoginManager;
import app.login.ShareHandler;
import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import com.zensatix.headset.mvp.contract.LoginView;
import app.util.RxUtils;
import session.SessionManager;
import app.firmware.AccountHelper;
import app.firmware.LocationHelper;
import app.firmware.SpUtils;
import app.firmware.SpanTextUtils;
import app.firmware.ToastUtils;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.QueryDeviceResponse;
import com.zensatix.headset.bean.UserLocation;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.mvp.contract.LoginContract$Model;
import com.zensatix.headset.mvp.model.LoginModel;
import com.zensatix.headset.mvp.presenter.LoginPresenter;
import com.zensatix.headset.ui.view.LoadingButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PwdLoginActivity extends BaseMvpActivity<LoginPresenter, LoginModel> implements LoginView, View.OnClickListener {

    public static final int DEFAULT_STATE;

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPassword;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_authcode_login)
    TextView tvAuthCodeLogin;
    @BindView(R.id.cb_pwd_status)
    CheckBox cbPwdStatus;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.btn_login)
    LoadingButton btnLogin;
    @BindView(R.id.iv_login_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_login_weibo)
    ImageView ivWeibo;
    @BindView(R.id.iv_login_facebook)
    ImageView ivFacebook;
    @BindView(R.id.tv_agree_agreement)
    TextView tvAgreeAgreement;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.login_3th_china)
    RelativeLayout login3thChina;
    @BindView(R.id.iv_login_google)
    ImageView ivLoginGoogle;
    @BindView(R.id.login_3th_overseas)
    RelativeLayout login3thOverseas;

    /**
     * Created in onLayoutLoaded and reused for every authorize call; it holds the activity only
     * through a weak reference.
     */
    public ThirdPartyLoginListener thirdPartyLoginListener;

    /**
     * Tap counter for the region label: it counts taps whose gaps stay within clickWindowMs and
     * goes back to 0 when a gap is too long or a run reaches six taps.
     */
    public long clickCount = 0;
    /**
     * Time of the previous counted tap in epoch milliseconds; 0 after any reset, set again by the
     * first tap of the next run.
     */
    public long lastClickTime = 0;
    /**
     * Largest gap allowed between two taps of one run; a gap of exactly 800 ms still counts
     * because the checks use strictly greater.
     */
    public final int clickWindowMs = 800;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * 账号和密码输入有效时才允许点击登录
     */
    public static void checkLoginButtonEnable(PwdLoginActivity activity) {
        // Reads both fields fresh on every call and calls setEnabled only when the state must
        // flip, so repeated calls with unchanged text change nothing.
        String account = activity.etAccount.getText().toString();
        String pwd = activity.etPassword.getText().toString();
        if (CommonUtils.hasText(account) && CommonUtils.isNonEmpty(pwd)) {
            if (!activity.btnLogin.isEnabled()) {
                activity.btnLogin.setEnabled(true);
            }
        } else if (activity.btnLogin.isEnabled()) {
            activity.btnLogin.setEnabled(false);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    public final void initView() {
        // Every presenter call in this class relies on these two assignments having run first.
        BasePresenter presenter = this.presenter;
        LoginContract$Model model = this.model;
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public final void onLayoutLoaded() {
        // Built here with a weak reference to this activity, so a late authorization result cannot
        // keep a finished activity in memory.
        thirdPartyLoginListener = new ThirdPartyLoginListener(this);

        // Prefills the account with the name SessionManager keeps, which onLoginSuccess sets from
        // this field after a password login.
        etAccount.setText(SessionManager.getInputAccountName());

        // While the in-memory flag is still true it is replaced by the stored is_first_location
        // value, which defaults to true when nothing was stored; a false flag is left alone.
        if (SessionManager.isFirstLocation) {
            SessionManager.isFirstLocation = (Boolean) SpUtils.get(AppApplication.instance,
                    "is_first_location", Boolean.TRUE);
        }
        // 如果是第一次定位，采用国内版本
        if (SessionManager.isFirstLocation) {
            // The China server is forced only while the flag is true, and before
            // updateLocationView reads isChinaServer, so a first run shows the China layout.
            SessionManager.setChinaServer(true);
        }
        updateLocationView();
    }

    @Override
    public final void onDataReady() {
        etAccount.addTextChangedListener(new PwdLoginWatcherOne(PwdLoginActivity.this));
        etPassword.addTextChangedListener(new PwdLoginWatcherTwo(PwdLoginActivity.this));
        cbPwdStatus.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        tvForgetPwd.setOnClickListener(this);
        tvAuthCodeLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        ivLoginGoogle.setOnClickListener(this);
    }

    /**
     * 更新地区显示文字
     */
    public final void updateLocationView() {
        // Each branch shows one third-party row, hides the other and sets a matching account hint,
        // so exactly one row is visible after every call.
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
        // The cast assumes tvLocation's parent is a ConstraintLayout; any other parent makes this
        // line throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) tvLocation.getLayoutParams();
        if (AppComponent.getInstance().getEnvironment() instanceof OfficialEnvironment) {
            // In the official environment the label gets a fixed width of 50 dp converted to
            // pixels and empty text; otherwise it wraps its text and is made visible.
            params.width = RxUtils.dpToPxFromXdpi(this, 50);
            tvLocation.setLayoutParams(params);
            tvLocation.setText("");
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvLocation.setLayoutParams(params);
            tvLocation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void initData() {
        // The full sentence and both link phrases come from resources, with one span per phrase;
        // the linkType strings given here must equal those tested in AgreementSpan.onClick, or a
        // click on that phrase does nothing.
        String all = getString(R.string.agree_agreement_privacy);
        String u = getString(R.string.user_agreement);
        String p = getString(R.string.privacy_policy);
        SpanTextUtils.setDualClickableText(tvAgreeAgreement, all, u, p,
                getColor(R.color.color_747e9d),
                new AgreementSpan(new WeakReference<>(this), "user_agreement"),
                new AgreementSpan(new WeakReference<>(this), "private_policy"));
    }

    @Override
    public final void onPageShown() {
        // When the page is shown while a login attempt left the button loading, it is reset to the
        // plain login label; otherwise nothing changes.
        LoadingButton btnLogin = this.btnLogin;
        if (btnLogin.loading) {
            btnLogin.stopLoadingWithText(getString(R.string.login));
        }
    }

    @Override
    public void onClick(View view) {
        // Runs before the double-click guard below, so every tap on the label is counted whatever
        // the guard decides.
        if (view.getId() == R.id.tv_location) {
            clickCount++;
            // The first tap of a run stamps its own time, so its gap check below sees about 0 ms
            // and never resets.
            if (clickCount == 1) {
                lastClickTime = System.currentTimeMillis();
            }
            if (clickCount <= 5) {
                long nowTime = System.currentTimeMillis();
                // A gap over 800 ms drops the run including this tap, so the next tap starts at
                // count 1. Example: taps at 0, 300, 600, 900, 1200 and 1500 ms give counts 1 to 6
                // with 300 ms gaps and the sixth opens the developer screen; a 1000 ms pause
                // anywhere restarts the count.
                if (nowTime - lastClickTime > clickWindowMs) {
                    lastClickTime = 0;
                    clickCount = 0;
                } else {
                    lastClickTime = nowTime;
                }
            }
            // At six taps the run ends either way: both counters reset, and only if the last gap
            // was within the window does DeveloperOptionActivity open with jump_tag set to
            // SelectCountryActivity.
            if (clickCount >= 6) {
                if (System.currentTimeMillis() - lastClickTime > clickWindowMs) {
                    lastClickTime = 0;
                    clickCount = 0;
                } else {
                    lastClickTime = 0;
                    clickCount = 0;
                    Intent intent = new Intent(baseActivity, DeveloperOptionActivity.class);
                    intent.putExtra("jump_tag", "SelectCountryActivity");
                    startActivity(intent);
                }
            }
        }
        // The label has no case in the switch, so after counting its taps nothing more happens for
        // it.
        if (ClickUtil.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                startActivity(new Intent(baseActivity, ForgetPasswordActivity.class));
                break;
            case R.id.tv_authcode_login:
                // 动态密码登录
                AccountHelper.getInstance().clearAccount();
                startActivity(new Intent(baseActivity, AuthCodeLoginActivity.class));
                break;
            case R.id.btn_login:
                // Nothing happens unless the agreement box is checked. A toast asks for a correct
                // account when the phone and email checks both fail. Only when isValidPassword
                // also passes does the button show loading and the presenter get a request
                // carrying the ClickUtil.encrypt result of the password.
                if (checkAgreementChecked()) {
                    // 本地账号登录
                    hideSoftKeyboard();
                    String account = etAccount.getText().toString();
                    String pwd = etPassword.getText().toString();
                    String encryptedPwd = ClickUtil.encrypt(pwd);
                    if (RxUtils.isValidPhone(account) || RxUtils.isValidEmail(account)) {
                        if (RxUtils.isValidPassword(pwd)) {
                            LoginRequest loginRequest = new LoginRequest();
                            loginRequest.setMsisdn(account);
                            loginRequest.setPassword(encryptedPwd);
                            btnLogin.showLoadingWithText(getString(R.string.logining));
                            presenter.loginByPassword(loginRequest);
                        }
                    } else {
                        ToastUtils.showToastRes(R.string.input_correct_account);
                    }
                }
                break;
            // Each third-party button is gated on the agreement box and passes the same listener,
            // whose onSuccess forwards the result to presenter.loginByThird2.
            case R.id.iv_login_weixin:
                // 微信登录
                if (checkAgreementChecked())
                    LoginManager.authorize(this, LoginManager.PlatformKey.KEY_WECHAT, thirdPartyLoginListener);
                break;
            case R.id.iv_login_weibo:
                // 微博登录
                if (checkAgreementChecked())
                    LoginManager.authorize(this, LoginManager.PlatformKey.KEY_WEIBO, thirdPartyLoginListener);
                break;
            case R.id.iv_login_google:
                // Google登录
                if (checkAgreementChecked())
                    LoginManager.authorize(this, LoginManager.PlatformKey.KEY_GOOGLE, thirdPartyLoginListener);
                break;
            default:
                break;
        }
    }

    /**
     * 检查是否已经勾选协议，未勾选则提示错误信息
     */
    public final boolean checkAgreementChecked() {
        // Shows the agreement toast itself whenever it returns false, so callers add no message of
        // their own.
        if (cbAgree.isChecked()) return true;
        else ToastUtils.showToastRes(R.string.agree_agreement);
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3001 answered with 3002 passes 3002 on to this screen's caller and redraws
        // the region view. The other two request codes are handed unchanged to the matching
        // platform handler.
        if (requestCode == 3001 && resultCode == 3002) {
            setResult(3002);
            // 重新定位
            updateLocationView();
        } else if (requestCode == 32973) { // 微博第三方登录回调
            LoginManager.handlerFor(LoginManager.PlatformKey.KEY_WEIBO).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 3000) { // google登录回调
            LoginManager.handlerFor(LoginManager.PlatformKey.KEY_GOOGLE).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onLoginSuccess(BaseResponse<LoginResonse> resonse) {
        // The name is read from the field when the response arrives and saved both in
        // SessionManager and in SpUtils, as the input account name and as the account name.
        String inputAccountName = this.etAccount.getText().toString();
        LoginResonse data = resonse.getData();
        /**
         * 保存登录成功的信息
         */
        // 本地保存已经登录的用户
        SessionManager.inputAccountName = inputAccountName;
        SpUtils.put(AppApplication.instance, "input_account_name", inputAccountName);
        SessionManager.accountName = inputAccountName;
        SpUtils.put(AppApplication.instance, "account_name", inputAccountName);
        // 清除上次登录的第三方用户信息
        SessionManager.socialId = "";
        SpUtils.put(AppApplication.instance, " socialId", "");
        // 记录本次已登录用户信息
        String accountId = SessionManager.accountId = data.getAccountId();
        SpUtils.put(AppApplication.instance, "accountId", accountId);
        SessionManager.thirdPartyLoginType = 1;
        SpUtils.put(AppApplication.instance, "used_third", SessionManager.thirdPartyLoginType);
        SessionManager.saveProfile(data);
        // Login is not complete yet: the device query follows, and onDeviceQuerySuccess finishes
        // it.
        presenter.queryDevice();
    }

    @Override
    public final void onAuthCodeResult(BaseResponse resonse) {
    }

    @Override
    public final void onThirdPartyLoginSuccess(BaseResponse<LoginResonse> resonse,
                                               String socialId,
                                               String loginType) {
        // Third-party logins store the response, social id and login type through one
        // SessionManager call, then join the same device query as password login.
        SessionManager.saveLoginResponse(resonse.getData(), socialId, loginType);
        presenter.queryDevice();
    }

    @Override
    public final void onDeviceQuerySuccess(BaseResponse<QueryDeviceResponse> t) {
        btnLogin.stopLoadingWithText(getString(R.string.login));
        ArrayList<MyDeviceBean> deviceList = t.getData().getRecords();
        // A null list leaves the stored devices untouched; a non-null list, even an empty one,
        // replaces them all because deleteAll runs before saveDevices.
        if (null != deviceList) {
            DaoManager.getInstance(baseActivity).myDeviceBeanDao.deleteAll();
            DaoManager.getInstance(baseActivity).saveDevices(deviceList);
        }
        // The logged-in flag is set in memory and persisted as is_login only once the device query
        // has succeeded.
        SessionManager.isLoggedIn = true;
        SpUtils.put(AppApplication.instance, "is_login", Boolean.TRUE);
        // 仅保存有效定位
        Location lastLocation = LocationHelper.getInstance(baseActivity).getLastLocation();
        String accountId = SessionManager.getAccountId();
        // A location row is written only when a last location exists and the account id is
        // non-empty; its time field is System.currentTimeMillis() turned into a decimal string.
        if (null != lastLocation &&
                !TextUtils.isEmpty(accountId)) {
            DaoManager daoManager = DaoManager.getInstance(baseActivity);
            UserLocation userLocation = new UserLocation(lastLocation.getLatitude(),
                    lastLocation.getLongitude(),
                    System.currentTimeMillis() + "",
                    accountId
            );
            daoManager.userLocationDao.insert(userLocation);
        }
        // The helper's stored account is cleared before MainActivity starts; this activity does
        // not call finish here.
        AccountHelper.getInstance().clearAccount();
        startActivity(new Intent(baseActivity, MainActivity.class));
    }

    /**
     * 三方登录回调监听
     */
    public static final class ThirdPartyLoginListener implements ShareHandler.ShareCallback {
        /**
         * Weak, so a callback arriving after the activity is gone finds null and onSuccess drops
         * the result.
         */
        public final WeakReference<PwdLoginActivity> activityRef;

        public ThirdPartyLoginListener(final PwdLoginActivity activity) {
            activityRef = new WeakReference<PwdLoginActivity>(activity);
        }

        @Override
        public final void onSuccess(ShareHandler.AuthInfo2 authInfo) {
            PwdLoginActivity activity = activityRef.get();
            if (null != activity)
                activity.presenter.loginByThird2(LoginThirdRequest.fromUser(authInfo));
        }

        @Override
        public final void onError(Exception e) {
            // Prints the stack trace and posts a RetryToastRunnable built with 0 through
            // ClickUtil.postEvent, without needing the activity.
            e.printStackTrace();
            ClickUtil.postEvent(new RetryToastRunnable(0));
        }

        @Override
        public final void onCancel() {
            // Cancelling only shows a toast and never reads the activity reference.
            ToastUtils.showToastRes(R.string.user_cancels_login);
        }
    }

    /**
     * Clickable span inside the agreement text that holds the activity weakly and picks the page
     * to open by linkType.
     */
    public static final class AgreementSpan extends ClickableSpan {
        public final WeakReference<PwdLoginActivity> activityRef;
        public final String linkType;

        public AgreementSpan(WeakReference<PwdLoginActivity> activityRef, String linkType) {
            this.activityRef = activityRef;
            this.linkType = linkType;
        }

        @Override
        public final void onClick(View widget) {
            WeakReference<PwdLoginActivity> activityWeakReference = activityRef;
            // A null reference and a cleared one both make the click do nothing.
            if (activityWeakReference == null) return;
            PwdLoginActivity activity = activityWeakReference.get();
            if (null != activity) {
                // Each known link type opens WebviewActivity with its URL's string resource id, an
                // int, as the url_res_id extra rather than the URL text; any other linkType opens
                // nothing.
                if (TextUtils.equals(linkType, "user_agreement")) {
                    Intent intent = new Intent(activity.baseActivity, WebviewActivity.class);
                    intent.putExtra("url_res_id", R.string.user_agreement_url);
                    activity.startActivity(intent);
                } else if (TextUtils.equals(linkType, "private_policy")) {
                    Intent intent = new Intent(activity.baseActivity, WebviewActivity.class);
                    intent.putExtra("url_res_id", R.string.private_policy_url);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
