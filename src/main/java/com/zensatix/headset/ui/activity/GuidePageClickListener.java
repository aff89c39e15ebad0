/*
 * Jumps the guide pager to the page index fixed at construction whenever the attached view is
 * clicked.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

public final class GuidePageClickListener implements View.OnClickListener {
    public final GuideActivity activity;
    public final int position;

    public GuidePageClickListener(GuideActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        activity.mainViewPager.setCurrentItem(position);
    }
}
