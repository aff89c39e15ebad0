package app.login;

import android.app.Activity;

import java.util.EnumMap;

/**
 * Third-party sign-in and share: one handler per platform, created on first use and kept.
 * KEY_* are the sign-in (and bind) platforms, in the order whose ordinals SessionManager maps to
 * bind types; SHARE_* are the share targets.
 */
public final class LoginManager {
    public enum PlatformKey {
        KEY_TAOBAO, KEY_FACEBOOK, KEY_WECHAT, KEY_WEIBO, KEY_GOOGLE,
        SHARE_WECHAT, SHARE_WECHAT_MOMENTS, SHARE_QQ, SHARE_QQ_QZONE, SHARE_WEIBO
    }

    public static final EnumMap<PlatformKey, ShareHandler> handlers = new EnumMap<>(PlatformKey.class);

    /**
     * WeChat keys share one handler, as do the Weibo keys and the QQ keys. Taobao and Facebook have
     * no handler and give null.
     */
    public static synchronized ShareHandler handlerFor(PlatformKey key) {
        PlatformKey home = key;
        switch (key) {
            case SHARE_WECHAT:
            case SHARE_WECHAT_MOMENTS:
                home = PlatformKey.KEY_WECHAT;
                break;
            case SHARE_WEIBO:
                home = PlatformKey.KEY_WEIBO;
                break;
            case SHARE_QQ_QZONE:
                home = PlatformKey.SHARE_QQ;
                break;
            default:
                break;
        }
        ShareHandler handler = handlers.get(home);
        if (handler == null) {
            switch (home) {
                case KEY_WECHAT:
                    handler = new WeChatPlatform();
                    break;
                case KEY_WEIBO:
                    handler = new WeiboPlatform();
                    break;
                case KEY_GOOGLE:
                    handler = new GoogleShareHandler();
                    break;
                case SHARE_QQ:
                    handler = new QqShareHandler();
                    break;
                default:
                    return null;
            }
            handlers.put(home, handler);
        }
        return handler;
    }

    /**
     * Starts the platform's sign-in; the result arrives at callback (through the activity's
     * onActivityResult for Weibo, request code 32973, and Google, request code 3000). A platform
     * without a handler, or one that fails to start, reports onError.
     */
    public static void authorize(Activity activity, PlatformKey key, ShareHandler.ShareCallback callback) {
        ShareHandler handler = handlerFor(key);
        if (handler == null) {
            callback.onError(new UnsupportedOperationException("no sign-in for " + key));
            return;
        }
        try {
            handler.setCallback(callback);
            handler.startSignIn(activity);
            if (handler instanceof GoogleShareHandler) {
                GoogleShareHandler google = (GoogleShareHandler) handler;
                google.callback = callback;
                activity.startActivityForResult(google.client.getSignInIntent(), 3000);
            } else if (handler instanceof WeiboPlatform) {
                ((WeiboPlatform) handler).authorize(activity);
            } else if (handler instanceof WeChatPlatform) {
                ((WeChatPlatform) handler).authorize();
            }
        } catch (RuntimeException e) {
            callback.onError(e);
        }
    }
}
