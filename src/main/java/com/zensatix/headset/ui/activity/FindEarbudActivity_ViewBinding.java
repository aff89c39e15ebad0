/*
 * Binds the views of FindEarbudActivity to its @BindView fields: the constructor finds each view
 * by id under the given root and casts it to the field's type, and unbind sets those fields back
 * to null. Sharing the package lets it assign those package-private fields directly. A missing or
 * wrongly typed view fails at construction, and a second unbind throws.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.DragView;

import butterknife.internal.Utils;

public class FindEarbudActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding that was already
     * released.
     */
    public FindEarbudActivity target;

    public FindEarbudActivity_ViewBinding(FindEarbudActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBase = Utils.castView(Utils.findRequiredView(source, R.id.iv_base, "field 'ivBase'"), R.id.iv_base, "field 'ivBase'", ImageView.class);
        target.ivLocation = Utils.castView(Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation'"), R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.ivScan = Utils.castView(Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan'"), R.id.iv_scan, "field 'ivScan'", ImageView.class);
        target.ivPeople = Utils.castView(Utils.findRequiredView(source, R.id.iv_people, "field 'ivPeople'"), R.id.iv_people, "field 'ivPeople'", ImageView.class);
        target.tvHint = Utils.castView(Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.btExit = Utils.castView(Utils.findRequiredView(source, R.id.bt_exit, "field 'btExit'"), R.id.bt_exit, "field 'btExit'", Button.class);
        target.ivHelp = Utils.castView(Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp'"), R.id.iv_help, "field 'ivHelp'", ImageView.class);
        // DragView is the app's own view class, and castView checks that the inflated view is an
        // instance of it.
        target.dvDrag = Utils.castView(Utils.findRequiredView(source, R.id.dv_drag, "field 'dvDrag'"), R.id.dv_drag, "field 'dvDrag'", DragView.class);
    }

    @Override
    public final void unbind() {
        FindEarbudActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so the null check above catches any repeat call.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivBase = null;
        target.ivLocation = null;
        target.ivScan = null;
        target.ivPeople = null;
        target.tvHint = null;
        target.btExit = null;
        target.ivHelp = null;
        target.dvDrag = null;
    }
}
