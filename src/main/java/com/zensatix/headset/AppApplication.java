/*
 * Sets the app locale from stored language and country preferences, both when the application
 * context is attached and again each time an activity is created. A lifecycle callback counts
 * started activities to tell when the app moves between foreground and background. Each change
 * writes an account-time row for a logged-in account, and going to the background also uploads
 * every stored page, account-time and location row as one JSON payload. The class also offers
 * helpers that run or post Runnables on the main thread through a Handler. onCreate must run
 * before those helpers or the callbacks are used, because it creates mainHandler and sets the
 * static instance they read.
 */
package com.zensatix.headset;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import environment.AppComponent;
import device.DeviceManager;
import gaia.client.GaiaClientService;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.bean.AppAcountTime;
import com.zensatix.headset.bean.CollectData;
import com.zensatix.headset.bean.CollectDataRequest;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.db.AppAcountTimeDao;
import com.zensatix.headset.db.AppPageDao;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.db.UserLocationDao;
import com.zensatix.headset.net.ApiService;
import com.google.gson.Gson;

import session.ConfigurationListener;
import session.DatabaseClearObserver;
import session.SessionManager;

import java.util.List;
import java.util.Locale;

import app.firmware.SpUtils;

public class AppApplication extends Application {

    // 当前主线程id
    public int mainThreadId;

    // 激活Activity的数量
    public int activityCount = 0;

    // 应用是否处于后台
    public boolean isBackground = true;

    public BluetoothDevice bluetoothDevice;

    public MyDeviceBean myDeviceBean;

    public boolean deviceFlag = false;

    // 当前前台Activity的类名
    public String topActivityName;

    // 主线程处理类
    public Handler mainHandler;

    // 生命周期监听器
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {

        // Repeats the locale choice of attachBaseContext for every new activity, reading the
        // stored preferences each time, so an activity created after the stored language changes
        // gets the new locale.
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            String preferredLanguage = (String) SpUtils.get(activity, "locale_language", "");
            String preferredCountry = (String) SpUtils.get(activity, "locale_country", "");
            Resources resources = activity.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            Locale desiredLocale;

            // Use preferred language/country if set, otherwise fall back to system default.
            if (TextUtils.isEmpty(preferredLanguage) && TextUtils.isEmpty(preferredCountry)) {
                // Reads the locale from the system resources, not from this activity's
                // configuration, because updateConfiguration below may already have put an
                // app-chosen locale there.
                desiredLocale = android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                // For example, language "en" with empty country gives Locale("en", ""); a country
                // alone gives a locale with an empty language.
                desiredLocale = new Locale(preferredLanguage, preferredCountry);
            }
            configuration.setLocale(desiredLocale);
            // The returned context is not kept, so the locale reaches the activity through
            // updateConfiguration on the next line.
            activity.createConfigurationContext(configuration);
            // Changes the activity's existing Resources object in place, so later lookups through
            // it use the chosen locale.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {

        }

        @Override
        public final void onActivityPaused(Activity activity) {

        }

