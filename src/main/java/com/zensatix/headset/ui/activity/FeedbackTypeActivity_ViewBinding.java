/*
 * Wires the views of FeedbackTypeActivity to its @BindView fields: the constructor looks each view
 * up by id under the given root and stores it on the activity, and unbind sets those fields back
 * to null. It sits in the same package because it assigns the activity's package-private fields
 * directly. The constructor must run after the layout is inflated, and unbind may be called only
 * once per binding.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class FeedbackTypeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as proof that the bindings were
     * already released.
     */
    public FeedbackTypeActivity target;

    public FeedbackTypeActivity_ViewBinding(FeedbackTypeActivity target, View source) {
        this.target = target;

        // findRequiredView throws, naming the field, when the id is absent from the layout, and
        // castView throws when the view is not the expected class, so a broken layout fails here
        // at bind time rather than later as a null field.
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llS10 = Utils.castView(Utils.findRequiredView(source, R.id.ll_s10, "field 'llS10'"), R.id.ll_s10, "field 'llS10'", LinearLayout.class);
        target.llF20Pro = Utils.castView(Utils.findRequiredView(source, R.id.ll_f20_pro, "field 'llF20Pro'"), R.id.ll_f20_pro, "field 'llF20Pro'", LinearLayout.class);
        target.llT1 = Utils.castView(Utils.findRequiredView(source, R.id.ll_t1, "field 'llT1'"), R.id.ll_t1, "field 'llT1'", LinearLayout.class);
        target.llApp = Utils.castView(Utils.findRequiredView(source, R.id.ll_app, "field 'llApp'"), R.id.ll_app, "field 'llApp'", LinearLayout.class);
        target.llHolo10 = Utils.castView(Utils.findRequiredView(source, R.id.ll_holo_10, "field 'llHolo10'"), R.id.ll_holo_10, "field 'llHolo10'", LinearLayout.class);
        target.llHolo20 = Utils.castView(Utils.findRequiredView(source, R.id.ll_holo_20, "field 'llHolo20'"), R.id.ll_holo_20, "field 'llHolo20'", LinearLayout.class);
        target.llPl10 = Utils.castView(Utils.findRequiredView(source, R.id.ll_pl10, "field 'llPl10'"), R.id.ll_pl10, "field 'llPl10'", LinearLayout.class);
        target.llAqua10 = Utils.castView(Utils.findRequiredView(source, R.id.ll_aqua10, "field 'llAqua10'"), R.id.ll_aqua10, "field 'llAqua10'", LinearLayout.class);
        target.llOE10 = Utils.castView(Utils.findRequiredView(source, R.id.ll_oe_10, "field 'llOE10'"), R.id.ll_oe_10, "field 'llOE10'", LinearLayout.class);
        target.llPL20 = Utils.castView(Utils.findRequiredView(source, R.id.ll_pl_20, "field 'llPL20'"), R.id.ll_pl_20, "field 'llPL20'", LinearLayout.class);
        // No cast is needed because the field is declared as a plain View.
        target.vFeedbackNew = Utils.findRequiredView(source, R.id.v_feedback_new, "field 'vFeedbackNew'");
        target.iv_back_placeholder = Utils.castView(Utils.findRequiredView(source, R.id.iv_back_placeholder, "field 'iv_back_placeholder'"), R.id.iv_back_placeholder, "field 'iv_back_placeholder'", AppCompatImageView.class);
    }

    @Override
    public final void unbind() {
        FeedbackTypeActivity target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference lets the activity be collected even if this binding object
        // outlives it.
        this.target = null;

        target.tvTitle = null;
        target.llS10 = null;
        target.llF20Pro = null;
        target.llT1 = null;
        target.llApp = null;
        target.llHolo10 = null;
        target.llHolo20 = null;
        target.llPl10 = null;
        target.llAqua10 = null;
        target.llOE10 = null;
        target.llPL20 = null;
        target.vFeedbackNew = null;
        target.iv_back_placeholder = null;
    }
}
