/*
 * A dialog fragment that hands its view binding and its dismissal to optional callbacks. Callers
 * set up the dialog by assigning callback and dismissListener rather than by subclassing.
 */
package app.ui;

import android.content.DialogInterface;

import app.callbacks.BaseDialogFragment;

public class PickerDialog extends BaseDialogFragment {
    public ResultCallback callback;
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public final void bindView(ViewHolder helper, BaseDialogFragment dialog) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(helper, dialog);
        }
    }

    @Override
    public final int getLayoutId() {
        // Returns the inherited layoutId field, so the layout is whatever value was assigned to
        // it.
        return layoutId;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the optional listener; a null listener is skipped.
        super.onDismiss(dialog);
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public interface ResultCallback {
        void onResult(ViewHolder helper, BaseDialogFragment dialog);
    }
}
