/*
 * Implements ShareHandler for Weibo on the SDK's IWBAPI. startSignIn creates and registers the API
 * and keeps the activity weakly; it must run before authorize, onActivityResult or share, which
 * need both. A sign-in reaches the callback set by setCallback as an AuthInfo2 of type "3" with
 * the token's fields. A share's outcome arrives at this object's WbShareCallback methods and goes
 * to the callback passed to share. WeiboUserInfo reads a user JSON object.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.zensatix.headset.bean.ShareInfo;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Weibo sign-in and share through the Weibo SDK. The sign-in result comes back through the
 * activity's onActivityResult (request code 32973), the share result through doResultIntent with
 * this as its callback.
 */
public final class WeiboPlatform implements ShareHandler, WbShareCallback {
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String REDIRECT_URL = "YOUR_WEIBO_REDIRECT_URL";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,"
            + "friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    public IWBAPI weiboShareApi;
    public ShareCallback callback;
    /**
     * Held weakly because LoginManager keeps this handler in a static map; once the activity is
     * collected, share and onActivityResult do nothing.
     */
    public WeakReference<Activity> activityRef;

    @Override
    public final void setCallback(ShareCallback shareCallback) {
        this.callback = shareCallback;
    }

    @Override
    public final void startSignIn(Activity activity) {
        activityRef = new WeakReference<>(activity);
        weiboShareApi = WBAPIFactory.createWBAPI(activity);
        weiboShareApi.registerApp(activity, new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE));
    }

    /**
     * The token carries the user id and name, so the result needs no further request.
     */
    public final void authorize(Activity activity) {
        // Each outcome goes to the callback field, so it must be set first, as
        // LoginManager.authorize does with setCallback.
        weiboShareApi.authorize(activity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                // A missing or expired token is reported as an error rather than as a success with
                // empty fields.
                if (token == null || !token.isSessionValid()) {
                    callback.onError(new IllegalStateException("Weibo token is not valid"));
                    return;
                }
                callback.onSuccess(new AuthInfo2("3", token.getAccessToken(), token.getUid(), token.getScreenName(), null));
            }

            @Override
            public void onError(UiError uiError) {
                callback.onError(new Exception(uiError.errorCode + " " + uiError.errorMessage));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Activity activity = activityRef == null ? null : activityRef.get();
        // Before startSignIn, or after the activity has been collected, the result is dropped.
        if (weiboShareApi != null && activity != null) {
            weiboShareApi.authorizeCallback(activity, requestCode, resultCode, intent);
        }
    }

    @Override
    public final boolean share(ShareInfo shareInfo, ShareCallback shareCallback) {
        this.callback = shareCallback;
        Activity activity = activityRef == null ? null : activityRef.get();
        // false tells the caller nothing was sent; without an activity the share screen cannot be
        // shown.
        if (weiboShareApi == null || activity == null) return false;
        WebpageObject page = new WebpageObject();
        // The current time in milliseconds gives each shared page a distinct identify value.
        page.identify = String.valueOf(System.currentTimeMillis());
        page.title = shareInfo.articleInfo.title;
        page.description = shareInfo.articleInfo.snippet;
        page.actionUrl = shareInfo.articleInfo.contentLink;
        page.defaultText = shareInfo.articleInfo.title;
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.mediaObject = page;
        weiboShareApi.shareMessage(activity, message, false);
        return true;
    }

    @Override
    public final void onComplete() {
        // A share success carries only the platform type "3", as there is no token to report.
        callback.onSuccess(new AuthInfo2("3"));
    }

    @Override
    public final void onError(UiError uiError) {
        callback.onError(new Exception(uiError.errorCode + " " + uiError.errorMessage));
    }

    @Override
    public final void onCancel() {
        callback.onCancel();
    }

    /** The user fields of a Weibo users/show response. */
    public static final class WeiboUserInfo {
        public String id;
        public String screenName;
        public String avatarHd;

        /** Null when the JSON has no id. */
        public static WeiboUserInfo fromJson(JSONObject json) {
            // A null object, or a missing or empty id, gives null instead of a half-filled info.
            if (json == null || json.optString("id", "").isEmpty()) return null;
            WeiboUserInfo info = new WeiboUserInfo();
            info.id = json.optString("id");
            // A missing screen_name or avatar_hd becomes an empty string, since optString without
            // a default returns "" for an absent key.
            info.screenName = json.optString("screen_name");
            info.avatarHd = json.optString("avatar_hd");
            return info;
        }
    }
}
