/*
 * Shows the Flutter screen named main and makes sure a static GptSession exists once this activity
 * is created. onMethodCall lets Dart close the screen or ask for the app language as a locale
 * string. onDestroy releases the delegate after the base class.
 */
package com.zensatix.headset.allway_ai.ui;

import android.os.Bundle;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import flutterhost.BaseActivity2;

import flutterbridge.FlutterDelegate;
import flutterbridge.NativeBridgeApi;
import flutterbridge.NativeBridgeApiImpl;

import gpt.GptSession;

import app.firmware.StatusBarHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AllwayGPTActivity extends BaseActivity2 implements MethodChannel.MethodCallHandler {
    public FlutterDelegate flutterDelegate;

    @Override
    public final io.flutter.embedding.engine.FlutterEngine getFlutterEngine() {
        return flutterDelegate.engine;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        flutterDelegate = new FlutterDelegate(this, this, "main");
        flutterDelegate.init();
        NativeBridgeApi.Companion.setUp(flutterDelegate.engine.getDartExecutor().getBinaryMessenger(), NativeBridgeApiImpl.Holder.INSTANCE);
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, -328966);
        // GptSession.instance is static, so only the first activity to get here creates it,
        // passing itself as the argument. Later instances reuse it, and it is not cleared when
        // this activity is destroyed.
        if (GptSession.instance == null) {
            GptSession.instance = new GptSession(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        flutterDelegate.release();
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "backToMain":
                finish();
                // Replies with an empty string where the other screens reply with null.
                result.success("");
                break;
            case "getSystemLanguage":
                // Maps the language_tag resource to a locale: "zh" gives "zh_CN" and "en" gives
                // "en_US". Any other tag sends no reply.
                String language = AppApplication.instance.getString(R.string.language_tag);
                if ("zh".equals(language)) {
                    result.success("zh_CN");
                } else if ("en".equals(language)) {
                    result.success("en_US");
                }
                break;
        }
    }
}
