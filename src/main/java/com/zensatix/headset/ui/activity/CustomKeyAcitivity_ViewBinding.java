/*
 * Binds CustomKeyAcitivity's @BindView fields and click handlers to views under source, in the
 * manner of Butter Knife binders. The constructor finds each required view (Utils.findRequiredView
 * throws when the id is absent) and casts it into the activity field. It then attaches one
 * DebouncingOnClickListener subclass per clickable view, and each forwards to onViewClicked. The
 * clickable views are also kept in this object's fields so unbind can detach their listeners;
 * unbind clears both sides and may succeed only once.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class CustomKeyAcitivity_ViewBinding implements Unbinder {
    public CustomKeyAcitivity_ViewBinding(final CustomKeyAcitivity activity, View source) {
        this.target = activity;
        activity.clLeft = Utils.castView(Utils.findRequiredView(source, R.id.cl_left, "field 'clLeft'"),
                R.id.cl_left, "field 'clLeft'", ConstraintLayout.class);
        activity.clRight = Utils.castView(Utils.findRequiredView(source, R.id.cl_right, "field 'clRight'"),
                R.id.cl_right, "field 'clRight'", ConstraintLayout.class);
        // iv_reset is both a bound field and a click target, so the one found view is cast into
        // the field and also kept as resetView.
        View view1 = Utils.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'onViewClicked'");
        activity.ivReset = Utils.castView(view1, R.id.iv_reset, "field 'ivReset'", ImageView.class);
        resetView = view1;
        view1.setOnClickListener(new ResetClickListener(activity));
        activity.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),
                R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new BackClickListener(activity));
        activity.tvLeftDoubleClickOperation = Utils.castView(Utils.findRequiredView(source, R.id.tv_left_double_click_operation,
                "field 'tvLeftDoubleClickOperation'"), R.id.tv_left_double_click_operation, "field 'tvLeftDoubleClickOperation'", TextView.class);
        activity.tvLeftLongTouchOperate = Utils.castView(Utils.findRequiredView(source, R.id.tv_left_long_touch_operate,
                "field 'tvLeftLongTouchOperate'"), R.id.tv_left_long_touch_operate, "field 'tvLeftLongTouchOperate'", TextView.class);
        activity.tvRightDoubleClickOperation = Utils.castView(Utils.findRequiredView(source, R.id.tv_right_double_click_operation,
                "field 'tvRightDoubleClickOperation'"), R.id.tv_right_double_click_operation, "field 'tvRightDoubleClickOperation'", TextView.class);
        activity.tvRightLongTouchOperate = Utils.castView(Utils.findRequiredView(source, R.id.tv_right_long_touch_operate,
                "field 'tvRightLongTouchOperate'"), R.id.tv_right_long_touch_operate, "field 'tvRightLongTouchOperate'", TextView.class);
        // view1 is reused for the four row containers, which are click targets without activity
        // fields. Each is stored in its own field so unbind can reach it.
        view1 = Utils.findRequiredView(source, R.id.rl_left_double_click, "method 'onViewClicked'");
        leftDoubleClickView = view1;
        view1.setOnClickListener(new LeftDoubleClickListener(activity));
        view1 = Utils.findRequiredView(source, R.id.rl_left_long_touch, "method 'onViewClicked'");
        leftLongTouchView = view1;
        view1.setOnClickListener(new LeftLongTouchListener(activity));
        view1 = Utils.findRequiredView(source, R.id.rl_right_double_click, "method 'onViewClicked'");
        rightDoubleClickView = view1;
        view1.setOnClickListener(new RightDoubleClickListener(activity));
        view1 = Utils.findRequiredView(source, R.id.rl_right_long_touch, "method 'onViewClicked'");
        rightLongTouchView = view1;
        view1.setOnClickListener(new RightLongTouchListener(activity));
    }

    @Override
    public final void unbind() {
        // A second call finds target null and throws IllegalStateException, so unbind must be
        // called exactly once.
        CustomKeyAcitivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.clLeft = null;
            target.clRight = null;
            target.ivReset = null;
            target.tvTitle = null;
            target.ivBack = null;
            target.tvLeftDoubleClickOperation = null;
            target.tvLeftLongTouchOperate = null;
            target.tvRightDoubleClickOperation = null;
            target.tvRightLongTouchOperate = null;
            // Setting the listeners to null removes the views' references to listener objects that
            // hold the activity.
            resetView.setOnClickListener(null);
            resetView = null;
            backView.setOnClickListener(null);
            backView = null;
            leftDoubleClickView.setOnClickListener(null);
            leftDoubleClickView = null;
            leftLongTouchView.setOnClickListener(null);
            leftLongTouchView = null;
            rightDoubleClickView.setOnClickListener(null);
            rightDoubleClickView = null;
            rightLongTouchView.setOnClickListener(null);
            rightLongTouchView = null;
        }
    }

    /**
     * Non-null from construction until unbind, and unbind's null check treats null as already
     * cleared.
     */
    public CustomKeyAcitivity target;

    public View resetView;

    public View backView;

    public View leftDoubleClickView;

    public View leftLongTouchView;

    public View rightDoubleClickView;

    public View rightLongTouchView;
}
