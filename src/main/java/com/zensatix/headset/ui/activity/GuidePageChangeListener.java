/*
 * Keeps the guide screen's controls in step with its pager. While the pager scrolls, the skip
 * button's text changes on the last page, and on each page selection the matching indicator dot is
 * highlighted. Every child of the indicator layout is cast to AppCompatImageView, and child i
 * stands for page i.
 */
package com.zensatix.headset.ui.activity;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.zensatix.headset.R;

public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    public final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        final GuideActivity self = activity;
        // When the guide was opened from settings, the skip button's text is left alone.
        if (!self.fromSetting) {
            // With no adapter the count is 0, so the last-page test compares against -1, which no
            // position can match, and the button keeps the skip text.
            int totalCount = self.mainViewPager.getAdapter() != null ?
                    self.mainViewPager.getAdapter().getCount() : 0;
            if (position == totalCount - 1) {
                self.skipButton.setText(R.string.enter_main_page);
            } else {
                self.skipButton.setText(R.string.jump_over);
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        final GuideActivity self = activity;
        int childCount = self.inLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AppCompatImageView imageView = (AppCompatImageView) (self.inLinearLayout.getChildAt(i));
            // Only the child at the selected index gets the selected drawable; all other children
            // are reset to gray.
            if (i == position) {
                imageView.setImageResource(R.drawable.guide_select_dot_shape);
            } else {
                imageView.setImageResource(R.drawable.guide_gray_dot);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
