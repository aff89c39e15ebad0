/*
 * Shows which third-party accounts are linked to the signed-in account and lets the user link or
 * unlink each one. Only one group of rows is shown, picked by SessionManager.isChinaServer(). A
 * row counts as linked when SessionManager holds a bound user for its platform. Tapping a linked
 * row opens a confirm dialog backed by ThirdAccountUnbindDialogBinder, and tapping an unlinked row
 * starts LoginManager.authorize with loginCallback. The presenter reports results through
 * onBindSuccess and onUnbindSuccess, which update session fields and stored preferences and then
 * call initData to redraw the rows. initView must connect the presenter to this view and its model
 * before any presenter call.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import app.login.LoginManager;
import app.login.ShareHandler;
import app.tasks.BackgroundTask;
import jobs.UiTask;
import app.ui.listener.ThirdAccountUnbindDialogBinder;
import app.ui.LoadingDialog;
import app.ui.EmptyBottomSheetDialog;
import app.ui.PickerDialog;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.mvp.contract.ThirdBindContract$Model;
import com.zensatix.headset.mvp.model.ThirdBindModel;
import com.zensatix.headset.mvp.presenter.ThirdBindPresenter;
import com.zensatix.headset.ui.view.SettingItemView;

import java.util.ArrayList;
import java.util.Iterator;

import com.zensatix.headset.mvp.contract.ThirdBindView;

import app.util4.ClickUtil;
import session.SessionManager;
import app.firmware.AccountHelper;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;

/**
 * Its view fields are filled by ThirdAccountBindManageActivity_ViewBinding, and it receives row
 * taps itself through onItemClick.
 */
