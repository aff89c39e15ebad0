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

import binding.ButterKnifeUtils;

import net.robinx.lib.blurview.BlurBehindView;

public class SleepFragment_ViewBinding implements Unbinder {
  public SleepFragment target;

  public SleepFragment_ViewBinding(SleepFragment target, View source) {
    this.target = target;

    target.tabLayout = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tab, source, "field 'tabLayout'"), R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.viewpager, source, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.ivIcon = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.iv_icon, source, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvMusicName = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_music_name, source, "field 'tvMusicName'"), R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicDuration = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_music_duration, source, "field 'tvMusicDuration'"), R.id.tv_music_duration, "field 'tvMusicDuration'", TextView.class);
    target.cpvProgress = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.cpv_progress, source, "field 'cpvProgress'"), R.id.cpv_progress, "field 'cpvProgress'", CirclePlayProgressView.class);
    target.clStatusBar = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.cl_status_bar, source, "field 'clStatusBar'"), R.id.cl_status_bar, "field 'clStatusBar'", BlurBehindView.class);
    target.clContent = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.cl_content, source, "field 'clContent'"), R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.tvReminder = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_reminder, source, "field 'tvReminder'"), R.id.tv_reminder, "field 'tvReminder'", TextView.class);
  }

  @Override
  public final void unbind() {
    SleepFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first. After unbind every view field is null, so nothing may touch
    // the views after this point.
    this.target = null;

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
