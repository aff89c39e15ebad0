/*
 * Binds SoundMoreActivity to its layout. It stores the title, the version text, the common-problem
 * row and the divider on the activity, and gives each of four views a click listener that forwards
 * to onViewClicked. The back, help and guide views get listeners but no field on the activity. The
 * binding therefore keeps all four clickable views itself, so that unbind can remove their
 * listeners.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.SettingItemView;

import butterknife.internal.Utils;

public class SoundMoreActivity_ViewBinding implements Unbinder {
    public SoundMoreActivity target;

    public View commonProblemView;

    public View backView;

    public View guideView;

    public View helpView;

    public SoundMoreActivity_ViewBinding(final SoundMoreActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'", TextView.class);
        // The common-problem row is both a field and a click source, so one lookup is cast for the
        // field, kept here and given its listener.
        view = Utils.findRequiredView(source, R.id.siv_common_problem, "field 'sivCommonProblem' and method 'onViewClicked'");
        target.sivCommonProblem = Utils.castView(view, R.id.siv_common_problem, "field 'sivCommonProblem'", SettingItemView.class);
        commonProblemView = view;
        view.setOnClickListener(new CommonProblemClickListener(target));
        // The divider is stored as a plain View, so no cast or type check happens for it.
        target.viewDevide = Utils.findRequiredView(source, R.id.divide_line3, "field 'viewDevide'");
        // From here on the lookups carry method-only descriptions, since these views serve only as
        // click sources and are not fields on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new BackClickListener(target));
        view = Utils.findRequiredView(source, R.id.siv_help, "method 'onViewClicked'");
        helpView = view;
        view.setOnClickListener(new HelpClickListener(target));
        view = Utils.findRequiredView(source, R.id.siv_guide, "method 'onViewClicked'");
        guideView = view;
        view.setOnClickListener(new GuideClickListener(target));
    }

    @Override
    public final void unbind() {
        SoundMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvVersion = null;
        target.sivCommonProblem = null;
        target.viewDevide = null;

        // Listeners are detached through the kept views and the references dropped; a second
        // unbind throws before it reaches this point.
        commonProblemView.setOnClickListener(null);
        commonProblemView = null;
        backView.setOnClickListener(null);
        backView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        guideView.setOnClickListener(null);
        guideView = null;
    }
}
