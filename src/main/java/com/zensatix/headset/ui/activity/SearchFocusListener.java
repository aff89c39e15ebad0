/*
 * When the search box gains focus and holds text that is not blank after trimming, hides the
 * article list and shows the search result list; blank text or losing focus leaves both lists as
 * they are.
 */
package com.zensatix.headset.ui.activity;

import android.text.TextUtils;
import android.view.View;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchArticleActivity activity;

    public SearchFocusListener(SearchArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchArticleActivity activity = this.activity;
        if (hasFocus) {
            if (!TextUtils.isEmpty(activity.editSearch.getText().toString().trim())) {
                activity.recySearchArticleList.setVisibility(View.INVISIBLE);
                activity.recySearchResultList.setVisibility(View.VISIBLE);
            }
        } else {
            int serialVersion = SearchArticleActivity.DEFAULT_REQUEST_CODE;
        }
    }
}
