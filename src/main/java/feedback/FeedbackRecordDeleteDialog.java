/*
 * Fills a result dialog after feedback records are deleted: the icon, message and text color
 * follow the success flag, and the dialog closes itself one second later.
 */
package feedback;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackRecordActivity;

import java.util.concurrent.TimeUnit;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FeedbackRecordDeleteDialog implements PickerDialog.ResultCallback {
    public final FeedbackRecordActivity activity;
    /**
     * Set by the caller from the delete outcome. True selects the success icon, message and dark
     * color; false selects the failure icon, the retry message and its own color.
     */
    public final boolean success;

    public FeedbackRecordDeleteDialog(FeedbackRecordActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment fragment) {
        int index = FeedbackRecordActivity.DEFAULT_TYPE;
        FeedbackRecordActivity activity = this.activity;
        if (success) {
            holder.setPicResource(R.mipmap.icon_sync_contact_finis);
            holder.setText2(R.id.tv_desc, activity.getString(R.string.successfully_deleteed));
            holder.setDescColor(activity.getColor(R.color.color_374158));
        } else {
            holder.setPicResource(R.mipmap.icon_sync_contact_fail);
            holder.setText2(R.id.tv_desc, activity.getString(R.string.failed_to_delete_please_try_again));
            holder.setDescColor(activity.getColor(R.color.color_ff4d4d));
        }
        // Close the dialog after one second on the main thread
        activity.addDisposable(Observable.just(1).delay(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> fragment.dismiss()));
    }
}
