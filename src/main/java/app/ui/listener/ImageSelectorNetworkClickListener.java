/*
 * Confirms the picker's selection on click, and skips any click that ClickUtil.isFastClick flags
 * as too quick.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import app.util4.ClickUtil;

/**
 * 点击后确认图片选择, 忽略快速重复点击.
 */
public final class ImageSelectorNetworkClickListener implements View.OnClickListener {

    private final ImageSelectorActivity activity;

    public ImageSelectorNetworkClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A flagged click returns before confirmSelection, so it never confirms.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int DEFAULT_FLAG = ImageSelectorActivity.DEFAULT_FLAG;
        activity.confirmSelection();
    }
}
