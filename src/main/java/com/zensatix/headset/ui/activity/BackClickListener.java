/*
 * Each instance has one screen reference set, chosen by the public constructor used, and doClick
 * tests the references in field order and calls the first non-null one.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on iv_back to onViewClicked, which switches on the view id.
 * One constructor per screen that binds it; each click goes to the screen it was made for.
 */
public final class BackClickListener extends DebouncingOnClickListener {
    public final BluetoothConnectHelpActivity activity;
    private final CustomKeyAcitivity customKeyActivity;
    private final FeedBackActivity feedBackActivity;
    private final SoundMoreActivity soundMoreActivity;

    /**
     * Takes all four references so each public constructor fills only its own slot and passes null
     * for the rest.
     */
    private BackClickListener(BluetoothConnectHelpActivity activity, CustomKeyAcitivity customKey,
                              FeedBackActivity feedBack, SoundMoreActivity soundMore) {
        this.activity = activity;
        this.customKeyActivity = customKey;
        this.feedBackActivity = feedBack;
        this.soundMoreActivity = soundMore;
    }

    public BackClickListener(BluetoothConnectHelpActivity activity) {
        this(activity, null, null, null);
    }

    public BackClickListener(CustomKeyAcitivity activity) {
        this(null, activity, null, null);
    }

    public BackClickListener(FeedBackActivity activity) {
        this(null, null, activity, null);
    }

    public BackClickListener(SoundMoreActivity target) {
        this(null, null, null, target);
    }

    @Override
    public final void doClick(View view) {
        if (activity != null) {
            activity.onViewClicked(view);
        } else if (customKeyActivity != null) {
            customKeyActivity.onViewClicked(view);
        } else if (feedBackActivity != null) {
            feedBackActivity.onViewClicked(view);
        } else {
            // Reached when the first three references are null, which is the state the
            // SoundMoreActivity constructor leaves.
            soundMoreActivity.onViewClicked(view);
        }
    }
}
