package com.zensatix.headset.ui.activity;

import android.view.View;

/**
 * Click listener of a screen's own controls. action picks the branch, and target must be the type
 * that branch casts to.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ActivityClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 2:
                // The guide opened from a settings screen goes back to it.
                ((GuideActivity) target).finish();
                break;
            default:
                // The delete icon clears the nickname being edited.
                ((NicknameEditActivity) target).et_nickname.setText("");
                break;
        }
    }
}
