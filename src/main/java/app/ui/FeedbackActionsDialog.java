/*
 * Forwards taps on the menu's views to a registered result handler as the clicked view's id.
 * Clicks that ClickUtil judges too fast are dropped, as is any click made before a handler is set.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.binding.TestMenuBaseBinding;
import app.callbacks.ServerUrlConfigDialog;
import app.util4.ClickUtil;
import app.listener.ActivityResultHandler;

public final class FeedbackActionsDialog extends ServerUrlConfigDialog implements View.OnClickListener {
    public TestMenuBaseBinding binding;
    public ActivityResultHandler intentListener;

    public FeedbackActionsDialog(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View view) {
        if (!ClickUtil.isFastClick()) {
            int id = view.getId();
            if (this.intentListener != null) {
                this.intentListener.onResult(id);
            }
        }
    }

    /**
     * Replaces any earlier handler; passing null stops forwarding.
     */
    public void setOnIntentListener(ActivityResultHandler listener) {
        this.intentListener = listener;
    }
}
