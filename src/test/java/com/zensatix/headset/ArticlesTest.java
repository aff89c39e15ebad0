/*
 * Tests the Find tab's articles against the stub server: the list opens a web page for the tapped
 * article, search filters titles and keeps its history in SpUtils, and the share sheet reports a
 * missing QQ. openArticle is the shared path for the page tests. It opens the Find tab for one
 * signed-in number, waits for a known title and taps its row. It returns the web screen that the
 * tap started. The search tests clear the stored history first, so earlier runs do not change the
 * expected list.
 */
package com.zensatix.headset;

import static com.zensatix.headset.Jobs.dialogView;
import static com.zensatix.headset.Jobs.tap;
import static com.zensatix.headset.Jobs.until;
import static com.zensatix.headset.SignedIn.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;


import com.zensatix.headset.ui.activity.MainActivity;
import com.zensatix.headset.ui.activity.SearchArticleActivity;
import com.zensatix.headset.ui.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.firmware.SpUtils;

/** Jobs 35, 36 and 37: read articles from the Find tab, search them (with local history), share one. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest extends WithServer {

    /**
     * Waits for the title text and then taps that row's layout_news view, which starts the article
     * screen that is returned.
     */
    static WebviewActivity openArticle() throws Exception {
        MainActivity main = SignedIn.mainTab("13800000035", R.id.rb_find);
        View title = awaitText(main, "Getting started with your earbuds");
        tap(SignedIn.row(title).findViewById(R.id.layout_news));
        return Headsets.follow(main, WebviewActivity.class);
    }

    @Test
    public void findTabListsTheServersArticlesAndOpensThePageOfTheTappedOne() throws Exception {
        WebviewActivity page = openArticle();
        WebView web = page.findViewById(R.id.wb);
        // The page URL is the stub server's base URL followed by article/page/1.
        assertEquals(s.url() + "article/page/1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchShowsMatchingTitlesAndKeepsTheQueryInHistory() throws Exception {
        Jobs.signIn(s, "13800000036");
        // The history is cleared first, so the reopened screen can only show the query typed here.
        SpUtils.remove(AppApplication.instance, "SEARCH_ARTICLE_CACHE_KEY");
        SearchArticleActivity search = Headsets.open(SearchArticleActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("noise");
        awaitText(search, "Noise cancelling: when to use which mode"); // the live results while typing
        tap(search.findViewById(R.id.btn_start_search));
        until("the search's article list replacing the live results",
                () -> search.findViewById(R.id.recy_search_article).getVisibility() == View.VISIBLE);
        awaitText(search, "Noise cancelling: when to use which mode");
        // The title that does not match is not on the screen.
        assertNull(SignedIn.text(search.getWindow().getDecorView(), "Getting started with your earbuds"));

        SearchArticleActivity again = Headsets.open(SearchArticleActivity.class);
        // The new screen lists the stored query as history.
        awaitText(again, "noise");
    }

    @Test
    public void historyKeepsTheNewestQueryFirstAndEachQueryOnce() throws Exception {
        Jobs.signIn(s, "13800000037");
        SpUtils.remove(AppApplication.instance, "SEARCH_ARTICLE_CACHE_KEY");
        SearchArticleActivity search = Headsets.open(SearchArticleActivity.class);
        EditText field = search.findViewById(R.id.edit_search);
        // The third query, with its spaces, is expected to count as "noise" again. History after
        // each search runs: ["noise"], then ["sleep","noise"], then ["noise","sleep"], with the
        // repeat moved to the front instead of added twice.
        for (String query : new String[]{"noise", "sleep", " noi se "}) {
            field.setText(query);
            tap(search.findViewById(R.id.btn_start_search));
        }
        // History is kept as a JSON array string under one SpUtils key.
        assertEquals("[\"noise\",\"sleep\"]", SpUtils.get(search, "SEARCH_ARTICLE_CACHE_KEY", ""));
    }

    @Test
    public void sharingToQqWithoutQqTellsTheUser() throws Exception {
        WebviewActivity page = openArticle();
        WebView web = page.findViewById(R.id.wb);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // the page finished loading
        // Under this id the page's "more" button only shows once loading has finished.
        View more = page.findViewById(R.id.iv_back_placeholder);
        assertEquals(View.VISIBLE, more.getVisibility());
        tap(more);
        tap(dialogView(page, R.id.icon_qq));
        // QQ is not installed on the test phone, so sharing to it shows this toast.
        assertEquals(page.getString(R.string.qq_not_install_hint), ShadowToast.getTextOfLatestToast());
    }
}
