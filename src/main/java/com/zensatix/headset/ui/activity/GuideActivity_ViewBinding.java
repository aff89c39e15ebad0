/*
 * Connects GuideActivity's bound fields to views in a given root view, and later releases them.
 * The constructor looks up each required id in source, casts the view to the field's type and
 * writes it straight into the target. unbind nulls those same fields and forgets the target, so a
 * second call fails.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
    public GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;
        // ButterKnife's findRequiredView throws if the id is absent from source, and castView
        // throws if the view is not of the given class. The quoted field names appear in those
        // error messages.
        target.mainViewPager = Utils.castView(Utils.findRequiredView(source, R.id.mainViewPager, "field 'mainViewPager'"), R.id.mainViewPager, "field 'mainViewPager'", ViewPager.class);
        target.inLinearLayout = Utils.castView(Utils.findRequiredView(source, R.id.inLinearLayout, "field 'inLinearLayout'"), R.id.inLinearLayout, "field 'inLinearLayout'", LinearLayout.class);
        target.backButton = Utils.castView(Utils.findRequiredView(source, R.id.backButton, "field 'backButton'"), R.id.backButton, "field 'backButton'", AppCompatImageView.class);
        target.cancelButton = Utils.castView(Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton'"), R.id.cancelButton, "field 'cancelButton'", AppCompatImageView.class);
        target.skipButton = Utils.castView(Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton'"), R.id.skipButton, "field 'skipButton'", AppCompatTextView.class);
    }

    @Override
    public final void unbind() {
        GuideActivity target = this.target;
        if (target == null) {
            // Clearing target below is what makes a repeated unbind reach this branch.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mainViewPager = null;
            target.inLinearLayout = null;
            target.backButton = null;
            target.cancelButton = null;
            target.skipButton = null;
        }
    }
}
