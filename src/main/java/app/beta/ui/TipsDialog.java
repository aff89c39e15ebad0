/*
 * Shows a tip in the dialog layout that BetaDialog builds in code: a text view tagged
 * beta_tip_message is added to the content column, and the title and message texts come from
 * BetaStrings. The cancel and confirm buttons are set up through showButtons with ClickAction
 * handlers, and the confirm handler also receives tipsInfo.
 */
package app.beta.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.beta.model.TipsInfo;
import app.beta.text.BetaStrings;
import app.crash.util.Logger;
import app.ui.listener3.BetaManager;
import app.ui.listener3.ClickAction;

public class TipsDialog extends BetaDialog {
    /**
     * Read once, when onCreateView builds the confirm action, so it must be assigned before the
     * view is created; a later assignment does not reach that action.
     */
    public TipsInfo tipsInfo;
    public TextView tipsView;

    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup layGroup, Bundle bundle) {
        BetaManager.instance.getClass();
        // Setting 0 before calling super makes the base class build the layout in code, which
        // creates contentLayout for the addView below.
        this.layoutId = 0;
        View rootview = super.onCreateView(inflater, layGroup, bundle);
        if (this.layoutId == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            this.tipsView = new TextView(this.activity);
            this.tipsView.setLayoutParams(layoutParams);
            this.theme.getClass();
            this.tipsView.setTextColor(Color.parseColor("#757575"));
            this.tipsView.setTextSize(16.0F);
            this.tipsView.setTag("beta_tip_message");
            this.contentLayout.addView(this.tipsView);
        } else if (rootview != null) {
            this.tipsView = (TextView)rootview.findViewWithTag("beta_tip_message");
        }

        // Any exception while setting the texts or posting the buttons is logged and the root view
        // is still returned; the layout hint is logged only when a custom layout id is set.
        try {
            this.tipsView.setText(BetaStrings.tipsMessage);
            this.titleView.setText(BetaStrings.tipsTitle);
            this.showButtons(BetaStrings.tipsCancelButtonText, new ClickAction(2, this), BetaStrings.tipsConfirmButtonText, new ClickAction(3, this, this.tipsInfo));
        } catch (Exception exception) {
            if (this.layoutId != 0) {
                Logger.logMessage(3, "please confirm your argument: [Beta.tipsDialogLayoutId] is correct");
            }

            if (!Logger.logThrowable(3, exception)) {
                exception.printStackTrace();
            }
        }

        return rootview;
    }

    @Override
    public final void onDestroyView() {
        // super clears the shared view fields first, and then this class's own view reference is
        // cleared.
        super.onDestroyView();
        this.tipsView = null;
    }
}
