/*
 * Helpers for HTTP GETs: get enqueues the request on OkHttp's async dispatcher and forwards both
 * callback outcomes, so results arrive off the calling thread.
 */
package app.login;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpRequests {
    /**
     * Each call builds a new OkHttpClient. Failure and response are passed to callback unchanged.
     */
    public static void get(final String url, final Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // GET carries no request body, so null is passed as the body.
        builder.method("GET", null);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException exception) {
                callback.onFailure(call, exception);
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    /**
     * Converts a response body into an AuthInfo2; AuthResponseCallback treats a null return as a
     * silent no-result.
     */
    public interface AuthResponseParser {
        ShareHandler.AuthInfo2 parse(String body);
    }
}
