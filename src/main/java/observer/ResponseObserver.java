package observer;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseOTAResponse;
import com.zensatix.headset.base.BaseResponse;

import app.callbacks.MvpView;
import app.firmware.NetworkUtils;
import app.firmware.ToastUtils;
import app.network.LogoutRunnable;
import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;
import session.SessionManager;

/**
 * Subscriber of one request to the app's server (a BaseResponse or BaseOTAResponse). Code 0 goes
 * to onSuccess; any other code to onFailure, which shows the code's message (R.array.api_error_code
 * / api_error_message, else the server's text); a request error to onThrowable, which shows the
 * no-network or the HTTP status message. When built with a view and showLoading, the view shows
 * its loading state from subscribe until the first answer or error, and its error page when the
 * request fails for lack of network; otherwise a failure only tells the view onPageShown.
 * Code 101701 (the token could not be refreshed) logs a signed-in user out; 101702/101703 were
 * already sent to logout by RetrofitClient's AuthInterceptor, so they show no message.
 */
public class ResponseObserver<T> extends DisposableObserver<T> {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_TOKEN_EXPIRED = 101701;
    public static final int CODE_TOKEN_INVALID = 101702;
    public static final int CODE_LOGGED_IN_ELSEWHERE = 101703;

    private final MvpView mvpView;
    private final boolean showLoading;
    private boolean loadingShown;

    public ResponseObserver() {
        this(null, false);
    }

    public ResponseObserver(Object view, boolean showLoading) {
        this.mvpView = view instanceof MvpView ? (MvpView) view : null;
        this.showLoading = showLoading;
    }

    @Override
    protected void onStart() {
        if (showLoading && mvpView != null) {
            loadingShown = true;
            mvpView.onLoadMore();
        }
    }

    @Override
    public void onNext(T response) {
        hideLoading();
        int code = codeOf(response);
        if (code == CODE_SUCCESS) {
            onSuccess(response);
        } else {
            onFailure(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        if (mvpView != null) {
            // Only a request that showed the loading view turns the page into its error page.
            if (showLoading && !NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
                mvpView.onPageError();
            } else {
                mvpView.onPageShown();
            }
        }
        onThrowable(e);
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    /** The server answered with code 0. */
    public void onSuccess(T response) {
        if (mvpView != null) {
            mvpView.onRefreshEnd();
        }
    }

    /** The server answered with another code: its message is shown, then onFailure() runs. */
    public void onFailure(T response) {
        int code = codeOf(response);
        if (mvpView != null) {
            mvpView.onPageShown();
        }
        if (code == CODE_TOKEN_EXPIRED && SessionManager.isLoggedIn()) {
            new Handler(Looper.getMainLooper()).post(new LogoutRunnable(0));
        } else if (code != CODE_TOKEN_INVALID && code != CODE_LOGGED_IN_ELSEWHERE) {
            String message = getErrorMessage(code);
            if (TextUtils.isEmpty(message)) {
                message = messageOf(response);
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToastText(message);
            }
        }
        onFailure();
    }

    /**
     * Runs after any answer with a code other than 0, once its message is shown: the place for
     * callers that only need to know the request failed.
     */
    public void onFailure() {
        // Nothing more to do by default; the message and the view were handled by onFailure(T).
    }

    /** The request failed (no network, timeout, HTTP error, unreadable answer). */
    public void onThrowable(Throwable e) {
        if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
            ToastUtils.showToastRes(R.string.no_net);
        } else if (e instanceof HttpException) {
            String message = getErrorMessage(((HttpException) e).code());
            ToastUtils.showToastText(TextUtils.isEmpty(message) ? e.getMessage() : message);
        }
    }

    private void hideLoading() {
        if (loadingShown) {
            loadingShown = false;
            mvpView.onReload();
        }
    }

    /** The message for an error code from R.array.api_error_code / api_error_message, or null. */
    public static String getErrorMessage(int code) {
        Resources res = AppApplication.instance.getResources();
        String[] codes = res.getStringArray(R.array.api_error_code);
        String[] messages = res.getStringArray(R.array.api_error_message);
        for (int i = 0; i < codes.length && i < messages.length; i++) {
            if (codes[i].equals(String.valueOf(code))) {
                return messages[i];
            }
        }
        return null;
    }

    private static int codeOf(Object response) {
        if (response instanceof BaseResponse) {
            return ((BaseResponse<?>) response).getCode();
        } else if (response instanceof BaseOTAResponse) {
            return ((BaseOTAResponse<?>) response).getCode();
        }
        return CODE_SUCCESS;
    }

    private static String messageOf(Object response) {
        if (response instanceof BaseResponse) {
            return ((BaseResponse<?>) response).getMessage();
        } else if (response instanceof BaseOTAResponse) {
            return ((BaseOTAResponse<?>) response).getMsg();
        }
        return null;
    }
}
