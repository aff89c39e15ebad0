/*
 * Finishes ImageSelectorActivity on click, without setting a result here or checking the
 * selection.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.ui.activity.ImageSelectorActivity;

/**
 * 点击后关闭 ImageSelectorActivity.
 */
public final class ImageSelectorCloseListener implements View.OnClickListener {

    private final ImageSelectorActivity activity;

    public ImageSelectorCloseListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // There is no fast-click filter here, unlike the confirm listener.
        activity.finish();
    }
}
