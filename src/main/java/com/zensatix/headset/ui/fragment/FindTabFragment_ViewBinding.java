/*
 * Finds the tab strip, pager, banner, content container and search icon of FindTabFragment in its
 * layout and writes them into its fields; unbind nulls them again. findRequiredViewAsType throws
 * if an id is missing and names the field in its message.
 */
package com.zensatix.headset.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.custom_tab_layout.SlidingTabLayout;
import com.youth.banner.Banner;

import butterknife.internal.Utils;

public class FindTabFragment_ViewBinding implements Unbinder {
    public FindTabFragment target;

    public FindTabFragment_ViewBinding(FindTabFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.find_tab, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.find_viewpager, "field 'viewPager'", ViewPager.class);
        // The raw Banner class is passed, so the field's generic type arguments are not checked
        // here.
        target.banner = Utils.findRequiredViewAsType(source, R.id.find_banner, "field 'banner'", Banner.class);
        target.clContent = Utils.findRequiredViewAsType(source, R.id.find_cl_content, "field 'clContent'", ConstraintLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    }

    @Override
    public final void unbind() {
        FindTabFragment target = this.target;
        // A repeated unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.banner = null;
        target.clContent = null;
        target.ivSearch = null;
    }
}
