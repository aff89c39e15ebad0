/*
 * Handles two interactions on the article search screen. Tapping a saved history entry records it,
 * puts it in the search box and runs a search. The other callback fills the dialog that confirms
 * clearing all history, wiring one button to the delete action and the other to dismiss.
 */
package com.zensatix.headset.ui.activity;

import android.content.Context;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.adapter.SearchArticleCacheListAdapter;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener.DialogDismissClickListener;

public final class SearchHistoryCallbacks implements SearchArticleCacheListAdapter.SearchArticleCacheClickListener, PickerDialog.ResultCallback {
    public final SearchArticleActivity activity;

    public SearchHistoryCallbacks(SearchArticleActivity searchArticleActivity) {
        this.activity = searchArticleActivity;
    }

    @Override // com.zensatix.headset.ui.adapter.SearchArticleCacheListAdapter.SearchArticleCacheClickListener
    public final void onHistoryItemClick(String str) {
        SearchArticleActivity searchArticleActivity = this.activity;
        searchArticleActivity.presenter.addSearchHistory(str);
        // The flag is set before setText, so it is already true when the search box's text
        // changes.
        searchArticleActivity.skipNextSearch = true;
        searchArticleActivity.editSearch.setText(str);
        // Puts the cursor after the inserted term rather than at the start.
        searchArticleActivity.editSearch.setSelection(str.length());
        // The search uses the activity's keyword field, not the clicked string directly, and
        // passes true with it.
        searchArticleActivity.presenter.searchArticles(searchArticleActivity.keyword, true);
    }

    @Override // app.ui.PickerDialog.ResultCallback
    public final void onResult(ViewHolder viewHolder, BaseDialogFragment baseDialogFragment) {
        Context context = this.activity;
        // The dialog is filled in from the activity, which serves as the Context for both the
        // string lookup and the confirm action.
        viewHolder.setText2(R.id.tv_desc, context.getString(R.string.find_confirm_to_delete_all_history_records));
        // Confirm runs ClickActionListener with action 1 and the dialog fragment. Cancel uses
        // DialogDismissClickListener with 2 on the same fragment.
        viewHolder.setOnClick(R.id.bt_comfirm, new ClickActionListener(1, context, baseDialogFragment));
        viewHolder.setOnClick(R.id.bt_cancel, new DialogDismissClickListener(baseDialogFragment, 2));
    }
}