public class ThirdAccountBindManageActivity extends BaseMvpActivity<ThirdBindPresenter, ThirdBindModel>
        implements ThirdBindView, SettingItemView.OnSettingItemClickListener {

    /**
     * The ids of these five rows are the cases of the switch in onItemClick, so each row needs a
     * matching case there.
     */
    @BindView(R.id.wechat)
    SettingItemView wechatButton;
    @BindView(R.id.weibo)
    SettingItemView weiboButton;
    @BindView(R.id.taobao)
    SettingItemView taobaoButton;
    @BindView(R.id.google)
    SettingItemView googleButton;
    @BindView(R.id.facebook)
    SettingItemView facebookButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * initData always makes exactly one of this group and llGroupOverseas visible.
     */
    @BindView(R.id.ll_group_china)
    LinearLayout llGroupChina;
    @BindView(R.id.ll_group_overseas)
    LinearLayout llGroupOverseas;


    public static final int NO_REQUEST_CODE = 0;

    /**
     * Created in initData, so onBindSuccess, onUnbindSuccess and onPageShown need initData to have
     * run before they call dismiss.
     */
    public LoadingDialog loadingDialog;

    /**
     * Receives the result of the authorization started in onBindItemClick. The posted tasks are
     * handed the activity, not this callback object.
     */
    public final ShareHandler.ShareCallback loginCallback = new ShareHandler.ShareCallback() {
        @Override
        public void onSuccess(ShareHandler.AuthInfo2 auth) {
            // The auth result is not handled here; it is passed, together with the activity, to a
            // BackgroundTask posted through ClickUtil.
            ClickUtil.post(new BackgroundTask(3, ThirdAccountBindManageActivity.this, auth));
        }

        @Override
        public void onError(Exception e) {
            e.printStackTrace();
            // The exception is only printed, and further handling goes through a UiTask posted
            // with the activity.
            ClickUtil.post(new UiTask(5, ThirdAccountBindManageActivity.this));
        }

        @Override
        public void onCancel() {
            // A cancelled authorization changes no binding state; it only shows a toast.
            ToastUtils.showToastRes(R.string.user_cancels_login);
        }
    };

    @Override
    public void onAccountIdLoaded(BaseResponse profile) {
        // The binding query runs only when the response carries data; a response with null data is
        // ignored without notice.
        if (profile.getData() != null) {
            // 查询账户绑定关系
            presenter.checkThirdBind(((LoginResonse) profile.getData()).getAccountId());
        }
    }

    @Override
    public void initView() {
        // The presenter's view and model fields are set here, and any presenter call that reaches
        // them before this point would find them unset.
        BasePresenter presenter = this.presenter;
        ThirdBindContract$Model model = this.model;
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_account_bind_manage;
    }

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public void onLayoutLoaded() {

    }

    @Override
    public void onDataReady() {
        // Listeners are attached only here, so taps on the rows are not delivered before
        // onDataReady runs.
        wechatButton.setOnSettingItemClickListener(this);
        weiboButton.setOnSettingItemClickListener(this);
        taobaoButton.setOnSettingItemClickListener(this);
        googleButton.setOnSettingItemClickListener(this);
        facebookButton.setOnSettingItemClickListener(this);
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(this);
        // Runs again after every bind or unbind to redraw the rows, and each run replaces
        // loadingDialog with a new instance.
        tvTitle.setText(R.string.third_party_account_binding);
        if (SessionManager.isChinaServer()) {
            llGroupChina.setVisibility(View.VISIBLE);
            llGroupOverseas.setVisibility(View.GONE);
            // A non-null result from findBindUser marks the row bound, giving it the bound label
            // in color_717ea0; otherwise it gets the unbound label in color_bdc1cc. The same test
            // is repeated for each row.
            boolean showBinded = SessionManager.findBindUser(LoginManager.PlatformKey.KEY_WECHAT) != null;
            wechatButton.setSuffixText(showBinded ? getString(R.string.bound) : getString(R.string.unbound));
            wechatButton.setSuffixTextColor(showBinded ? getResources().getColor(R.color.color_717ea0)
                    : getResources().getColor(R.color.color_bdc1cc));

            showBinded = SessionManager.findBindUser(LoginManager.PlatformKey.KEY_WEIBO) != null;
            weiboButton.setSuffixText(showBinded ? getString(R.string.bound) : getString(R.string.unbound));
            weiboButton.setSuffixTextColor(showBinded ? getResources().getColor(R.color.color_717ea0)
                    : getResources().getColor(R.color.color_bdc1cc));

            showBinded = SessionManager.findBindUser(LoginManager.PlatformKey.KEY_TAOBAO) != null;
            taobaoButton.setSuffixText(showBinded ? getString(R.string.bound) : getString(R.string.unbound));
            taobaoButton.setSuffixTextColor(showBinded ? getResources().getColor(R.color.color_717ea0)
                    : getResources().getColor(R.color.color_bdc1cc));
        } else {
            // Outside the China server only the Google and Facebook rows are shown and updated.
            llGroupChina.setVisibility(View.GONE);
            llGroupOverseas.setVisibility(View.VISIBLE);

            boolean showBinded = SessionManager.findBindUser(LoginManager.PlatformKey.KEY_GOOGLE) != null;
            googleButton.setSuffixText(showBinded ? getString(R.string.bound) : getString(R.string.unbound));
            googleButton.setSuffixTextColor(showBinded ? getResources().getColor(R.color.color_717ea0)
                    : getResources().getColor(R.color.color_bdc1cc));

            showBinded = SessionManager.findBindUser(LoginManager.PlatformKey.KEY_FACEBOOK) != null;
            facebookButton.setSuffixText(showBinded ? getString(R.string.bound) : getString(R.string.unbound));
            facebookButton.setSuffixTextColor(showBinded ? getResources().getColor(R.color.color_717ea0)
                    : getResources().getColor(R.color.color_bdc1cc));
        }

    }

    @Override
    public void onItemClick(SettingItemView button) {
        // Taps that come too fast after the previous one are dropped, so at most one dialog or
        // authorization starts per burst.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // A row id that has no case here is ignored.
        switch (button.getId()) {
            case R.id.wechat:
                onBindItemClick(button, LoginManager.PlatformKey.KEY_WECHAT);
                break;
            case R.id.weibo:
                onBindItemClick(button, LoginManager.PlatformKey.KEY_WEIBO);
                break;
            case R.id.taobao:
                onBindItemClick(button, LoginManager.PlatformKey.KEY_TAOBAO);
                break;
            case R.id.google:
                onBindItemClick(button, LoginManager.PlatformKey.KEY_GOOGLE);
                break;
            case R.id.facebook:
                onBindItemClick(button, LoginManager.PlatformKey.KEY_FACEBOOK);
                break;
        }

    }

    public void onBindItemClick(SettingItemView button, LoginManager.PlatformKey key) {
        // The current session state decides the action: an existing binding leads to the unlink
        // confirmation, and no binding leads to authorization.
        LoginResonse.BindUser bindUser = SessionManager.findBindUser(key);
        if (bindUser != null) {
            PickerDialog dialog = new PickerDialog();
            dialog.layoutId = R.layout.dialog_comfrim_cancel;
            dialog.callback = new ThirdAccountUnbindDialogBinder(this, button, bindUser);
            dialog.sideMargin = 50;
            // Not cancelable, so the dialog closes only through its own buttons.
            dialog.cancelable = false;
            dialog.show(getSupportFragmentManager());
        } else {
            // The result comes back through loginCallback; Weibo and Google also route results
            // through onActivityResult.
            LoginManager.authorize(this, key, loginCallback);
        }
    }

    @Override
    public void onUnbindSuccess(BaseResponse<LoginResonse> bindUserBeanBaseResponse) {
        // The platform type named by the response is compared below with the type the user signed
        // in with.
        String bindType = bindUserBeanBaseResponse.getData().getProviderType();
        loadingDialog.dismiss();

        // providerType is loaded from preferences when it is empty and defaults to "" if no value
        // is stored.
        if (TextUtils.isEmpty(SessionManager.providerType)) {
            SessionManager.providerType = (String) SpUtils.get(AppApplication.instance, "provider_type", "");
        }
        if (!TextUtils.isEmpty(SessionManager.providerType)) {
            if (TextUtils.isEmpty(SessionManager.providerType)) {
                SessionManager.providerType = (String) SpUtils.get(AppApplication.instance, "provider_type", "");
            }
            // Unlinking the platform the current session signed in with ends the session: login
            // data and account info are cleared and AuthCodeLoginActivity is started. The early
            // return skips the toast and the list update. Unlinking any other platform continues
            // below.
            if (SessionManager.providerType.equals(bindType)) {
                // 解绑本登录方式，强制清除数据
                SessionManager.clearLoginData();
                // 清空accountId账户信息
                AccountHelper.getInstance().clear();
                startActivity(new Intent(baseActivity, AuthCodeLoginActivity.class));
                return;
            }
        }
        Toast.makeText(baseActivity, R.string.unbind_successfully, Toast.LENGTH_SHORT).show();
        // Only the first entry whose getBingingType equals bindType is removed, because of the
        // break. The shortened list is then saved and the rows are redrawn.
        ArrayList<LoginResonse.BindUser> bindUsers = SessionManager.getBindUsers();
        Iterator<LoginResonse.BindUser> iterator = bindUsers.iterator();
        while (iterator.hasNext()) {
            LoginResonse.BindUser bindUser = iterator.next();
            if (bindType.equals(bindUser.getBingingType())) {
                iterator.remove();
                break;
            }
        }
        SessionManager.saveBindUsers(bindUsers);
        initData();
    }

    @Override
    public void onBindSuccess(BaseResponse<LoginResonse> bindUserBeanBaseResponse) {
        loadingDialog.dismiss();
        // Both tokens in the response are stored in SessionManager and in preferences, replacing
        // the previous values.
        SessionManager.accessToken = bindUserBeanBaseResponse.getData().getAccessToken();
        SpUtils.put(AppApplication.instance, "access_token", SessionManager.accessToken);
        String refreshToken = bindUserBeanBaseResponse.getData().getRefreshToken();
        SpUtils.put(AppApplication.instance, "refresh_token", refreshToken);
        // The bound-user list is replaced as a whole by the list returned from the server, not
        // merged with the local list.
        SessionManager.saveBindUsers(bindUserBeanBaseResponse.getData().getUserBingingSocail());
        SessionManager.nickname = bindUserBeanBaseResponse.getData().getNickname();
        SpUtils.put(AppApplication.instance, " userNickname", SessionManager.nickname);
        SessionManager.avatarUrl = bindUserBeanBaseResponse.getData().getAvatar();
        SpUtils.put(AppApplication.instance, " userAvatarUrl", SessionManager.avatarUrl);
        initData();
        Toast.makeText(baseActivity, R.string.successfully_bound, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageShown() {
        loadingDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results carrying either of these two request codes are forwarded to the Weibo or the
        // Google handler. Any other code only reaches super.
        if (requestCode == 32973) {
            LoginManager.handlerFor(LoginManager.PlatformKey.KEY_WEIBO).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 3000) {
            LoginManager.handlerFor(LoginManager.PlatformKey.KEY_GOOGLE).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        int dialogState = EmptyBottomSheetDialog.DEFAULT_FLAG;
        super.onDestroy();
    }
}
