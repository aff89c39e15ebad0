/*
 * Shows a Flutter screen inside a native activity and streams two kinds of generation progress to
 * it. onCreate builds the FlutterDelegate and its engine, binds the shared native bridge and opens
 * two progress event channels. Dart calls come back through onMethodCall, where only backToMain
 * does anything. onDestroy releases the delegate after the base class has torn down.
 */
package com.zensatix.headset.allway_ai.ui;

import android.os.Bundle;

import com.zensatix.headset.allway_ai.net.GenerationProgressStreamHandler;

import flutterhost.BaseActivity2;

import flutterbridge.FlutterDelegate;
import flutterbridge.NativeBridgeApi;
import flutterbridge.NativeBridgeApiImpl;

import app.firmware.StatusBarHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

public class Ai2ImageActivity extends BaseActivity2 implements MethodChannel.MethodCallHandler {
    public FlutterDelegate flutterDelegate;

    @Override
    public final io.flutter.embedding.engine.FlutterEngine getFlutterEngine() {
        return flutterDelegate.engine;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The delegate is built before super.onCreate because getFlutterEngine reads
        // flutterDelegate.engine. If the base class asks for the engine during creation, the field
        // is already set.
        flutterDelegate = new FlutterDelegate(this, this, "ai2Image");
        flutterDelegate.init();
        NativeBridgeApi.Companion.setUp(flutterDelegate.engine.getDartExecutor().getBinaryMessenger(), NativeBridgeApiImpl.Holder.INSTANCE);
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, -328966);

        // Each progress channel gets its own new GenerationProgressStreamHandler. The channels are
        // held only in locals.
        EventChannel txt2ImgProgress = new EventChannel(flutterDelegate.engine.getDartExecutor().getBinaryMessenger(), "Txt2ImgProgress");
        txt2ImgProgress.setStreamHandler(new GenerationProgressStreamHandler());
        EventChannel img2ImgProgress = new EventChannel(flutterDelegate.engine.getDartExecutor().getBinaryMessenger(), "Img2ImgProgress");
        img2ImgProgress.setStreamHandler(new GenerationProgressStreamHandler());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        flutterDelegate.release();
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("backToMain")) {
            finish();
            result.success(null);
        }
    }
}
