/*
 * Serves the feedback detail screen in two roles. As a dialog callback it shows a submitting
 * message with a rotating icon. As a result handler it passes an IntentBean result to the
 * activity's handleItemIntent.
 */
package feedback;

import android.animation.ObjectAnimator;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.IntentBean;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;

import app.callbacks.BaseDialogFragment;
import app.listener.ActivityResultHandler;
import app.ui.PickerDialog;
import app.ui.ViewHolder;

public final class FeedbackDetailLoadingHandler implements ActivityResultHandler, PickerDialog.ResultCallback {
    public final FeedbackDetailActivity activity;

    public FeedbackDetailLoadingHandler(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment fragment) {
        int index = FeedbackDetailActivity.DEFAULT_MODE;
        FeedbackDetailActivity activity = this.activity;
        holder.setPicResource(R.mipmap.icon_feedback_loading);
        holder.setText2(R.id.tv_desc, activity.getString(R.string.being_submitted));
        // Spin the loading icon endlessly
        holder.animator = ObjectAnimator.ofFloat(holder.findView(R.id.img_pic), "rotation", 0.0f, 360.0f);
        holder.animator.setDuration(2000L);
        holder.animator.setRepeatCount(-1);
        holder.animator.setRepeatMode(1);
        holder.animator.start();
    }

    @Override
    public final void onResult(Object obj) {
        // The result must be an IntentBean; anything else throws ClassCastException.
        IntentBean itemIntent = (IntentBean) obj;
        int index = FeedbackDetailActivity.DEFAULT_MODE;
        FeedbackDetailActivity activity = this.activity;
        activity.handleItemIntent(itemIntent);
    }
}
