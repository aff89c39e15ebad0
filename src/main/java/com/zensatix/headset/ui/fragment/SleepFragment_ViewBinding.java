/*
 * Binds SleepFragment's nine view fields to the views with matching ids under the given root, and
 * unbind clears them again. findRequiredViewAsType fails at bind time if a view is missing or has
 * another type, naming the field in its message.
 */
package com.zensatix.headset.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.CirclePlayProgressView;
import com.zensatix.headset.ui.view.custom_tab_layout.SlidingTabLayout;

import butterknife.internal.Utils;

import net.robinx.lib.blurview.BlurBehindView;

public class SleepFragment_ViewBinding implements Unbinder {
  public SleepFragment target;

  public SleepFragment_ViewBinding(SleepFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicDuration = Utils.findRequiredViewAsType(source, R.id.tv_music_duration, "field 'tvMusicDuration'", TextView.class);
    target.cpvProgress = Utils.findRequiredViewAsType(source, R.id.cpv_progress, "field 'cpvProgress'", CirclePlayProgressView.class);
    target.clStatusBar = Utils.findRequiredViewAsType(source, R.id.cl_status_bar, "field 'clStatusBar'", BlurBehindView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
  }

  @Override
  public final void unbind() {
    SleepFragment target = this.target;
    // A second unbind throws because the first set target to null; target is cleared before the
    // fields so the binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound view drops the fragment's references to the old view hierarchy.
    target.tabLayout = null;
    target.viewPager = null;
    target.ivIcon = null;
    target.tvMusicName = null;
    target.tvMusicDuration = null;
    target.cpvProgress = null;
    target.clStatusBar = null;
    target.clContent = null;
    target.tvReminder = null;
  }
}
