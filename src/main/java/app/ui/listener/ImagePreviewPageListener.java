/*
 * Keeps the preview's page counter and selection UI in step with the ViewPager; only page
 * selection is handled, and the scroll callbacks are ignored.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.zensatix.headset.ui.activity.ImagePreviewActivity;

/** Updates the page indicator and selection state when a page is selected. */
public final class ImagePreviewPageListener implements ViewPager.OnPageChangeListener {
    public final ImagePreviewActivity activity;

    public ImagePreviewPageListener(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        ImagePreviewActivity imagePreviewActivity = this.activity;
        // The position is zero-based, so the counter shows it plus one: selecting position 2 of 5
        // images reads "3/5".
        imagePreviewActivity.indicatorText.setText((position + 1) + "/" + imagePreviewActivity.images.size());
        // Passes the image now on screen, so the selection state shown is the one for that image.
        imagePreviewActivity.updateSelectionUi(imagePreviewActivity.images.get(position));
    }
}
