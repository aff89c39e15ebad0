/*
 * Click handler with two branches. Action 0 closes a confirmation dialog and submits an
 * account-cancellation request with the trimmed auth code. Action 1 forwards a music item tap from
 * an adapter to the adapter's listener.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.ui.adapter.MoreMusicAdapter;

import app.callbacks.BaseDialogFragment;
import app.util4.ClickUtil;

/**
 * Shared listener where the types of target and extra depend on action (0 or 1).
 */
public final class DialogOrSnackbarClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object extra;

    public DialogOrSnackbarClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        // Any action other than 0 or 1 does nothing.
        switch (action) {
            case 0:
                final AccountLogoutActivity activity0 = (AccountLogoutActivity) target;
                final BaseDialogFragment dialog0 = (BaseDialogFragment) extra;
                // The dialog is dismissed before the loading state and the cancel request start.
                dialog0.dismiss();
                final String code = ClickUtil.trimText(activity0.etAuthcode.getText().toString());
                activity0.btnSure.startLoading();
                activity0.presenter.cancelAccount(code);
                break;
            case 1:
                final MoreMusicAdapter adapter1 = (MoreMusicAdapter) target;
                final MusicBean music = (MusicBean) extra;
                // When no music listener is set, the tap is a no-op.
                if (adapter1.musicClickListener != null) {
                    adapter1.musicClickListener.onMusicClick(v, music);
                    return;
                } else {
                    return;
                }
        }
    }
}
