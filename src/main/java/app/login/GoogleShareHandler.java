/*
 * Google sign-in handler. startSignIn builds the GoogleSignInClient with an ID-token, profile and
 * email request; onActivityResult later reads the account from the returned intent, passes its
 * token, id, name and photo URL to the callback as an AuthInfo2, then signs the client out.
 * onActivityResult uses the client set by startSignIn, so startSignIn must run first. Sharing is
 * not supported.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ShareInfo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleShareHandler implements ShareHandler {
    /**
     * Built by startSignIn and used by onActivityResult to sign out after a successful result.
     */
    public GoogleSignInClient client;

    /**
     * Receives the AuthInfo2 or ApiException produced in onActivityResult.
     */
    public ShareCallback callback;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 3000 with a non-null intent is handled; resultCode is not checked, so
        // a failure shows up through getResult throwing.
        if (requestCode == 3000 && intent != null) {
            Task<GoogleSignInAccount> signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which the
                // catch below routes to onError.
                GoogleSignInAccount googleSignInAccount = signedInAccountFromIntent.getResult(ApiException.class);
                if (googleSignInAccount != null) {
                    String idToken = googleSignInAccount.getIdToken();
                    String id = googleSignInAccount.getId();
                    String displayName = googleSignInAccount.getDisplayName();
                    // Accounts without a profile photo have no photo URL.
                    Uri photoUri = googleSignInAccount.getPhotoUrl();
                    String string = photoUri != null ? photoUri.toString() : null;
                    // The first argument is the provider tag "6".
                    this.callback.onSuccess(new AuthInfo2("6", idToken, id, displayName, string));
                    // Signing out right after delivery means the next sign-in starts with no
                    // cached account.
                    this.client.signOut();
                }
            } catch (ApiException e) {
                this.callback.onError(e);
            }
        }
    }

    @Override
    public final void setCallback(ShareCallback shareCallback) {
    }

    @Override
    public final void startSignIn(Activity activity) {
        // The server client id from resources is the audience for the requested ID token.
        String string = AppApplication.instance.getString(R.string.server_client_id_old);
        GoogleSignInOptions.Builder requestEmail = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(string).requestProfile().requestEmail();
        // Only the client is built here; the sign-in intent is not launched by this method.
        this.client = GoogleSignIn.getClient(activity, requestEmail.build());
    }

    @Override
    public final boolean share(ShareInfo shareInfo, ShareCallback shareCallback) {
        // false tells callers this handler cannot share.
        return false;
    }
}
