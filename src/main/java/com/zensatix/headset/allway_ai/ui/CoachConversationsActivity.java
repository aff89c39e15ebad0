/*
 * Shows the coachConversations Flutter screen and also listens on the app event bus while it is
 * alive. onCreate builds the delegate, binds the native bridge, then subscribes an IndexedConsumer
 * on the main thread. onMethodCall closes the screen, with an optional toast, changes the status
 * bar, or reports the language. onDestroy undoes the subscription and takes down the engine by
 * hand rather than through release.
 */
package com.zensatix.headset.allway_ai.ui;

import android.graphics.Color;
import android.os.Bundle;

import dispatch.IndexedConsumer;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import io.flutter.embedding.engine.FlutterEngineCache;

import flutterhost.BaseActivity2;

import event.EventBus;

import flutterbridge.FlutterDelegate;
import flutterbridge.NativeBridgeApi;
import flutterbridge.NativeBridgeApiImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.firmware.StatusBarHelper;
import app.firmware.ToastUtils;

import profile.ProfileFragment;
import logging.Logger;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class CoachConversationsActivity extends BaseActivity2 implements MethodChannel.MethodCallHandler {
    public FlutterDelegate flutterDelegate;
    public static final int DEFAULT_STATE = 0;

    @Override
    public final io.flutter.embedding.engine.FlutterEngine getFlutterEngine() {
        return flutterDelegate.engine;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        flutterDelegate = new FlutterDelegate(this, this, "coachConversations");
        flutterDelegate.init();
        NativeBridgeApi.Companion.setUp(flutterDelegate.engine.getDartExecutor().getBinaryMessenger(), NativeBridgeApiImpl.Holder.INSTANCE);
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, -328966);
        // Events registered under this class key go on the main thread to an IndexedConsumer built
        // with this activity. onDestroy must unregister the same key.
        EventBus.getInstance().register(CoachConversationsActivity.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndexedConsumer(this, 13));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(CoachConversationsActivity.class);
        Logger.log(19, "CoachConversationsActivity", "onDestroy");
        // Clearing the handler first stops later channel calls from reaching this finishing
        // activity. Then engine.destroy() is called and the cache entry under engineId is removed.
        flutterDelegate.methodChannel.setMethodCallHandler(null);
        flutterDelegate.engine.destroy();
        FlutterEngineCache.getInstance().remove(flutterDelegate.engineId);
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "backToMain":
                // The optional showToast argument is shown only when present and non-empty, before
                // the close is requested.
                String showToast = call.argument("showToast");
                if (showToast != null && !showToast.isEmpty()) {
                    ToastUtils.showToastText(showToast);
                }
                finish();
                // Resets the static ProfileFragment flag. Because finish() only schedules the
                // close, this line and the reply still run.
                ProfileFragment.inCoachConversation = false;
                result.success(null);
                break;
            case "statusBarColor":
                StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
                result.success(null);
                break;
            case "getSystemLanguage":
                // Maps "zh" to "zh_CN" and "en" to "en_US". Any other tag leaves the call with no
                // reply.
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
