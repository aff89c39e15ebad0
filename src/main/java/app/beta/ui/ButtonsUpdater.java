/*
 * A Runnable posted by BetaDialog.showButtons that later shows the dialog's buttons, sets their
 * text and attaches the given ClickAction handlers as click listeners. It runs only while both
 * button views exist and leaves a button untouched when its text is null.
 */
package app.beta.ui;

import android.view.View;

import app.ui.listener3.ClickAction;

public final class ButtonsUpdater implements Runnable {
    public final View.OnClickListener cancelListener;
    public final View.OnClickListener confirmListener;
    public final String cancelText;
    public final String confirmText;
    public final BetaDialog owner;
    public ButtonsUpdater(BetaDialog owner, String cancelText, ClickAction cancelAction, String confirmText, ClickAction confirmAction) {
        this.owner=owner;
        this.cancelText=cancelText;
        this.cancelListener=cancelAction;
        this.confirmText=confirmText;
        this.confirmListener=confirmAction;
    }

    @Override
    public final void run() {
        // The buttons are null before onCreateView and after onDestroyView, so a late run does
        // nothing.
        if (owner.cancelButton != null && owner.confirmButton != null) {
            if (cancelText != null) {
                owner.cancelButton.setVisibility(View.VISIBLE);
                // In style 2 the cancel button is the drawn close icon, so it gets no text but
                // still gets the click listener below.
                if (owner.layoutStyle != 2) {
                    owner.cancelButton.setText(cancelText);

                    if (owner.layoutId == 0) {
                        // A mode 2 PreDrawTask is attached with arguments layout style, button and
                        // 1, and only for the layout built in code.
                        owner.cancelButton.getViewTreeObserver().addOnPreDrawListener(new PreDrawTask(2, owner.layoutStyle, owner.cancelButton, 1));
                    }
                }

                owner.cancelButton.setOnClickListener(cancelListener);
            }

            if (confirmText != null) {
                owner.confirmButton.setVisibility(View.VISIBLE);
                owner.confirmButton.setText(confirmText);
                owner.confirmButton.setOnClickListener(confirmListener);
                if (owner.layoutId == 0) {
                    owner.confirmButton.getViewTreeObserver().addOnPreDrawListener(new PreDrawTask(2, owner.layoutStyle, owner.confirmButton, 1));
                }

                owner.confirmButton.requestFocus();
            }

        }
    }
}
