/*
 * Animator listener for showing the reminder time and cycle rows. Both rows are made VISIBLE when
 * the animation starts, so they can be seen while it runs, and they go back to INVISIBLE if it is
 * cancelled. Each callback acts only when both views are non-null.
 */
package com.zensatix.headset.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SleepReminderTimeLayoutToggleListener extends AnimatorListenerAdapter {
    public final SleepReminderActivity activity;

    public SleepReminderTimeLayoutToggleListener(SleepReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (activity.rlReminderTimeLayout != null && activity.rlReminderCycleLayout != null) {
            activity.rlReminderTimeLayout.setVisibility(View.VISIBLE);
            activity.rlReminderCycleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (activity.rlReminderTimeLayout != null && activity.rlReminderCycleLayout != null) {
            activity.rlReminderTimeLayout.setVisibility(View.INVISIBLE);
            activity.rlReminderCycleLayout.setVisibility(View.INVISIBLE);
        }
    }
}
