package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ShareInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


import app.firmware.ToastUtils;

/**
 * Routes the QQ SDK callbacks onError, onComplete and onCancel to the listener given to the latest share call.
 * startSignIn must run first, because share returns false while tencent is null.
 */
public final class QqShareHandler implements ShareHandler, IUiListener {
    public WeakReference<Activity> activityRef;
    public ShareCallback listener;
    public Tencent tencent;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onError(UiError uiError) {
        listener.onError(new Exception(uiError.toString()));
    }

    @Override
    public final void setCallback(ShareCallback shareListener) {
    }

    @Override
    public final void startSignIn(Activity activity) {
        activityRef = new WeakReference<>(activity);
        AppApplication appApplication = AppApplication.instance;
        Tencent instance = Tencent.createInstance("YOUR_QQ_APP_ID", appApplication, "com.example.headset.fileprovider");
        tencent = instance;
    }

    /**
     * Returns false only when there is no SDK instance or QQ is not installed, and the second case
     * also shows a toast. Any other outcome returns true, including validation errors. Those are
     * delivered through onError() to the listener instead.
     */
    @Override
    public final boolean share(ShareInfo shareInfo, ShareCallback shareListener) {
        listener = shareListener;
        if (tencent == null) {
            return false;
        }
        boolean isQQInstalled = tencent.isQQInstalled(AppApplication.instance);
        if (!isQQInstalled) {
            ToastUtils.showToastText(AppApplication.instance.getString(R.string.qq_not_install_hint));
            return false;
        }
        Bundle bundle = new Bundle();
        ArrayList<String> coverImages = new ArrayList<>();
        coverImages.add(shareInfo.articleInfo.coverPicture);
        if (shareInfo.shareKey == LoginManager.PlatformKey.SHARE_QQ) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareInfo.articleInfo.title);
            String snippet = shareInfo.articleInfo.snippet;
            if (snippet != null) {
                bundle.putString("summary", snippet);
            }
            bundle.putString("targetUrl", shareInfo.articleInfo.contentLink);
            bundle.putString("imageUrl", shareInfo.articleInfo.coverPicture);
            // activityRef.get() relies on startSignIn having stored the activity. A non-null
            // tencent implies that has happened.
            bundle.putString("appName", activityRef.get().getString(R.string.app_name));
            bundle.putInt("cflag", 0);
            tencent.shareToQQ(activityRef.get(), bundle, this);
        } else {
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareInfo.articleInfo.title);
            String snippet = shareInfo.articleInfo.snippet;
            if (snippet != null) {
                bundle.putString("summary", snippet);
            }
            bundle.putString("targetUrl", shareInfo.articleInfo.contentLink);
            // The QQ branch puts "imageUrl" as a single String. Here the same key holds a list,
            // and the Qzone share reads it with getStringArrayList.
            bundle.putStringArrayList("imageUrl", coverImages);
            bundle.putString("appName", activityRef.get().getString(R.string.app_name));
            tencent.shareToQzone(activityRef.get(), bundle, this);
        }
        return true;
    }

    @Override
    public final void onComplete(Object response) {
        listener.onSuccess(new AuthInfo2("QQ"));
    }

    @Override
    public final void onCancel() {
        listener.onCancel();
    }

    @Override
    public final void onWarning(int code) {
        listener.onError(new Exception("QQ warning " + code));
    }
}
