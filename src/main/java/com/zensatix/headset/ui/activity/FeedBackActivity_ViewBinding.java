/*
 * Wires FeedBackActivity's title field and three click targets to views found in the inflated
 * layout, and undoes that on unbind. Each clickable view is kept in a field so unbind can detach
 * its listener, and all three listeners forward to the same onViewClicked.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    public FeedBackActivity target;

    public View backView;

    public View categoryView;

    public View commonProblemView;

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time when the layout lacks the id, so a renamed or
        // removed view shows up at once instead of as a later null field.
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new BackClickListener(target));
        view = Utils.findRequiredView(source, R.id.cl_category, "method 'onViewClicked'");
        categoryView = view;
        view.setOnClickListener(new CategoryClickListener(target));
        view = Utils.findRequiredView(source, R.id.cl_common_problem, "method 'onViewClicked'");
        commonProblemView = view;
        view.setOnClickListener(new CommonProblemClickListener(target));
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // target is nulled just below, so a second unbind throws here instead of clearing the
        // views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        backView.setOnClickListener(null);
        backView = null;
        categoryView.setOnClickListener(null);
        categoryView = null;
        commonProblemView.setOnClickListener(null);
        commonProblemView = null;
    }
}
