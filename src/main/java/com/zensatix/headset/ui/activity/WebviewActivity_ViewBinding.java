/*
 * Binds the activity's four view fields to their layout ids when constructed and clears them in
 * unbind. Utils.findRequiredView throws when an id is absent from the view tree, and castView
 * throws when the view found is not the expected class, so a layout change that drops or retypes
 * one of these views fails at bind time. unbind works once: it sets activity to null, and a second
 * call throws IllegalStateException.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class WebviewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as already cleared.
     */
    public WebviewActivity activity;

    public WebviewActivity_ViewBinding(WebviewActivity target, View v) {
        this.activity = target;
        // field 'tvTitle'
        target.tvTitle = Utils.castView(Utils.findRequiredView(v, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        // field 'ivMore'
        target.ivMore = Utils.castView(Utils.findRequiredView(v, R.id.iv_back_placeholder, "field 'ivMore'"), R.id.iv_back_placeholder, "field 'ivMore'", ImageView.class);
        // field 'llNoNet'
        target.llNoNet = Utils.castView(Utils.findRequiredView(v, R.id.ll_no_net, "field 'llNoNet'"), R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
        // field 'progressBar'
        target.progressBar = Utils.castView(Utils.findRequiredView(v, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public final void unbind() {
        WebviewActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // field 'tvTitle'
        activity.tvTitle = null;
        // field 'ivMore'
        activity.ivMore = null;
        // field 'llNoNet'
        activity.llNoNet = null;
        // field 'progressBar'
        activity.progressBar = null;
    }
}
