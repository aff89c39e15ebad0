/*
 * Bottom-sheet share panel for an article. The user picks a social platform; the dialog puts that
 * platform's key into a ShareInfo and passes it to the matching ShareHandler, with itself as the
 * result callback. A successful share reports to the server through updateNum with the article id
 * and "2", and UpdateNumObserver ignores the reply. The article is saved to the instance state
 * under "ARTICLE_INFO" and restored from it, rebuilding shareInfo, so a fragment recreated through
 * the no-argument constructor gets its state back. The refresh icon instead reloads the web view
 * of the hosting WebviewActivity.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util4.ClickUtil;
import app.firmware.NetworkUtils;
import app.firmware.ToastUtils;
import app.login.LoginManager;
import app.login.LoginManager.PlatformKey;
import app.login.ShareHandler;
import app.login.ShareHandler.AuthInfo2;
import app.login.ShareHandler.ShareCallback;
import app.scheduler.main.Schedulers;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.ShareInfo;
import com.zensatix.headset.bean.UpdateNumRequest;
import com.zensatix.headset.net.ApiService;
import com.zensatix.headset.ui.activity.WebviewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import environment.AppComponent;
public final class ShareArticleDialog extends BottomSheetDialogFragment implements View.OnClickListener, ShareCallback {
    public ArticleInfo article;
    /**
     * This stays null when no article was given, and share clicks then show the share-failed
     * toast.
     */
    public ShareInfo shareInfo;

    public ShareArticleDialog() {
    }

    public ShareArticleDialog(ArticleInfo article) {
        this.article = article;
        if (this.article != null) {
            this.shareInfo = new ShareInfo();
            this.shareInfo.articleInfo = this.article;
        }
    }

    @Override
    public final void onSuccess(AuthInfo2 authInfo2) {
        Log.d("ShareArticleDialog", "分享成功");
        // Sends the request on the IO scheduler and handles the reply on the main scheduler; it
        // reads article.id, so it relies on article being set.
        AppComponent.getInstance().getApiService().updateNum(new UpdateNumRequest(article.id, "2")).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(Schedulers.getMainScheduler()).subscribe(new UpdateNumObserver());
    }

    @Override
    public final void onError(Exception exception) {
        Log.d("ShareArticleDialog", "分享失敗：" + exception.getMessage());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores only when the key is present, so a first launch keeps the values set by the
        // constructor.
        if (savedInstanceState != null && savedInstanceState.containsKey("ARTICLE_INFO")) {
            this.article = (ArticleInfo) savedInstanceState.getParcelable("ARTICLE_INFO");
            this.shareInfo = new ShareInfo();
            this.shareInfo.articleInfo = this.article;
        }
    }

    @Override
    public final void onCancel() {
        Log.d("ShareArticleDialog", "取消分享");
    }

    @Override
    public final void onClick(View view) {
        if (!ClickUtil.isFastClick()) {
            // Every accepted click dismisses first, so the panel is gone before the refresh or the
            // share runs.
            dismiss();
            if (view.getId() == R.id.iv_refresh) {
                // Refresh requires the host activity to be a WebviewActivity, because the result
                // of getActivity() is cast to it.
                WebviewActivity activity = (WebviewActivity) getActivity();
                if (!NetworkUtils.isAnyNetworkConnected(activity.baseActivity)) {
                    ToastUtils.showToastRes(R.string.no_net);
                } else {
                    activity.webView.setVisibility(View.VISIBLE);
                    activity.webView.reload();
                }
            } else if (view.getId() == R.id.tv_cancel) {
                // Cancel only closes the dialog
            } else {
                // Network is checked before shareInfo, so an offline user sees the no-network
                // toast even when no article is set.
                if (!NetworkUtils.isAnyNetworkConnected(getContext())) {
                    ToastUtils.showToastRes(R.string.no_net);
                } else if (shareInfo == null) {
                    ToastUtils.showToastText(getString(R.string.share_failed_remind));
                } else {
                    switch (view.getId()) {
                        case R.id.icon_moments:
                            shareInfo.shareKey = PlatformKey.SHARE_WECHAT_MOMENTS;
                            // scene is set only for the two WeChat keys, 1 with Moments and 0 with
                            // chat; other platforms leave any earlier scene value in place.
                            shareInfo.scene = 1;
                            break;
                        case R.id.icon_qq:
                            shareInfo.shareKey = PlatformKey.SHARE_QQ;
                            break;
                        case R.id.icon_qzone:
                            shareInfo.shareKey = PlatformKey.SHARE_QQ_QZONE;
                            break;
                        case R.id.icon_wechat:
                            shareInfo.shareKey = PlatformKey.SHARE_WECHAT;
                            shareInfo.scene = 0;
                            break;
                        case R.id.icon_weibo:
                            shareInfo.shareKey = PlatformKey.SHARE_WEIBO;
                            break;
                        // An unmatched id leaves shareKey as it was, and the share below still
                        // goes ahead with that key.
                        default:
                            break;
                    }
                    FragmentActivity activity2 = getActivity();
                    ShareInfo shareInfo = this.shareInfo;
                    // startSignIn is called on the handler before share, and share receives this
                    // dialog as the callback for the result.
                    ShareHandler handler = LoginManager.handlerFor(shareInfo.shareKey);
                    handler.startSignIn(activity2);
                    handler.share(shareInfo, this);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_article, container, false);
        // Back presses and outside touches cannot close the sheet, so it closes through the
        // dismiss() calls in onClick.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        ImageView wechat = (ImageView) view.findViewById(R.id.icon_wechat);
        ImageView wechatmoment = (ImageView) view.findViewById(R.id.icon_moments);
        ImageView qq = (ImageView) view.findViewById(R.id.icon_qq);
        ImageView qzone = (ImageView) view.findViewById(R.id.icon_qzone);
        ImageView weibo = (ImageView) view.findViewById(R.id.icon_weibo);
        ImageView iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        cancel.setOnClickListener(this);
        wechat.setOnClickListener(this);
        wechatmoment.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        weibo.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the article so that onActivityCreated can rebuild shareInfo after recreation.
        outState.putParcelable("ARTICLE_INFO", this.article);
    }
}
