/*
 * Shows the voiceAiConversations Flutter screen in a native activity. onCreate creates the
 * delegate before the base class and binds the native bridge. onMethodCall closes the screen,
 * turns the status bar transparent, or builds a locale string from stored preferences rather than
 * from resources. onDestroy releases the delegate.
 */
package com.zensatix.headset.allway_ai.ui;

import android.graphics.Color;
import android.os.Bundle;

import com.zensatix.headset.AppApplication;

import flutterhost.BaseActivity2;

import flutterbridge.FlutterDelegate;
import flutterbridge.NativeBridgeApi;
import flutterbridge.NativeBridgeApiImpl;

import app.firmware.SpUtils;
import app.firmware.StatusBarHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class VoiceAiConversationsActivity extends BaseActivity2 implements MethodChannel.MethodCallHandler {
    public FlutterDelegate flutterDelegate;

    @Override
    public final io.flutter.embedding.engine.FlutterEngine getFlutterEngine() {
        return flutterDelegate.engine;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        flutterDelegate = new FlutterDelegate(this, this, "voiceAiConversations");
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
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "backToMain":
                finish();
                result.success(null);
                break;
            case "statusBarColor":
                StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
                result.success(null);
                break;
            case "getSystemLanguage":
                // Both values are read from saved preferences, with an empty string as the default
                // when a key was never stored.
                String language = (String) SpUtils.get(AppApplication.instance,
                        "locale_language", "");
                String country = (String) SpUtils.get(AppApplication.instance,
                        "locale_country", "");
                // A reply is built only when both parts are non-empty: language "en" and country
                // "US" give "en_US". If either part is empty, the else branch sends its fixed
                // string instead.
                if (!language.isEmpty() && !country.isEmpty()) {
                    result.success(language + "_" + country);
                } else {
                    result.success("zh_CN");
                }
                break;
            // Unknown methods are ignored and result is not called.
            default:
                break;
        }
    }
}
