/*
 * Shows the Flutter screen named aiTranslate in a native activity. onCreate prepares the delegate
 * and native bridge before the base class runs, onMethodCall closes the screen on backToMain, and
 * onDestroy releases the delegate.
 */
package com.zensatix.headset.allway_ai.ui;

import android.os.Bundle;

import flutterhost.BaseActivity2;

import flutterbridge.FlutterDelegate;
import flutterbridge.NativeBridgeApi;
import flutterbridge.NativeBridgeApiImpl;

import app.firmware.StatusBarHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AiTranslateActivity extends BaseActivity2 implements MethodChannel.MethodCallHandler {
    public FlutterDelegate flutterDelegate;

    @Override
    public final io.flutter.embedding.engine.FlutterEngine getFlutterEngine() {
        return flutterDelegate.engine;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        flutterDelegate = new FlutterDelegate(this, this, "aiTranslate");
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
        // Only backToMain is handled. finish() just schedules the close, so the reply to Dart
        // still goes out. Any other method name returns without touching result.
        if (call.method.equals("backToMain")) {
            finish();
            result.success(null);
        }
    }
}
