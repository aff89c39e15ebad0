package framework;

import app.callbacks.BaseDialogFragment;
import app.callbacks.UiDispatcher;
import app.ui.PickerDialog;
import app.ui.ViewHolder;

/**
 * Fills a dialog's views; {@code kind} picks the dialog and {@code target} is the screen that
 * opened it.
 */
public final class DialogViewCallback implements PickerDialog.ResultCallback {
    public final int kind;
    public final Object target;

    public DialogViewCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment dialog) {
        switch (this.kind) {
            case 1:
            default:
                // The agreement and privacy dialog of the login screen, built by UiDispatcher's
                // kind 1 (linked terms, agree and refuse buttons).
                new UiDispatcher(1, this.target).onResult(holder, dialog);
        }
    }
}
