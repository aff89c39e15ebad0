/*
 * Exposes methods to page JavaScript in a WebView: one opens the system Bluetooth settings, the
 * other opens the feedback screen, passing the series given to the constructor when it is not
 * empty.
 */
package com.zensatix.headset.utils.upgrade;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.ui.activity.FeedBackCommitActivity;
import com.zensatix.headset.ui.activity.FeedbackTypeActivity;

public class AndroidtoJs {

    public final String series;

    public AndroidtoJs(String series) {
        this.series = series;
    }

    @JavascriptInterface
    public void jumpToBluetoothSetting() {
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, since there is no
        // calling activity task.
        AppApplication.instance.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @JavascriptInterface
    public void jumpToFeedback() {
        Intent intent = new Intent(AppApplication.instance, FeedBackCommitActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The series extra is added only when it is non-empty; otherwise the feedback screen opens
        // without it.
        if (!TextUtils.isEmpty(series)) {
            int defaultType = FeedbackTypeActivity.DEFAULT_CODE;
            intent.putExtra("series", series);
        }
        AppApplication.instance.startActivity(intent);
    }

}
