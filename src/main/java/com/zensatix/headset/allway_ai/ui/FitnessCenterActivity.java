/*
 * Shows the fitness Flutter screen and starts native video playback when Dart asks. onCreate
 * prepares the delegate and native bridge before the base class starts. onMethodCall closes the
 * screen, opens CoachVideoActivity for a chosen video, switches the status bar, or reports the
 * language. onDestroy releases the delegate.
 */
package com.zensatix.headset.allway_ai.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.allway_ai.ui.bean.StartCoachVideoType;

import flutterhost.BaseActivity2;

import flutterbridge.FlutterDelegate;
import flutterbridge.NativeBridgeApi;
import flutterbridge.NativeBridgeApiImpl;

import app.firmware.StatusBarHelper;

import logging.Logger;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import conversation.ConversationController;

public class FitnessCenterActivity extends BaseActivity2 implements MethodChannel.MethodCallHandler {
    public FlutterDelegate flutterDelegate;

    @Override
    public final io.flutter.embedding.engine.FlutterEngine getFlutterEngine() {
        return flutterDelegate.engine;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        flutterDelegate = new FlutterDelegate(this, this, "fitness");
        flutterDelegate.init();
        NativeBridgeApi.Companion.setUp(flutterDelegate.engine.getDartExecutor().getBinaryMessenger(), NativeBridgeApiImpl.Holder.INSTANCE);
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, -328966);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        flutterDelegate.release();
    }

    @Override
    public final void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        switch (call.method) {
            case "backToMain":
                finish();
                result.success(null);
                break;
            case "playVideo":
                // The payload is cast directly to String, so a non-string argument throws
                // ClassCastException here and no reply is sent.
                String videoJson = (String) call.arguments;
                Logger.debug("videoJson = " + videoJson);
                ConversationController.getInstance();
                Logger.log(19, "fitness", "setImgPlayOrPause stop_conversation");
                // The close_all_conversation broadcast goes out before the video screen is
                // started, so its receivers hear of it first.
                sendBroadcast(new Intent().setAction("close_all_conversation"));
                // The extras carry the start type from StartCoachVideoType.getFromCoachVideoList()
                // and the raw JSON string unchanged. Dart is answered right after the launch
                // request.
                Intent intent = new Intent(FitnessCenterActivity.this, CoachVideoActivity.class)
                        .putExtra("start_coach_video_type", StartCoachVideoType.INSTANCE.getFromCoachVideoList())
                        .putExtra("video_json", videoJson);
                startActivity(intent);
                result.success(null);
                break;
            case "statusBarColor":
                StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
                result.success(null);
                break;
            case "getSystemLanguage":
                String language = AppApplication.instance.getString(R.string.language_tag);
                // "zh" maps to "zh_CN" and "en" to "en_US". Any other language_tag gets no reply.
                if ("zh".equals(language)) {
                    result.success("zh_CN");
                } else if ("en".equals(language)) {
                    result.success("en_US");
                }
                break;
        }
    }
}