        @Override
        public final void onActivityResumed(Activity activity) {
            // Simple class name of the activity in front, e.g. "MainActivity".
            topActivityName = activity.getClass().getSimpleName();
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public final void onActivityStarted(Activity activity) {
            // Counts activities started but not yet stopped. When activity A opens B, B starts
            // (count 2) before A stops (count 1), so in-app navigation never brings the count to
            // 0.
            activityCount++;
            // isBackground starts true, so the first activity start after launch also counts as
            // returning to the foreground.
            if (isBackground) {
                // 从后台回到前台
                isBackground = false;
                String accountId = SessionManager.getAccountId();
                if (!TextUtils.isEmpty(accountId)) {
                    // Type 1 marks entry to the foreground, with the time in milliseconds as a
                    // string; nothing is written without an account id.
                    AppAcountTime appAcountTime = new AppAcountTime(System.currentTimeMillis() + "", 1, accountId);
                    // Relies on the static instance, which onCreate assigns before it registers
                    // these callbacks.
                    DaoManager.getInstance(AppApplication.instance).appAcountTimeDao.insert(appAcountTime);
                }

            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            activityCount--;
            // Reaches 0 only when the last visible activity stops, by the start-before-stop order
            // described above.
            if (activityCount == 0) {
                // 所有界面都不可见，应用进入后台
                isBackground = true;

                String accountId = SessionManager.getAccountId();
                if (!TextUtils.isEmpty(accountId)) {
                    // Type 2 marks the move to the background and is inserted before the query
                    // below, so this row is part of the upload.
                    AppAcountTime appAcountTime = new AppAcountTime(System.currentTimeMillis() + "", 2, accountId);
                    DaoManager.getInstance(AppApplication.instance).appAcountTimeDao.insert(appAcountTime);
                    //查询要上传的数据
                    AppPageDao appPageDao = DaoManager.getInstance(AppApplication.instance).appPageDao;
                    // Reads every row of the table with no filter, so the payload grows with
                    // whatever the tables hold.
                    List appPages = appPageDao.queryBuilder().list();
                    AppAcountTimeDao appAcountTimeDao = DaoManager.getInstance(AppApplication.instance).appAcountTimeDao;
                    List appAcountTimes = appAcountTimeDao.queryBuilder().list();
                    UserLocationDao userLocationDao = DaoManager.getInstance(AppApplication.instance).userLocationDao;
                    List userLocations = userLocationDao.queryBuilder().list();

                    // 创建一个 CollectData 实例并填充数据
                    CollectData collectData = new CollectData(appAcountTimes, appPages, userLocations);
                    // 将 collectData 转换为 JSON 字符串
                    Gson gson = new Gson();
                    // The three lists become one JSON string, which is then carried as a single
                    // field of the request.
                    String collectDataJson = gson.toJson(collectData);

                    // 创建一个请求实例
                    CollectDataRequest request = new CollectDataRequest(collectDataJson, "1", "headset", "1.0.0");
                    // 调用 ApiService 中的 uploadCollectData 方法
                    ApiService apiService = AppComponent.getInstance().getApiService();
                    // The request runs on an IO thread and its result arrives on the main thread
                    // in DatabaseClearObserver; this method deletes no rows itself.
                    apiService.uploadCollectData(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DatabaseClearObserver());
                }

            }
        }
    };

    /**
     * Runs before onCreate, so the preferences are read through the incoming base context, not
     * through this application.
     */
    @Override
    public final void attachBaseContext(Context base) {
        // 从SP中获取用户选择的语言和国家信息
        String preferredLanguage = (String) SpUtils.get(base, "locale_language", "");
        String preferredCountry = (String) SpUtils.get(base, "locale_country", "");
        Resources resources = base.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        Locale desiredLocale;

        // 如果语言和国家均未设置（即用户使用系统默认设置）
        if (TextUtils.isEmpty(preferredLanguage) && TextUtils.isEmpty(preferredCountry)) {
            // 使用系统的默认 Locale
            desiredLocale = android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            // 使用用户之前选择的 Locale
            desiredLocale = new Locale(preferredLanguage, preferredCountry);
        }
        // 设置 Configuration 的 Locale
        configuration.setLocale(desiredLocale);
        Context updatedContext = base.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The locale-adjusted context replaces the incoming one, so the application's own
        // resources resolve in the chosen locale.
        base = updatedContext;
        super.attachBaseContext(base);
    }

    // 添加一个Runnable到主线程的消息队列中，使其在主线程中执行
    public final void runOnMainThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread; there the
        // Runnable runs at once, synchronously.
        if (Looper.getMainLooper() == Looper.myLooper()) { // Check if the current thread is the UI thread
            runnable.run(); // If it is, run the Runnable directly
        } else {
            // mainHandler is created in onCreate on the main thread with the no-argument
            // constructor, so it posts to the main looper; it is null before onCreate.
            mainHandler.post(runnable); // If it isn't, post the Runnable to the UI thread's message queue
        }
    }

    // 添加一个 Runnable 到主线程的消息队列中，在一定时间后执行
    public final void postDelayedOnMainThread(Runnable runnable, long delay) {
        // Always posts, even when called on the main thread; delay is in milliseconds.
        mainHandler.postDelayed(runnable, delay);
    }

    // 从主线程的消息队列中移除一个Runnable
    public final void cancelOnMainThread(Runnable runnable) {
        // Removes only pending posts of this same Runnable object; a run already started is not
        // affected.
        mainHandler.removeCallbacks(runnable);
    }

    // 静态成员变量，保存应用程序的Application实例
    public static AppApplication sApplication;
    /**
     * onCreate assigns this and sApplication to the same object.
     */
    public static AppApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Creates the GaiaClientService only when none exists, passing this application to it.
        if (GaiaClientService.instance == null) {
            GaiaClientService.instance = new GaiaClientService(this);
        }

        //--------初始化接口联网配置参数-----------
        //设置超时
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15000).readTimeout(15000)))
                .commit();

        // Set after the downloader setup but before the lifecycle callbacks are registered, since
        // those callbacks read it.
        instance = this;
        sApplication = this;
        // The device manager follows every link from the start, so the AI button of a connected
        // Halo10/Halo20/PL20 reaches its handler (device.AiServiceHandlers) whatever screen is open.
        DeviceManager.getInstance();
        // 初始化mainHandler
        mainHandler = new Handler();
        // 获取主线程id
        mainThreadId = android.os.Process.myTid();
        // 注册生命周期监听器
        this.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // 初始化当前地区信息
        locale = this.getResources().getConfiguration().locale;
        // 在 Application 的 onCreate 方法中注册 ConfigurationListener
        registerComponentCallbacks(new ConfigurationListener(this));
    }

    // 当前手机的语言环境（原始）
    public Locale locale;

}
