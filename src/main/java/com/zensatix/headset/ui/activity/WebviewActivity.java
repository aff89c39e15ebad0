/*
 * Shows one web page in a WebView, chosen in onLayoutLoaded from the launching intent: a string
 * resource holding a URL, a parcelled ArticleInfo, or an ad article id that the presenter resolves
 * and returns through onArticleLoaded. initData configures the WebView and its JavaScript bridge,
 * and onDataReady attaches the page and chrome clients. Those clients report back through shared
 * state: loadFailed, the no-network layout, the progress bar, and the title and more-button views.
 * Pages opened by resource id record an AppPage row when the screen opens and again when it is
 * destroyed. Back keys walk the web history before leaving the screen, and some link schemes are
 * handed to other apps.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.AppPage;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.mvp.contract.AdFindNewContract$Model;
import com.zensatix.headset.mvp.model.AdFindNewModel;
import com.zensatix.headset.mvp.presenter.AdFindNewPresenter;
import com.zensatix.headset.utils.upgrade.AndroidtoJs;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.BaseMvpActivity;
import app.callbacks.IdClickListener;
import app.callbacks.MultiClickListener;
import environment.AppComponent;
import session.SessionManager;
import app.login.LoginManager;
import app.login.QqShareHandler;
import com.tencent.tauth.Tencent;
import app.login.WeiboPlatform;
import app.firmware.ToastUtils;
import com.zensatix.headset.mvp.contract.AdFindNewView;

public class WebviewActivity extends BaseMvpActivity<AdFindNewPresenter, AdFindNewModel> implements AdFindNewView {
    /**
     * A url_res_id equal to this value counts as no URL and shows the no-network layout.
     */
    public static final int DEFAULT_FLAG = 0;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back_placeholder)
    ImageView ivMore;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public WebView webView;
    public String series;
    /**
     * Set only on the resource-id path, from h5_jump_type; 1 and 2 choose which AppPage
     * saveBrowsePage records, and any other value records nothing.
     */
    public int jumpType;
    /**
     * Non-null means an article page is shown, which suppresses the web title and enables the more
     * button once loading completes.
     */
    public ArticleInfo articleInfo;
    public String adArticleId;
    /**
     * Shared by both clients: set by main-frame errors and onPageShown, cleared when a new page
     * starts, and checked before setting the title or showing the more button.
     */
    public boolean loadFailed;
    public IWXAPI wxApi;

    @Override
    public final int getLayoutId() {
        // Reads series as a side effect of supplying the layout; initData passes this field to the
        // JavaScript bridge.
        series = getIntent().getStringExtra("series");
        return R.layout.activity_webview;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initView() {
        AdFindNewPresenter presenter = this.presenter;
        AdFindNewContract$Model model = this.model;
        // Wires the presenter to this activity as its view and to the model; onLayoutLoaded later
        // calls loadArticle on this presenter.
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public final void initData() {
        webView = findViewById(R.id.wb);
        WebSettings settings = webView.getSettings();
        // Caching is disabled so each load skips the cache, and JavaScript and script-opened
        // windows are enabled for the pages and the bridge.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        // Exposes an AndroidtoJs built with series to page scripts under the name jsInterface.
        webView.addJavascriptInterface(new AndroidtoJs(series), "jsInterface");
    }

    /**
     * Loads articleInfo.contentLink, or shows the no-network layout when the article or its link
     * is null or empty. With checkTab true, model 1 or 3 broadcasts article_ad_back_find_tab with
     * position 0, model 2 sends position 1, and any other model sends nothing.
     */
    public final void loadArticle(boolean checkTab) {
        if (articleInfo != null && articleInfo.contentLink != null && !articleInfo.contentLink.isEmpty()) {
            if (checkTab) {
                if (articleInfo.model == 1 || articleInfo.model == 3) {
                    Intent intent = new Intent("article_ad_back_find_tab");
                    intent.putExtra("position", 0);
                    baseActivity.sendBroadcast(intent);
                } else if (articleInfo.model == 2) {
                    Intent intent = new Intent("article_ad_back_find_tab");
                    intent.putExtra("position", 1);
                    baseActivity.sendBroadcast(intent);
                }
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            webView.loadUrl(articleInfo.contentLink);
        } else {
            llNoNet.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onArticleLoaded(ArticleInfo info) {
        this.articleInfo = info;
        loadArticle(true);
    }

    /**
     * startType 1 is written when the page opens and 2 when the screen is destroyed. jumpType 1
     * records page 4 and jumpType 2 records page 6, each stamped with the current time in
     * milliseconds as text and the session account id. Any other jumpType writes no row, which is
     * what happens on the article paths, since jumpType is only set on the resource-id path.
     */
    private void saveBrowsePage(int startType) {
        AppPage appPage = null;
        if (jumpType != 1) {
            if (jumpType == 2) {
                appPage = new AppPage(6, "产品帮助", "WebviewActivity", startType,
                        System.currentTimeMillis() + "", SessionManager.getAccountId());
            }
        } else {
            appPage = new AppPage(4, "连接帮助", "WebviewActivity", startType,
                    System.currentTimeMillis() + "", SessionManager.getAccountId());
        }
        if (appPage != null) {
            DaoManager.getInstance(baseActivity).appPageDao.insert(appPage);
        }
    }

    @Override
    public final void onLayoutLoaded() {
        Intent intent = getIntent();
        // Extras are checked in a fixed order: url_res_id, then ARTICLE_INFO, then
        // AD_ARTICLE_INFO_ID; if none is present, nothing is loaded.
        if (intent.getExtras().containsKey("url_res_id")) {
            int anInt = intent.getIntExtra("url_res_id", DEFAULT_FLAG);
            if (anInt != DEFAULT_FLAG) {
                String url = getString(anInt);
                String environment = AppComponent.getInstance().getEnvironment().getName();
                // When the environment name is "pro", every "test-headset." in the URL is removed,
                // so a host starting with that prefix loses it.
                if ("pro".equals(environment)) {
                    url = url.replace("test-headset.", "");
                }
                // jumpType is set before saveBrowsePage so that the opening record uses it.
                jumpType = intent.getIntExtra("h5_jump_type", 0);
                saveBrowsePage(1);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                webView.loadUrl(url);
            } else {
                llNoNet.setVisibility(View.VISIBLE);
            }
        } else if (intent.getExtras().containsKey("ARTICLE_INFO")) {
            this.articleInfo = intent.getParcelableExtra("ARTICLE_INFO");
            loadArticle(false);
        } else if (intent.getExtras().containsKey("AD_ARTICLE_INFO_ID")) {
            // Progress is shown before the request, since the page load only starts once the
            // presenter calls onArticleLoaded.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            this.adArticleId = intent.getStringExtra("AD_ARTICLE_INFO_ID");
            presenter.loadArticle(this.adArticleId);
        }
    }

    @Override
    public final void onDataReady() {
        // Attaches the clients that drive loadFailed, the no-network layout, the progress bar, the
        // title and the more button.
        webView.setWebViewClient(new WebViewHandler());
        webView.setWebChromeClient(new WebChromeHandler());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the IWXAPI that shouldOverrideUrlLoading uses to check whether the app for
        // weixin links is installed.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        View iv_back = findViewById(R.id.iv_back);
        // The listener is attached only when the back view is an ImageView; IdClickListener gets
        // id 5 and this activity.
        if (iv_back instanceof ImageView) {
            iv_back.setOnClickListener(new IdClickListener(5, this));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103 || requestCode == 10104) {
            // The QQ SDK hands the share result to the QQ share handler.
            Tencent.onActivityResultData(requestCode, resultCode, data, (QqShareHandler) LoginManager.handlerFor(LoginManager.PlatformKey.SHARE_QQ));
        }
        // Results whose action is the weibo SDK request action are passed to the WeiboPlatform
        // handler's weiboShareApi, with the handler as the callback.
        if (data != null && data.getAction() != null
                && data.getAction().equals("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")) {
            WeiboPlatform platform = (WeiboPlatform) LoginManager.handlerFor(LoginManager.PlatformKey.SHARE_WEIBO);
            platform.weiboShareApi.doResultIntent(data, platform);
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the clients before destroy stops their callbacks from reaching this activity's
        // views.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
        // Asks listeners to refresh the banner only when an article or an ad article was shown.
        if (this.articleInfo != null || !TextUtils.isEmpty(adArticleId)) {
            Intent intent = new Intent("refresh_banner");
            baseActivity.sendBroadcast(intent);
        }
        // Writes the closing record with startType 2, using the same jumpType as the opening
        // record.
        saveBrowsePage(2);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while one exists; only at the start of the history
        // does the key reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPageShown() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        loadFailed = true;
        llNoNet.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    public final class WebViewHandler extends WebViewClient {
        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new load clears any earlier failure state and shows the WebView and the progress
            // bar again.
            loadFailed = false;
            webView.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Non-https links with either listed app scheme are opened through an ACTION_VIEW
            // intent, any failure to start is ignored, and the link is always consumed.
            Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            if (!scheme.equals("https")) {
                if (scheme.equals("openapp.jdmobile") || scheme.equals("tmall")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                }
            }
            // The one fixed privacy-statement PDF URL and any weixin link open outside the
            // WebView; a weixin link shows a toast instead when IWXAPI reports the app is not
            // installed. All other URLs return false and load in the WebView.
            String uriString = uri.toString();
            if (uriString.equals("https://static.bugly.qq.com/bugly-sdk-privacy-statement.pdf")) {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
                return true;
            } else if (scheme.equals("weixin")) {
                if (wxApi.isWXAppInstalled()) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(uriString));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                } else {
                    AppApplication companion = AppApplication.instance;
                    ToastUtils.showToastText(companion.getString(R.string.wechat_not_install_hint));
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            request.getUrl().toString();
            int errorCode = error.getErrorCode();
            Objects.toString(error.getDescription());
            error.getErrorCode();
            view.getUrl();
            view.getOriginalUrl();
            // A generic error only counts as a failure when the response was empty
            if (request.isForMainFrame() && (errorCode != -1 || TextUtils.equals(error.getDescription(), "ERR_EMPTY_RESPONSE"))) {
                // Only main-frame failures change state, so a failed sub-resource leaves the page
                // shown. On failure the more button is hidden along with the WebView, and
                // onReceivedTitle stops updating the title.
                loadFailed = true;
                llNoNet.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                ivMore.setVisibility(View.GONE);
            }
        }
    }

    public final class WebChromeHandler extends WebChromeClient {
        public static final int DEFAULT_VALUE = 0;
        /** The screen this client belongs to, for listeners that only hold the client. */
        public final WebviewActivity outer = WebviewActivity.this;

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String url = view.getUrl();
            // Titles are shown only for non-article pages that have not failed; one fixed support
            // page gets an empty title instead of its own.
            if (tvTitle != null && articleInfo == null && !loadFailed) {
                if (url.contains("https://support.weixin.qq.com/cgi-bin/mmsupportacctnodeweb-bin/pages/RYiYJkLOrQwu0nb8")) {
                    tvTitle.setText("");
                } else {
                    tvTitle.setText(title);
                }
            }
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Activity.setProgress uses a 0 to 10000 scale, so the WebView's 0 to 100 is
            // multiplied by 100; for example, 50 becomes 5000.
            setProgress(newProgress * 100);
            // At 100 the progress bar hides. For an article page without a failure, the more icon
            // appears with a MultiClickListener built with id 5 and this client, whose outer field
            // leads back to the activity.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                if (!loadFailed && articleInfo != null && articleInfo.contentLink != null && !articleInfo.contentLink.isEmpty()) {
                    ivMore.setVisibility(View.VISIBLE);
                    Drawable drawable = getDrawable(R.drawable.ic_baseline_more_horiz_24);
                    ivMore.setImageDrawable(drawable);
                    ivMore.setOnClickListener(new MultiClickListener(5, this));
                }
            }
        }
    }
}
