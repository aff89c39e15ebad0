/*
 * Inflates the network error layout into this container.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zensatix.headset.R;

/**
 * 网络请求错误View
 */
public class NetErrorView extends RelativeLayout {

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.common_view_net_error, this);
    }
}
