/*
 * Runs one of seven click behaviours, chosen by an integer action id, using a target and a payload
 * that each case casts to the types it expects. The dialog cases reset touch settings, clear
 * search history, close a feedback record or open the OTA screen, and then dismiss the dialog
 * passed as payload. The adapter cases hand the clicked article on. Callers must pair each id with
 * matching target and payload types, because a mismatch only fails with a ClassCastException when
 * the view is clicked.
 */
package com.zensatix.headset.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.CloseFeedbackRecordRequest;
import com.zensatix.headset.mvp.presenter.FeedbackDetailPresenter;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;
import com.zensatix.headset.ui.adapter.FindNewsListAdapter;
import com.zensatix.headset.ui.adapter.SearchArticleListAdapter;
import com.zensatix.headset.ui.fragment.FindTabFragment;

import app.callbacks.BaseDialogFragment;
import app.firmware.SpUtils;
import ble.BleDevice;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Object whose state the chosen case reads or changes: an activity for ids 0, 1, 2 and 6, and
     * an adapter for ids 3, 4 and 5.
     */
    public final Object target;
    /**
     * Second argument of the action: the dialog to dismiss for ids 0, 1, 2 and 6, and the clicked
     * ArticleInfo for ids 3, 4 and 5.
     */
    public final Object payload;
    public final int actionId;

    /**
     * Takes the id first, then the target, then the payload; the two-argument constructor below
     * takes the payload before the target.
     */
    public ClickActionListener(int actionId, Object target, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Ids outside 0 to 6 match no case, so the click does nothing.
        switch (actionId) {
            case 0:
                OE10SetActivity activity = (OE10SetActivity) target;
                BaseDialogFragment dialog = (BaseDialogFragment) payload;

                // Restores the default touch functions (4, 1, 3, 2), drops the saved quick-dial
                // number and resets the four labels before sending command 6 to the device.
                activity.leftSingleTouchFunction = 4;
                activity.leftThreeTouchFunction = 1;
                activity.rightSingleTouchFunction = 3;
                activity.rightThreeTouchFunction = 2;

                SpUtils.remove(activity.baseActivity, "oe10_quick_dial_number");
                activity.tvLeftSingleTouchDesc.setText(activity.getString(R.string.volume_minus));
                activity.tvLeftThreeTouchDesc.setText(activity.getString(R.string.pre_song));
                activity.tvRightSingleTouchDesc.setText(activity.getString(R.string.volume_plus));
                activity.tvRightThreeTouchDesc.setText(activity.getString(R.string.next_song));

                BleDevice.getInstance(AppApplication.instance).sendCommandId(6);
                dialog.dismiss();
                break;

            case 1:
                SearchArticleActivity activity1 = (SearchArticleActivity) target;
                BaseDialogFragment dialog1 = (BaseDialogFragment) payload;

                // Clears the stored history first, then the in-memory list, and reloads so the
                // screen shows the empty history.
                SpUtils.remove(activity1, "SEARCH_ARTICLE_CACHE_KEY");
                activity1.presenter.searchHistory.clear();
                activity1.presenter.loadSearchHistory();
                dialog1.dismiss();
                break;

            case 2:
                FeedbackDetailActivity activity2 = (FeedbackDetailActivity) target;
                BaseDialogFragment dialog2 = (BaseDialogFragment) payload;

                CloseFeedbackRecordRequest request = new CloseFeedbackRecordRequest();
                // The question id is sent as text, so an id of 42 becomes "42".
                request.setQuestionId(String.valueOf(activity2.feedbackQuestion.getId()));
                ((FeedbackDetailPresenter) activity2.presenter).closeFeedbackRecord(request);
                dialog2.dismiss();
                break;

            case 3:
                FindNewsListAdapter adapter = (FindNewsListAdapter) target;
                ArticleInfo articleInfo = (ArticleInfo) payload;

                // With no listener set, the click is ignored; case 5 does the same for banner
                // items.
                if (null != adapter.itemClickListener)
                    adapter.itemClickListener.onArticleClick(articleInfo);
                break;

            case 4:
                SearchArticleListAdapter adapter1 = (SearchArticleListAdapter) target;
                ArticleInfo articleInfo1 = (ArticleInfo) payload;

                if (null != adapter1.itemClickListener) {
                    // The row was inflated by the SearchArticleActivity that set the item listener.
                    // The search text is saved to history before the article opens.
                    SearchArticleActivity searchActivity = (SearchArticleActivity) v.getContext();
                    searchActivity.presenter.addSearchHistory(searchActivity.keyword);
                    Intent intent = new Intent(searchActivity, WebviewActivity.class);
                    intent.putExtra("ARTICLE_INFO", articleInfo1);
                    searchActivity.startActivity(intent);
                }
                break;

            case 5:
                FindTabFragment.BannerImageAdapter adapter2 = (FindTabFragment.BannerImageAdapter) target;
                ArticleInfo articleInfo2 = (ArticleInfo) payload;

                if (null != adapter2.itemClickListener)
                    adapter2.itemClickListener.onArticleClick(articleInfo2);
                break;

            case 6:
                BaseDialogFragment dialog3 = (BaseDialogFragment) payload;
                // Only the Context side of the activity is used, to launch the OTA screen after
                // the dialog is dismissed.
                Context context = (AppCompatActivity) target;

                dialog3.dismiss();
                context.startActivity(new Intent(context, Oe10OtaAcitivity.class));
                break;
        }
    }

    /**
     * Shortcut for the OTA prompt that fixes the id at 6, with the dialog as payload and the
     * activity as target.
     */
    public ClickActionListener(BaseDialogFragment payload, AppCompatActivity target) {
        this.actionId = 6;
        this.payload = payload;
        this.target = target;
    }
}
