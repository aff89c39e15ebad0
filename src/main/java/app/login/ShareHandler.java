/*
 * Contract for sign-in and share providers: a handler starts sign-in from an activity, gets the
 * activity result forwarded to it, and reports an AuthInfo2, error or cancel through a
 * ShareCallback.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import com.zensatix.headset.bean.ShareInfo;

public interface ShareHandler {
    /**
     * Provider is fixed at construction; the other fields stay public and mutable, and the
     * one-argument constructor leaves them null.
     */
    final class AuthInfo2 {
        public final String provider;
        public String token;
        public String userId;
        public String displayName;
        public String photoUrl;

        public AuthInfo2(String provider) {
            this.provider = provider;
        }

        public AuthInfo2(String provider, String token, String userId, String displayName, String photoUrl) {
            this.provider = provider;
            this.token = token;
            this.userId = userId;
            this.displayName = displayName;
            this.photoUrl = photoUrl;
        }
    }

    interface ShareCallback {
        void onCancel();

        void onError(Exception exc);

        void onSuccess(ShareHandler.AuthInfo2 authInfo2);
    }

    /**
     * Default ignores results, so only handlers that need them override it.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    void setCallback(ShareCallback shareCallback);

    boolean share(ShareInfo shareInfo, ShareCallback shareCallback);

    void startSignIn(Activity activity);
}
