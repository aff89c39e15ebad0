/*
 * Gives activities a shared creation and teardown sequence. onCreate sets a common root layout of
 * ViewStubs, inflates the subclass's layout from getLayoutId into the content stub, binds
 * ButterKnife, wires an optional back button and pushes the activity onto AccountHelper's shared
 * stack. It then records a page visit and calls the hooks init, initData, onLayoutLoaded and
 * onDataReady in that order. onDestroy removes the activity from the stack, unbinds views,
 * disposes subscriptions and records the page exit. Loading and error views are inflated from
 * their stubs only when first shown, and getResources puts the font scale back to the default.
 */
package com.zensatix.headset.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.firmware.AccountHelper;
import app.firmware.NetworkUtils;
import app.firmware.StatusBarHelper;
import app.util4.ClickUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.AppPage;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.ui.activity.AccountBindActivity;
import com.zensatix.headset.ui.view.LoadingInitView;
import com.zensatix.headset.ui.view.NetErrorView;

import session.SessionManager;

import java.util.Stack;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Activity基础类
 * 1. 包含生命周期管理。
 * 2. 初始化View Binding
 * 3. 管理activity栈
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate after the content is inflated; unbinding in onDestroy is skipped while it is
     * null.
     */
    public Unbinder unbinder;

    /**
     * Points to this activity and is used as the Context for the database in recordPageVisit.
     */
    public BaseActivity baseActivity;
    /**
     * 页面开始加载动画loading
     */
    public LoadingInitView loadingView;

    /**
     * 错误页面
     */
    public NetErrorView netErrorView;

    /**
     * Looked up in onCreate; a ViewStub inflates only once, so showLoading and showNetError keep
     * the inflated view and skip the stub afterwards.
     */
    public ViewStub initLoadingStub;
    public ViewStub errorStub;

    /**
     * 内容
     */
    public ViewStub contentStub;

    /**
     * Set in onConfigurationChanged and never cleared in this class, so it stays true for this
     * instance.
     */
    public boolean configChanged = false;

    /**
     * Disposed in onDestroy; RxJava's CompositeDisposable disposes at once anything added after
     * that.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // 避免改变字体，影响App界面
        if (config.fontScale != 1f) {
            /* Non-default font size */
            config = new Configuration();
            // Builds the configuration from defaults, not from the current one, so fields other
            // than font scale are reset as well when the font scale differs from 1.
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public void init() {

    }

    @Override
    public final void onConfigurationChanged(Configuration overrideConfig) {
        super.onConfigurationChanged(overrideConfig);
        // Once this is true, onDestroy leaves this activity in the shared stack unless it is
        // finishing.
        configChanged = true;
        // 避免改变字体，影响App界面
        if (overrideConfig.fontScale != 1f) {
            // Calling getResources applies the font-scale reset above to the new configuration.
            getResources();
        }
        super.onConfigurationChanged(overrideConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the shared stack is cleared
        // before this instance is added.
        if (savedInstanceState != null) {
            // 从保存的状态重建时清空Activity栈
            AccountHelper.getInstance().clearStack();
        }

        // 启用内容过渡
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        // 禁止横屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Drawable win = this.getResources().getDrawable(R.drawable.bkcolor);
        getWindow().setBackgroundDrawable(win);
        // Runs before setContentView, the point up to which window features can still be
        // requested.
        beforeSetContent();

        setContentView(R.layout.common_activity_root);
        // 获取activity的整个布局
        if (shouldFitSystemWindows()) {
            // The first child of the content frame is the root of common_activity_root.
            View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(true);
            }
            StatusBarHelper.setStatusBarColor(this, -1);
        } else {
            StatusBarHelper.setStatusBarColor(this, 0);
        }


        baseActivity = this;

        initLoadingStub = (ViewStub) this.findViewById(R.id.view_stub_init_loading);
        errorStub = (ViewStub) this.findViewById(R.id.view_stub_error);
        ViewStub nodataStub = (ViewStub) this.findViewById(R.id.view_stub_nodata);

        contentStub = (ViewStub) this.findViewById(R.id.view_stub_content);
        // getLayoutId must return a valid layout before inflate, and inflate replaces the stub in
        // the view tree.
        contentStub.setLayoutResource(getLayoutId());
        contentStub.inflate();
        // 初始化ButterKnife
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());

        // The back view comes from whichever layout contains it and is wired only if it is an
        // ImageView; ClickUtil drops rapid repeat taps.
        View backButton = this.findViewById(R.id.iv_back);
        if (backButton instanceof ImageView) {
            ((ImageView) backButton).setOnClickListener(v -> {
                if (!ClickUtil.isFastClick()) onBackPressed();
            });
        }

        // 将当前Activity压入栈
        AccountHelper.getInstance();
        // The shared stack is created on first use if AccountHelper has not made it.
        if (AccountHelper.activityStack == null) {
            AccountHelper.activityStack = new Stack<>();
        }
        AccountHelper.activityStack.add(this);

        // Visit type 1 marks entry here; onDestroy records type 2.
        recordPageVisit(1);
        // The hooks run after content, binding and stack setup, so subclasses can use bound views
        // in all four.
        init();
        initData();
        onLayoutLoaded();
        onDataReady();
    }

    /**
     * Only five exact simple class names are recorded, each with a fixed page number and title;
     * for example "MainActivity" gives page 2. Any other name, including a renamed class, inserts
     * nothing.
     */
    public final void recordPageVisit(int visitType) {
        String name = this.getClass().getSimpleName();
        AppPage appPage = null;
        if ("DeviceTypeActivity".equals(name)){
             appPage = new AppPage(1, "请选择您的设备", name,  visitType,  System.currentTimeMillis() + "", SessionManager.getAccountId());
        }else if ("HeadsetSetActivity".equals(name)){
            appPage = new AppPage(5, "产品首页" , name,  visitType,  System.currentTimeMillis() + "", SessionManager.getAccountId());
        }else if ("DeviceConnectionActivity".equals(name)){
            appPage = new AppPage(3, "设备连接" , name,  visitType,  System.currentTimeMillis() + "", SessionManager.getAccountId());
        }else if ("MainActivity".equals(name)){
            appPage = new AppPage(2, "我的设备" , name,  visitType,  System.currentTimeMillis() + "", SessionManager.getAccountId());
        }else if ("DeviceOtaAcitivity".equals(name)){
            appPage = new AppPage(7, "固件升级" , name,  visitType,  System.currentTimeMillis() + "", SessionManager.getAccountId());
        }
        if (appPage != null){
            // Uses baseActivity as the Context; it is set before the first call and still set when
            // onDestroy calls this again.
            DaoManager.getInstance(this.baseActivity).appPageDao.insert(appPage);
        }

    }

    public void beforeSetContent() {

    }

    public abstract int getLayoutId();

    public abstract void initData();


    @Override
    public void onDestroy() {
        super.onDestroy();

        // After a configuration change the activity stays in the stack, until it finishes.
        if (!configChanged || isFinishing()) {
            // 将当前Activity移出栈
            AccountHelper.getInstance();
            // Skipped for an instance that saw a configuration change and is not finishing, so it
            // stays in the stack.
            AccountHelper.activityStack.remove(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        disposables.dispose();

        // Runs after super.onDestroy and after the view unbinding above.
        recordPageVisit(2);

    }


    public final void showLoading(boolean isShow) {
        if (loadingView == null) {
            // The first call inflates the stub; later calls only switch visibility.
            View inflated = initLoadingStub.inflate();
            loadingView = (LoadingInitView) inflated.findViewById(R.id.view_init_loading);
        }
        loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public final void showNetError() {
        if (netErrorView == null) {
            //接收inflate方法返回的View
            View view = errorStub.inflate();
            netErrorView = (NetErrorView) view.findViewById(R.id.view_net_error);
            // 给错误控件设置点击监听
            // Does nothing while offline. The page is rebuilt only once a network is available.
            netErrorView.setOnClickListener(v -> {
                // Taps while offline do nothing, so the error view stays visible until a network
                // is present.
                if (!NetworkUtils.isNetworkAvailable()) return;
                netErrorView.setVisibility(View.GONE);
                // Calls onLayoutLoaded again, so a subclass's override there must cope with
                // running more than once.
                onLayoutLoaded();
            });
        }
        netErrorView.setVisibility(View.VISIBLE);

    }


    public final void hideSoftKeyboard() {
        // 隐藏键盘
        View view = this.getCurrentFocus();//获取当前页面中获取焦点的控件
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly; nothing happens when no
            // view has focus.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//用于隐藏软键盘
        }
    }


    public void onLayoutLoaded() {

    }

    public void onDataReady() {

    }

    /**
     * 是否铺满屏幕
     *
     * @return 铺满 true 不铺满 false
     */
    public boolean shouldFitSystemWindows() {
        // Only AccountBindActivity gets the fitted root and the -1 status bar value by default;
        // subclasses can override this.
        return  this instanceof AccountBindActivity;
    }
}
