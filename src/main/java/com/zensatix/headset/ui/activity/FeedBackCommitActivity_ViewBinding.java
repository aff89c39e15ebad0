/*
 * Connects FeedBackCommitActivity's eight view fields to views in the inflated layout and attaches
 * debounced listeners to the commit and back buttons, both forwarding to onViewClicked. The two
 * clickable views are kept so unbind can remove their listeners. unbind clears the fields and
 * listeners and throws on a second call.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.AddPhotoView;
import com.zensatix.headset.ui.view.LoadingButton;

public class FeedBackCommitActivity_ViewBinding implements Unbinder {
    public FeedBackCommitActivity target;

    public View commitView;

    public View backView;

    public FeedBackCommitActivity_ViewBinding(final FeedBackCommitActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails during binding when the layout lacks the id, and castView
        // fails when the view's class does not match the field type.
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivAdd = Utils.castView(Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd'"), R.id.iv_add, "field 'ivAdd'", AddPhotoView.class);
        target.etContent = Utils.castView(Utils.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'", EditText.class);
        target.etContact = Utils.castView(Utils.findRequiredView(source, R.id.et_contact, "field 'etContact'"), R.id.et_contact, "field 'etContact'", EditText.class);
        // bt_commit is both a field and a click target, so one lookup serves the cast and the
        // listener; the description names both uses for the error that a missing view raises.
        view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
        target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", LoadingButton.class);
        commitView = view;
        view.setOnClickListener(new CommitClickListener(target));
        target.tvIndicator = Utils.castView(Utils.findRequiredView(source, R.id.tv_indicator, "field 'tvIndicator'"), R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.tvProblem = Utils.castView(Utils.findRequiredView(source, R.id.tv_problem, "field 'tvProblem'"), R.id.tv_problem, "field 'tvProblem'", TextView.class);
        target.tvContactWay = Utils.castView(Utils.findRequiredView(source, R.id.tv_contact_way, "field 'tvContactWay'"), R.id.tv_contact_way, "field 'tvContactWay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new CommitBackClickListener(target));
    }

    @Override
    public void unbind() {
        FeedBackCommitActivity target = this.target;
        // target is nulled right after this check, so a repeated unbind throws here instead of
        // clearing the views and listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivAdd = null;
        target.etContent = null;
        target.etContact = null;
        target.btCommit = null;
        target.tvIndicator = null;
        target.tvProblem = null;
        target.tvContactWay = null;

        commitView.setOnClickListener(null);
        commitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
