/*
 * Signs in on the My tab, taps the privacy entry, follows the WebviewActivity it started and
 * compares the WebView's last loaded URL with the policy URL string.
 */
package com.zensatix.headset;

import static com.zensatix.headset.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zensatix.headset.ui.activity.MainActivity;
import com.zensatix.headset.ui.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 43: the legal and help pages open in WebviewActivity from the R.string *_url they are given. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends WithServer {

    @Test
    public void privacyEntryOfTheMyTabOpensThePolicyPage() throws Exception {
        MainActivity main = SignedIn.mainTab("13800000043", R.id.rb_my);
        tap(main.findViewById(R.id.siv_privacy));
        WebviewActivity page = Headsets.follow(main, WebviewActivity.class);
        WebView web = page.findViewById(R.id.wb);
        // Robolectric's WebView records the URL handed to loadUrl without loading it.
        assertEquals(page.getString(R.string.private_policy_url), shadowOf(web).getLastLoadedUrl());
    }
}
