/*
 * Gives the refresh library's Material header a white progress-circle background and a single
 * black ring colour, both resolved from app resources when the view is built.
 */
package com.zensatix.headset.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zensatix.headset.R;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.header.MaterialHeader;

public class BaseMaterialHeader extends MaterialHeader {

    public BaseMaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int background = R.color.white;
        setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(), background));
        int[] colors = new int[]{R.color.color_black};
        int[] colorValues = new int[1];
        // The chained assignment stores the resolved colour in colorValues[0] and in color at
        // once.
        int color = colorValues[0] = ContextCompat.getColor(getContext(), colors[0]);
        // The progress ring draws in this one colour, starting at the first.
        setColorSchemeColors(color);
    }

}
