/*
 * Runs after a reply is submitted on the feedback detail screen. It always closes the submit
 * dialog if there is one. On success it clears and closes the reply dialog and fetches the entries
 * after the last one shown. On error code 102034 it clears the reply dialog and marks the feedback
 * closed. Any other failure only closes the submit dialog.
 */
package feedback;

import androidx.fragment.app.DialogFragment;

import com.zensatix.headset.bean.FeedbackDetailBean;
import com.zensatix.headset.mvp.presenter.FeedbackDetailPresenter;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;

import java.util.ArrayList;

import app.ui.FeedbackReplyDialog;

import io.reactivex.functions.Consumer;

public final class FeedbackDetailResultConsumer implements Consumer<Object> {
    public final FeedbackDetailActivity activity;
    public final boolean success;
    public final int code;

    public FeedbackDetailResultConsumer(FeedbackDetailActivity activity, boolean success, int code) {
        this.activity = activity;
        this.success = success;
        this.code = code;
    }

    @Override
    public final void accept(Object obj) {
        FeedbackDetailActivity activity = this.activity;
        DialogFragment submitDialog = activity.submitDialog;
        // submitDialog may be null when no submit dialog was shown.
        if (submitDialog != null) {
            submitDialog.dismiss();
        }
        if (success) {
            activity.photoSourceDialog.clearInput();
            FeedbackReplyDialog feedbackReplyDialog = activity.photoSourceDialog;
            if (feedbackReplyDialog.isShowing()) {
                feedbackReplyDialog.dismiss();
            }
            activity.viewModel2.loadMore = false;
            ArrayList<FeedbackDetailBean> arrayList = activity.detailList;
            // Needs a non-empty detailList whose last entry has a numeric createTime; an empty
            // list throws IndexOutOfBoundsException. Clearing loadMore first sends later page-data
            // events in FeedbackDetailAction down the end-anchored branch.
            activity.lastDetailCreateTime = Long.parseLong(arrayList.get(arrayList.size() - 1).getCreateTime());
            ((FeedbackDetailPresenter) activity.presenter).getFeedbackDetail(activity.feedbackQuestion.getId(), activity.viewModel2.pageSize, Long.valueOf(activity.lastDetailCreateTime), (Long) null);
        } else if (code == 102034) {
            activity.photoSourceDialog.clearInput();
            FeedbackReplyDialog feedbackReplyDialog2 = activity.photoSourceDialog;
            if (feedbackReplyDialog2.isShowing()) {
                feedbackReplyDialog2.dismiss();
            }
            // The status field is updated before markFeedbackClosed is called.
            activity.feedbackStatus = 1L;
            activity.markFeedbackClosed();
        }
    }
}
