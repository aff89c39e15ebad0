/*
 * Serves the feedback detail screen in two roles. As a dialog callback it fills in the
 * close-feedback confirmation. As a result handler it either opens a tapped picture full screen
 * or, for type 1, answers a page-data event by asking the presenter for detail entries. Which
 * anchor is sent depends on whether the list is empty and on the view model's loadMore flag.
 */
package feedback;

import android.content.Intent;
import android.text.TextUtils;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.FeedbackDetailBean;
import com.zensatix.headset.bean.RefreshBean;
import com.zensatix.headset.mvp.presenter.FeedbackDetailPresenter;
import com.zensatix.headset.ui.activity.ClickActionListener;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailPictureActivity;

import java.util.ArrayList;

import app.callbacks.BaseDialogFragment;
import app.listener.ActivityResultHandler;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener.DialogDismissClickListener2;

public final class FeedbackDetailAction implements PickerDialog.ResultCallback, ActivityResultHandler {
    public final int type;
    public final FeedbackDetailActivity activity;

    public FeedbackDetailAction(FeedbackDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment fragment) {
        int index = FeedbackDetailActivity.DEFAULT_MODE;
        FeedbackDetailActivity activity = this.activity;
        holder.setText2(R.id.tv_title, activity.getString(R.string.off));
        holder.setText2(R.id.tv_desc, activity.getString(R.string.feedback_details_off_tip));
        // Confirm gets a kind 2 ClickActionListener tied to this dialog; cancel only dismisses it.
        holder.setOnClick(R.id.bt_comfirm, new ClickActionListener( 2 , activity, fragment));
        holder.setOnClick(R.id.bt_cancel, new DialogDismissClickListener2(fragment, 3));
    }

    @Override
    public final void onResult(Object result) {
        // Any type other than 1 treats the result as an image URL String.
        switch (type) {
            default:
                String url = (String) result;
                int index = FeedbackDetailActivity.DEFAULT_MODE;
                FeedbackDetailActivity activity = this.activity;
                // The picture screen reads the URL from the img_url extra.
                activity.startActivity(new Intent(activity.host, FeedbackDetailPictureActivity.class).putExtra("img_url", url));
                break;

            case 1:
                RefreshBean bean = (RefreshBean) result;
                int index3 = FeedbackDetailActivity.DEFAULT_MODE;
                FeedbackDetailActivity activity3 = this.activity;
                // Any other action is ignored.
                if (TextUtils.equals(bean.getAction(), "GET_PAGE_DATA")) {
                    int state = activity3.detailList.isEmpty() ? 1 : 0;
                    // An empty list asks for a first page with loadMore cleared, so no createTime
                    // has to be read.
                    if (state != 0) {
                        activity3.viewModel2.loadMore = false;
                        activity3.requestDetailList();
                    } else if (activity3.viewModel2.loadMore) {
                        // Load entries newer than the first one shown
                        activity3.lastDetailCreateTime = 0L;
                        // createTime must be a numeric string, or Long.parseLong throws
                        // NumberFormatException. The first entry's time goes in the fourth
                        // argument, and the third stays null.
                        Long parseLong = Long.parseLong(activity3.detailList.get(0).getCreateTime());
                        ((FeedbackDetailPresenter) activity3.presenter).getFeedbackDetail(activity3.feedbackQuestion.getId(), activity3.viewModel2.pageSize, (Long) null, parseLong);
                    } else {
                        ArrayList<FeedbackDetailBean> arrayList = activity3.detailList;
                        // Otherwise the last entry's time is stored in lastDetailCreateTime and
                        // passed as the third argument with the fourth null, so the request is
                        // anchored at the end of the list instead of its start.
                        activity3.lastDetailCreateTime = Long.parseLong(arrayList.get(arrayList.size() - 1).getCreateTime());
                        ((FeedbackDetailPresenter) activity3.presenter).getFeedbackDetail(activity3.feedbackQuestion.getId(), activity3.viewModel2.pageSize, Long.valueOf(activity3.lastDetailCreateTime), (Long) null);
                    }
                }
                break;
        }
    }
}
