// Stand-in for com.tencent.tauth.Tencent of the QQ open SDK (not served by any registry): nobody is ever signed in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ sign-in / share entry. Without the SDK there is no QQ session: the session is never valid, and sign-in and share
 * requests report {@link #ERROR_NOT_AUTHORISED} to their listener. QQ's installation is really checked.
 */
public class Tencent {
    public static final int ERROR_NOT_AUTHORISED = -100;
    /** Request codes of the SDK's activity requests (login, QQ share, Qzone share, ...). */
    private static final int REQUEST_FIRST = 10100, REQUEST_LAST = 11105;
    private static Tencent instance;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context, String authorities) {
        if (instance == null || !instance.appId.equals(appId)) instance = new Tencent(appId);
        return instance;
    }

    public boolean isQQInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notAuthorised(listener);
        return ERROR_NOT_AUTHORISED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAuthorised(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAuthorised(listener);
    }

    private void notAuthorised(IUiListener listener) {
        if (listener != null) listener.onError(new UiError(ERROR_NOT_AUTHORISED, "QQ user not authorised", appId));
    }

    /**
     * Hands a QQ activity result to the listener: a cancel, or the "key_response" JSON as onComplete (a bad JSON as
     * onError). Returns false for request codes that are not the SDK's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode < REQUEST_FIRST || requestCode > REQUEST_LAST || listener == null) return false;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(new JSONObject(response == null ? "{}" : response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "json error", response));
        }
        return true;
    }
}
