/*
 * Subclasses the refresh library's classic footer without changes, keeping the two-argument
 * constructor that layout XML inflation needs.
 */
package com.zensatix.headset.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public class BaseClassicsFooter extends ClassicsFooter {

    public BaseClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
