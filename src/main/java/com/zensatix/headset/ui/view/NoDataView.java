/*
 * Shows a placeholder for empty content, with setters that change its background color and image.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensatix.headset.R;

/**
 * 无数据View
 */
public class NoDataView extends RelativeLayout {
    public final ImageView noDataImage;
    public final RelativeLayout rootLayout;

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.common_view_no_data, this);
        rootLayout = this.findViewById(R.id.rl_no_data_root);
        noDataImage = this.findViewById(R.id.img_no_data);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it before applying it to the root
     * layout.
     */
    public void setNoDataBackground(int bgColor) {
        int color = getResources().getColor(bgColor);
        rootLayout.setBackgroundColor(color);
    }

    /**
     * Takes a drawable resource id for the placeholder image.
     */
    public void setNoDataView(int resId) {
        noDataImage.setImageResource(resId);
    }
}
