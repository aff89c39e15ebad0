package com.zensatix.headset.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zensatix.headset.R;

import header.MaterialHeader;

import progress.ProgressDrawable;

import content.ContextCompat;

public class BaseMaterialHeader extends MaterialHeader {

    public BaseMaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int background = R.color.white;
        circleView.setBackgroundColor(ContextCompat.getColor(getContext(), background));
        int[] colors = new int[]{R.color.color_black};
        int[] colorValues = new int[1];
        int color = colorValues[0] = ContextCompat.getColor(getContext(), colors[0]);
        // Apply the color scheme directly to the progress ring, starting at the first color
        ProgressDrawable.Ring ring = progressDrawable.ring;
        ring.colors = colorValues;
        ring.colorIndex = 0;
        ring.currentColor = color;
    }

}
