/*
 * Adapts an OkHttp response to a ShareCallback: network failures and non-success statuses go to
 * onError, while a successful body is handed to the parser and any resulting AuthInfo2 goes to
 * onSuccess.
 */
package app.login;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AuthResponseCallback implements Callback {
    public final ShareHandler.ShareCallback callback;
    public final HttpRequests.AuthResponseParser parser;

    public AuthResponseCallback(ShareHandler.ShareCallback shareCallback, HttpRequests.AuthResponseParser authResponseParser) {
        this.callback = shareCallback;
        this.parser = authResponseParser;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        this.callback.onError(exception);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        boolean successful = response.isSuccessful();
        ShareHandler.ShareCallback shareCallback = this.callback;
        if (successful) {
            // string() reads the whole body.
            String body = response.body().string();
            ShareHandler.AuthInfo2 authInfo = this.parser.parse(body);
            // A null parse result calls neither callback method.
            if (authInfo != null) {
                shareCallback.onSuccess(authInfo);
                return;
            }
            return;
        }
        // Only this branch closes the response before reporting the error.
        response.close();
        shareCallback.onError(new RuntimeException("response.is not Successful"));
    }
}
