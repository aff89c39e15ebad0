/*
 * Calls GsensorTestActivity.onViewClicked when the send view is clicked. The view is not passed
 * on, and repeated clicks are filtered twice: once by the debouncing base class and once by the
 * activity's isFastClick check.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SendClickListener extends DebouncingOnClickListener {
    public final GsensorTestActivity activity;

    public SendClickListener(GsensorTestActivity gsensorTestActivity) {
        activity = gsensorTestActivity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked();
    }
}
