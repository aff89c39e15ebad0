/*
 * Shows the deepseekAi Flutter screen in a native activity. onCreate creates the delegate and
 * engine before the base class starts and binds the shared native bridge. onMethodCall serves
 * three calls: closing the screen, making the status bar transparent, and returning the language
 * as a locale. onDestroy tears the engine down step by step instead of calling release.
 */
package com.zensatix.headset.allway_ai.ui;

import android.graphics.Color;
import android.os.Bundle;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import io.flutter.embedding.engine.FlutterEngineCache;

import flutterhost.BaseActivity2;

import flutterbridge.FlutterDelegate;
import flutterbridge.NativeBridgeApi;
import flutterbridge.NativeBridgeApiImpl;

import app.firmware.StatusBarHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DeepseekAiActivity extends BaseActivity2 implements MethodChannel.MethodCallHandler {
    public FlutterDelegate flutterDelegate;

    @Override
    public final io.flutter.embedding.engine.FlutterEngine getFlutterEngine() {
        return flutterDelegate.engine;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        flutterDelegate = new FlutterDelegate(this, this, "deepseekAi");
        flutterDelegate.init();
        NativeBridgeApi.Companion.setUp(flutterDelegate.engine.getDartExecutor().getBinaryMessenger(), NativeBridgeApiImpl.Holder.INSTANCE);
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, -328966);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The order matters: the channel handler is cleared before engine.destroy(), so no Dart call
        // arrives mid-teardown. Then this engine's id is removed from FlutterEngineCache.
        flutterDelegate.methodChannel.setMethodCallHandler(null);
        flutterDelegate.engine.destroy();
        FlutterEngineCache.getInstance().remove(flutterDelegate.engineId);
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Calls not listed fall out of the switch without touching result.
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
                // The language_tag resource "zh" yields "zh_CN" and "en" yields "en_US". Other
                // tags get no reply.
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
