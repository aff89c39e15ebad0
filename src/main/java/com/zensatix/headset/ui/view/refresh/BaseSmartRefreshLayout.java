package com.zensatix.headset.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import layout.SmartRefreshCore;

public class BaseSmartRefreshLayout extends SmartRefreshCore {

    public BaseSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
