/*
 * Answers the bridge calls, with Holder as a lazily created singleton: INSTANCE is built on first
 * access to Holder. Each call looks up the top screen from AccountHelper.activityStack when it
 * runs. backToMain and statusBarColor do nothing when there is no screen, and playVideo then
 * starts the activity from the application context instead.
 */
package flutterbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.allway_ai.ui.CoachVideoActivity;
import com.zensatix.headset.allway_ai.ui.bean.StartCoachVideoType;

import app.firmware.AccountHelper;
import app.firmware.StatusBarHelper;

/**
 * The app's answers to the Flutter screens: they act on the screen on top of the activity stack.
 * The language is given as a locale ("zh" gives "zh_CN", anything else "en_US").
 */
public class NativeBridgeApiImpl implements NativeBridgeApi {

    public static final class Holder {
        public static final NativeBridgeApiImpl INSTANCE = new NativeBridgeApiImpl();
    }

    /**
     * peek gives the last pushed screen, and null covers both a missing and an empty stack.
     */
    private static Activity topActivity() {
        return AccountHelper.activityStack == null || AccountHelper.activityStack.isEmpty()
                ? null : AccountHelper.activityStack.peek();
    }

    @Override
    public void backToMain() {
        Activity activity = topActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public String getSystemLanguage() {
        String language = AppApplication.instance.getString(R.string.language_tag);
        // Only an exact "zh" matches. Example: "zh-TW" gives "en_US".
        return "zh".equals(language) ? "zh_CN" : "en_US";
    }

    @Override
    public void statusBarColor() {
        Activity activity = topActivity();
        if (activity != null) {
            StatusBarHelper.setStatusBarColor(activity, Color.TRANSPARENT);
        }
    }

    @Override
    public void playVideo(String videoJson) {
        Activity activity = topActivity();
        AppApplication context = AppApplication.instance;
        // Sent before the video screen starts, whether or not a top screen exists.
        context.sendBroadcast(new Intent().setAction("close_all_conversation"));
        Intent intent = new Intent(context, CoachVideoActivity.class)
                .putExtra("start_coach_video_type", StartCoachVideoType.INSTANCE.getFromCoachVideoList())
                .putExtra("video_json", videoJson);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // A non-activity context needs NEW_TASK to start an activity; the branch above starts
            // it in the top screen's task.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
