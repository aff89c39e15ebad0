package app.login;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ShareInfo;

import app.firmware.ToastUtils;

/**
 * WeChat sign-in and share through the WeChat SDK. startSignIn only registers the app; authorize
 * and share send the request to the WeChat app, and fail at once (toast and onError / false) when
 * WeChat is not installed.
 */
public final class WeChatPlatform implements ShareHandler {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public IWXAPI api;
    public ShareCallback callback;

    @Override
    public final void setCallback(ShareCallback shareCallback) {
        this.callback = shareCallback;
    }

    @Override
    public final void startSignIn(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    public final boolean isInstalled() {
        if (api != null && api.isWXAppInstalled()) return true;
        ToastUtils.showToastText(AppApplication.instance.getString(R.string.wechat_not_install_hint));
        return false;
    }

    public final void authorize() {
        if (!isInstalled()) {
            callback.onError(new IllegalStateException("WeChat is not installed"));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_" + System.currentTimeMillis();
        api.sendReq(req);
    }

    /**
     * Shares the article as a web page; scene 1 posts to moments, 0 to a chat.
     */
    @Override
    public final boolean share(ShareInfo shareInfo, ShareCallback shareCallback) {
        this.callback = shareCallback;
        if (!isInstalled()) return false;
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(shareInfo.articleInfo.contentLink));
        message.title = shareInfo.articleInfo.title;
        message.description = shareInfo.articleInfo.snippet;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = shareInfo.scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
