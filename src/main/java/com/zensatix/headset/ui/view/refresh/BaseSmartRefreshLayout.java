/*
 * Subclasses the refresh library's layout without changes, keeping the two-argument constructor
 * used when it is inflated from XML.
 */
package com.zensatix.headset.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseSmartRefreshLayout extends SmartRefreshLayout {

    public BaseSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
