/*
 * Animator listener for hiding the reminder time and cycle rows. When the animation ends, both
 * rows become INVISIBLE. When it is cancelled, both are made VISIBLE again. Each callback acts
 * only when both views are non-null.
 */
package com.zensatix.headset.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SleepReminderTimeLayoutHideListener extends AnimatorListenerAdapter {
    public final SleepReminderActivity activity;

    public SleepReminderTimeLayoutHideListener(SleepReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (activity.rlReminderTimeLayout != null && activity.rlReminderCycleLayout != null) {
            activity.rlReminderTimeLayout.setVisibility(View.VISIBLE);
            activity.rlReminderCycleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.rlReminderTimeLayout != null && activity.rlReminderCycleLayout != null) {
            // INVISIBLE rather than GONE, so the rows keep their space in the layout.
            activity.rlReminderTimeLayout.setVisibility(View.INVISIBLE);
            activity.rlReminderCycleLayout.setVisibility(View.INVISIBLE);
        }
    }
}
