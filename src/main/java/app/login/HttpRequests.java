package app.login;

import java.io.IOException;

import p9.c0_2;
import p9.d;
import p9.e_2;
import p9.v;
import p9.x_2;

public final class HttpRequests {
    /**
     * Each call builds a new v. Failure and response are passed to callback unchanged.
     */
    public static void get(final String url, final e_2 callback) {
        v client = new v();
        x_2.a_2 builder = new x_2.a_2();
        builder.f(url);
        builder.d("GET", null);
        client.a(builder.b()).l(new e_2() {
            @Override
            public final void onFailure(d call, IOException exception) {
                callback.onFailure(call, exception);
            }

            @Override
            public final void onResponse(d call, c0_2 response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    public interface AuthResponseParser {
        /**
         * May return null, and AuthResponseCallback then reports nothing.
         */
        ShareHandler.AuthInfo2 parse(String body);
    }
}
