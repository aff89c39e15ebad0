package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.BatteryView;

import j1.b_2;
import j1.c_2;

/**
 * Binds the PL20SetActivity layout onto the activity's fields and sends every click to
 * onViewClicked. unbind() undoes both, so each view bound here must also be cleared there.
 */
public class PL20SetActivity_ViewBinding implements Unbinder {
  public PL20SetActivity target;

  /**
   * These fields keep the clickable views so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  public View moreView;

  public View connectRemindView;

  public View controlSongView;

  public View resetView;

  public View singleClickView;

  public View longTouchView;

  public View previousSongView;

  public View nextSongView;

  public PL20SetActivity_ViewBinding(final PL20SetActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeviceName = c_2.a(c_2.b(R.id.tv_device_name, source, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // The view is looked up once and used for both the field and the listener, so moreView is the
    // same instance that carries the listener.
    view = c_2.b(R.id.iv_more, source, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = c_2.a(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new b_2() {
      @Override
      public final void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.unconnectMaskView = c_2.b(R.id.unconnect_mask, source, "field 'unconnectMaskView'");
    view = c_2.b(R.id.tv_unconnect, source, "field 'tvConnectRemind' and method 'onViewClicked'");
    target.tvConnectRemind = c_2.a(view, R.id.tv_unconnect, "field 'tvConnectRemind'", TextView.class);
    connectRemindView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public final void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bvBattery = c_2.a(c_2.b(R.id.bv_battery, source, "field 'bvBattery'"), R.id.bv_battery, "field 'bvBattery'", BatteryView.class);
    target.seekBar = c_2.a(c_2.b(R.id.seekBar, source, "field 'seekBar'"), R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = c_2.b(R.id.img_control_song, source, "field 'imgControlSong' and method 'onViewClicked'");
    target.imgControlSong = c_2.a(view, R.id.img_control_song, "field 'imgControlSong'", ImageView.class);
    controlSongView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public final void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = c_2.b(R.id.iv_reset, source, "field 'ivReset' and method 'onViewClicked'");
    target.ivReset = c_2.a(view, R.id.iv_reset, "field 'ivReset'", ImageView.class);
    resetView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public final void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVolume = c_2.a(c_2.b(R.id.iv_volume, source, "field 'ivVolume'"), R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    view = c_2.b(R.id.cl_single_click, source, "field 'clSingleClick' and method 'onViewClicked'");
    target.clSingleClick = c_2.a(view, R.id.cl_single_click, "field 'clSingleClick'", ConstraintLayout.class);
    singleClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public final void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = c_2.b(R.id.cl_long_touch, source, "field 'clLongTouch' and method 'onViewClicked'");
    target.clLongTouch = c_2.a(view, R.id.cl_long_touch, "field 'clLongTouch'", ConstraintLayout.class);
    longTouchView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public final void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSingleClickDesc = c_2.a(c_2.b(R.id.tv_single_click_desc, source, "field 'tvSingleClickDesc'"), R.id.tv_single_click_desc, "field 'tvSingleClickDesc'", TextView.class);
    target.tvLongTouchDesc = c_2.a(c_2.b(R.id.tv_long_touch_desc, source, "field 'tvLongTouchDesc'"), R.id.tv_long_touch_desc, "field 'tvLongTouchDesc'", TextView.class);
    target.ivRedDot = c_2.a(c_2.b(R.id.iv_red_dot, source, "field 'ivRedDot'"), R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
    target.rgSound = c_2.a(c_2.b(R.id.rg_sound, source, "field 'rgSound'"), R.id.rg_sound, "field 'rgSound'", RadioGroup.class);
    // Previous and next song have no field on the activity. These two binding fields are the only
    // references unbind can use to detach them.
    view = c_2.b(R.id.img_previous_song, source, "method 'onViewClicked'");
    previousSongView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public final void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = c_2.b(R.id.img_next_song, source, "method 'onViewClicked'");
    nextSongView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public final void a(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    PL20SetActivity target = this.target;
    // Unbinding twice throws. target is cleared before the other resets, so a repeat call fails at
    // this check instead of half-running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.ivMore = null;
    target.unconnectMaskView = null;
    target.tvConnectRemind = null;
    target.bvBattery = null;
    target.seekBar = null;
    target.imgControlSong = null;
    target.ivReset = null;
    target.ivVolume = null;
    target.clSingleClick = null;
    target.clLongTouch = null;
    target.tvSingleClickDesc = null;
    target.tvLongTouchDesc = null;
    target.ivRedDot = null;
    target.rgSound = null;

    // The listeners are removed after the target fields. Every view stored above must be non-null
    // here, or this throws partway through.
    moreView.setOnClickListener(null);
    moreView = null;
    connectRemindView.setOnClickListener(null);
    connectRemindView = null;
    controlSongView.setOnClickListener(null);
    controlSongView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    singleClickView.setOnClickListener(null);
    singleClickView = null;
    longTouchView.setOnClickListener(null);
    longTouchView = null;
    previousSongView.setOnClickListener(null);
    previousSongView = null;
    nextSongView.setOnClickListener(null);
    nextSongView = null;
  }
}
