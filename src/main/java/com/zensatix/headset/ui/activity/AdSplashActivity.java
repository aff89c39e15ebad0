/*
 * Splash advertisement screen that shows the ad image from the "AD_INFO" extra, counts down from 5
 * on a background thread, then opens MainActivity or AuthCodeLoginActivity depending on login
 * state. Glide reports the load through this activity as RequestListener: a loaded image sends an
 * exposure event, and a failed load tries to leave at once. The countdown thread, onResume and the
 * click dispatchers share the countdown, jumped and adClicked fields. If the thread's automatic
 * jump does nothing because no network is connected, onResume performs the navigation on the next
 * return to the screen.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AdUpdateNumRequest;
import com.zensatix.headset.bean.AdvertiseInfo;
import com.zensatix.headset.bean.UserLocation;
import com.zensatix.headset.db.DaoManager;

import environment.AppComponent;
import mvp.ClickDispatcher;
import mvp.ViewClickDispatcher;
import app.firmware.NetworkUtils;
import session.SessionManager;
import app.firmware.LocationHelper;

/**
 * @ClassName AdSplashActivity
 * @Description 广告页
 */
public class AdSplashActivity extends BaseActivity implements RequestListener<Drawable> {
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.layout_jump)
    LinearLayoutCompat layoutJump;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_jump_third_app)
    TextView tvJumpThirdApp;
    /**
     * Null when the intent has no "AD_INFO" extra. reportAdEvent reads advertise.id, so it needs
     * this to be non-null.
     */
    public AdvertiseInfo advertise;
    /**
     * Written by the countdown thread and read by onResume; it starts at the thread's first value.
     */
    public int countdown = 5;
    /**
     * jumped is set once a navigation has started and blocks the thread's automatic jump. When
     * adClicked is true it also blocks that jump and makes onResume navigate.
     */
    public boolean jumped = false, adClicked = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ad_splash;
    }

    @Override
    public final void initData() {
        // Matches the first value that the countdown thread posts.
        tvCountdown.setText("5");
        // layoutJump and tvJumpThirdApp get dispatchers built from this activity and the values 1
        // and 2 respectively.
        layoutJump.setOnClickListener(new ClickDispatcher(1, this));
        //点击跳转到第三方app
        tvJumpThirdApp.setOnClickListener(new ViewClickDispatcher(2, this));
    }

    @Override
    public final void onLayoutLoaded() {
        advertise = getIntent().getParcelableExtra("AD_INFO");
        //展示开屏广告图片
        if (advertise != null) {
            String adPic = advertise.adPic;
            ImageView ivSplash = this.ivSplash;
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
            // override takes the current size of ivSplash. listener(this) routes the outcome to
            // onResourceReady or onLoadFailed, and DiskCacheStrategy.ALL caches both the source
            // data and the decoded image.
            Glide.with(ivSplash.getContext()).load(adPic).apply(options)
                    .override(ivSplash.getWidth(), ivSplash.getHeight()).listener(this).into(ivSplash);
            //判断跳转的类型
            if (advertise.jumpType == 1) {
                tvJumpThirdApp.setVisibility(View.INVISIBLE);
            } else {
                //设置跳转图标
                Drawable right = ContextCompat.getDrawable(baseActivity, R.drawable.ic_arrow_right_16);
                tvJumpThirdApp.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                tvJumpThirdApp.setCompoundDrawablePadding(16);
            }
        }
        //用户位置上报
        Location location= LocationHelper.getInstance(baseActivity).getLastLocation();
        String accountId = SessionManager.getAccountId();
        if (location!=null && !TextUtils.isEmpty(accountId)){
            //保存用户位置到本地数据库
            DaoManager.getInstance(baseActivity).userLocationDao.insertOrReplace(new UserLocation(location.getLatitude(),location.getLongitude(),"",accountId));
        }
        //启动闪屏页倒计时
        new Thread(){
            @Override
            public void run() {
                // Posts 5, 4, 3, 2, 1 one second apart, storing each value in countdown for
                // onResume. At 1 it calls navigateHomeIfPermitted and then stops whether or not
                // navigation happened, so this path never reaches 0. Only when adClicked or jumped
                // is already true does it run on to 0.
                int count=5;
                while (count>=0){
                    try {
                        countdown = count;
                        //主线程展示倒计时
                        AppApplication.sApplication.runOnMainThread(new CountdownRunnable(AdSplashActivity.this,count));
                        //跳转至首页
                        if (!adClicked && !jumped && count == 1) {
                            navigateHomeIfPermitted();
                            break;
                        }
                        // An interrupt during the sleep ends the countdown without navigating.
                        Thread.sleep(1000);
                        count--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }.start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        //更新展示页的倒计时数字
        tvCountdown.setText(String.valueOf(countdown));
        //已经点击过则跳转至首页
        if (adClicked) {
            navigateHome();
        }
        if (!jumped) {
            //判断是进入登录页还是首页
            if (countdown > 1) return;
            navigateHome();
        }
    }


    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        navigateHomeIfPermitted();
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable value, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        //上传显示广告曝光次数
        reportAdEvent("1");
        return false;
    }

    /**
     * 页面跳转
     */
    public final void navigateHomeIfPermitted() {
        // With no network connected it does nothing and leaves jumped false, so onResume can
        // navigate later. Otherwise it behaves like navigateHome.
        if (NetworkUtils.isAnyNetworkConnected(baseActivity)) {

            //判断是否需要进入登录页面
            if (SessionManager.isLoggedIn()) {
                //位置上报
                uploadLocation();
                //跳转至首页
                startActivity(new Intent(baseActivity, MainActivity.class));
            } else {
                //跳转登录页
                startActivity(new Intent(baseActivity, AuthCodeLoginActivity.class));
            }
            jumped = true;
            finish();
        }
    }

    /**
     * 跳转页面 不判断网络
     */
    public final void navigateHome() {
        //判断是否需要进入登录页面
        if (SessionManager.isLoggedIn()) {
            //位置上报
            uploadLocation();
            //跳转至首页
            startActivity(new Intent(baseActivity, MainActivity.class));
        } else {
            //跳转登录页
            startActivity(new Intent(baseActivity, AuthCodeLoginActivity.class));
        }
        // Set after startActivity. From then on it stops the countdown thread's automatic jump,
        // and keeps onResume from navigating again unless adClicked is true. navigateHome itself
        // never checks the network.
        jumped = true;
        finish();
    }

    /**
     * 位置上报
     */
    public final void uploadLocation() {
        //用户位置上报
        Location location= LocationHelper.getInstance(baseActivity).getLastLocation();
        String accountId = SessionManager.getAccountId();
        // insertOrReplace overwrites a stored row that has the same key instead of adding a second
        // one.
        if (location!=null && !TextUtils.isEmpty(accountId)){
            //保存用户位置到本地数据库
            DaoManager.getInstance(baseActivity).userLocationDao.insertOrReplace(new UserLocation(location.getLatitude(),location.getLongitude(),"",accountId));
        }
    }

    /**
     * 判断手机是否安装了指定应用
     */
    public final boolean isAppInstalled(String uri) {
        // Returns true when PackageManager knows the package name. An empty string returns false
        // without a lookup. GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled
        // but kept their data.
        boolean hasInstalled = false;
        if (!"".equals(uri)) {
            PackageManager pm = getPackageManager();

            try {
                pm.getApplicationInfo(uri, PackageManager.GET_UNINSTALLED_PACKAGES);
                hasInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                hasInstalled = false;
            }
        }

        return hasInstalled;
    }

    /**
     * Opens the URL in a new task with ACTION_VIEW. If no installed app handles it, startActivity
     * throws ActivityNotFoundException.
     */
    public final void openUrl(String url){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    /**
     * Receives the result of the ad report. onNext only casts the response, and errors are
     * printed, so a failed report never changes navigation.
     */
    public static final class AdUpdateSubscriber extends DisposableObserver<Object> {

        @Override
        public final void onNext(Object response) {
            BaseResponse baseResponse = (BaseResponse) response;
        }
        @Override
        public final void onError(Throwable ex) {
            ex.printStackTrace();
        }

        @Override
        public final void onComplete() {

        }

    }

    /**
     * 上报广告事件
     * @param type 广告事件类型 1：广告曝光，2：广告点击后跳过
     */
    public final void reportAdEvent(String type) {
       // The request runs on an io thread and its result is delivered on the main thread. The
       // exposure event is sent from onResourceReady and the skip event from reportAdSkip.
       AppComponent.getInstance().getApiService()
               .updateAdvertisingNum(new AdUpdateNumRequest(advertise.id,type))
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new AdUpdateSubscriber());
    }

    /**
     * 上报跳过广告
     */
    public final void reportAdSkip() {
        reportAdEvent("2");
    }

}
