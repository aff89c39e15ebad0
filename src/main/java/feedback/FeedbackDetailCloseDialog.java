/*
 * Fills a result dialog after an attempt to close a feedback item: the icon, message and text
 * color follow the success flag, and the dialog then dismisses itself.
 */
package feedback;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;

import java.util.concurrent.TimeUnit;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FeedbackDetailCloseDialog implements PickerDialog.ResultCallback {
    public final FeedbackDetailActivity activity;
    /**
     * Set by the caller; it picks which icon, string and color are shown.
     */
    public final boolean success;

    public FeedbackDetailCloseDialog(FeedbackDetailActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment fragment) {
        int index = FeedbackDetailActivity.DEFAULT_MODE;
        FeedbackDetailActivity activity = this.activity;
        if (success) {
            holder.setPicResource(R.mipmap.icon_sync_contact_finis);
            holder.setText2(R.id.tv_desc, activity.getString(R.string.close_success));
            holder.setDescColor(activity.getColor(R.color.color_374158));
        } else {
            holder.setPicResource(R.mipmap.icon_sync_contact_fail);
            holder.setText2(R.id.tv_desc, activity.getString(R.string.close_failure));
            holder.setDescColor(activity.getColor(R.color.color_ff4d4d));
        }
        // Close the dialog after one second on the main thread
        activity.addDisposable(Observable.just(1).delay(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> fragment.dismiss()));
    }
}
