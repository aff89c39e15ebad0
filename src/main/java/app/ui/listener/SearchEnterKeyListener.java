/*
 * Runs the article search when Enter is pressed in the search box.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.view.View;

import com.zensatix.headset.ui.activity.SearchArticleActivity;

/**
 * SearchArticleActivity 搜索框的回车触发监听器.
 */
public final class SearchEnterKeyListener implements View.OnKeyListener {

    private final SearchArticleActivity activity;

    public SearchEnterKeyListener(SearchArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        SearchArticleActivity activity = this.activity;


        boolean isEnterPressed = keyCode == KeyEvent.KEYCODE_ENTER;
        // Checking for ACTION_DOWN alone makes one press search once, since Enter also sends an
        // ACTION_UP.
        if (isEnterPressed && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.search();
        }
        // Returning false leaves the key event unconsumed, so the view's normal Enter handling
        // still runs.
        return false;
    }
}
