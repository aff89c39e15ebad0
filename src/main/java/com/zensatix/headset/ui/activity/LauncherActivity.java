/*
 * Splash screen that waits about three seconds while it fetches an ad list, then opens the ad
 * splash if an ad arrived, or else the main screen or the login screen depending on the session. A
 * background thread checks the adLoaded flag once a second, and the network callback sets that
 * flag and advertiseInfo. splashJumped is set by whichever path navigates first and checked by the
 * others. For a logged-in user with a known last location, that location is stored before the main
 * screen opens.
 */
package com.zensatix.headset.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AdvertiseInfo;
import com.zensatix.headset.bean.GetAdListRequest;
import com.zensatix.headset.bean.UserLocation;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.net.ApiService;

import java.util.List;

import environment.AppComponent;
import app.network.RetrofitClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import observer.ResponseObserver;
import session.SessionManager;
import app.firmware.LocationHelper;

@SuppressLint("CheckResult")
public class LauncherActivity extends BaseActivity {

    /**
     * Written by the ad response on the main thread and read by the timer thread.
     */
    public boolean adLoaded = false;
    public boolean splashJumped = false;
    public AdvertiseInfo advertiseInfo;

    /**
     * Passes the ad to AdSplashActivity under AD_INFO and finishes; once any navigation has
     * happened the call returns at once.
     */
    public final void openAdSplash(final AdvertiseInfo advertiseInfo) {
        if (splashJumped) return;
        splashJumped = true;
        Intent intent = new Intent(baseActivity, AdSplashActivity.class);
        intent.putExtra("AD_INFO", advertiseInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void onLayoutLoaded() {
        new Thread() {
            public void run() {
                // Four ticks a second apart. After the first tick an ad that has already arrived
                // is shown at once; from the third tick on, either the ad is shown or the fallback
                // runs, so with no ad the screen leaves after about three seconds.
                for (int i = 1; i <= 4; i++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (i == 1 && adLoaded) {
                        openAdSplash(advertiseInfo);
                        return;
                    }

                    if (i >= 3) {
                        if (adLoaded) {
                            openAdSplash(advertiseInfo);
                        } else if (!splashJumped) {
                            splashJumped = true;
                            if (SessionManager.isLoggedIn()) {
                                Location lastLocation = LocationHelper.getInstance(baseActivity).getLastLocation();
                                String accountId = SessionManager.getAccountId();
                                if (lastLocation != null && !TextUtils.isEmpty(accountId)) {
                                    // The timestamp is stored as a string of epoch milliseconds.
                                    UserLocation userLocation = new UserLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), "" + System.currentTimeMillis(),
                                            accountId);
                                    DaoManager.getInstance(baseActivity).userLocationDao.insert(userLocation);
                                }
                                startActivity(new Intent(baseActivity, MainActivity.class));
                            } else {
                                startActivity(new Intent(baseActivity, AuthCodeLoginActivity.class));
                            }
                            finish();
                        }
                    }
                }
            }
        }.start();

        // Only the first entry of the returned ad list is used, and an empty or null list leaves
        // adLoaded false.
        GetAdListRequest getAdListRequest = new GetAdListRequest("1");
        ((ApiService) RetrofitClient.getInstance(AppComponent.getInstance().getApiConfig().getBaseUrl())
                .createService())
                .getAdList(getAdListRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//指定Subscriber的回调发生在主线程
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onNext(Object o) {
                        List adList = (List) ((BaseResponse) o).getData();
                        if (adList == null || adList.isEmpty()) return;
                        advertiseInfo = (AdvertiseInfo) adList.get(0);
                        if (advertiseInfo != null) {
                            adLoaded = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves the timer to take the fallback route at the
                        // third tick.
                        adLoaded = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
