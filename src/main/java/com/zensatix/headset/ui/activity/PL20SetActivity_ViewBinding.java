/*
 * Binds the PL20 settings screen's views into fields of a PL20SetActivity and sends clicks on
 * eight of them to its onViewClicked; unbind undoes all of this. The constructor finds each view
 * by id under the given source view and casts it to the field's type. For each clickable view it
 * also keeps the view in a field of this binder, so unbind can later remove the listener. unbind
 * has to come after the constructor and may run only once: it clears the activity's fields and
 * then the listeners, so the views no longer reach the activity.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PL20SetActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind is detected.
   */
  public PL20SetActivity target;

  /**
   * Each of these views is kept only so unbind can clear its click listener. The previous and next
   * song buttons have no field on the activity, so these fields are the binder's only handle on
   * them.
   */
  public View moreView;

  public View connectRemindView;

  public View controlSongView;

  public View resetView;

  public View singleClickView;

  public View longTouchView;

  public View previousSongView;

  public View nextSongView;

  /**
   * findRequiredView throws if an id is not found under source, and castView throws if the view is
   * not of the named class. A layout that lacks or retypes any of these views therefore fails
   * here, not later as a null field. The quoted strings are used only in those error messages.
   */
  public PL20SetActivity_ViewBinding(final PL20SetActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeviceName = Utils.castView(Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    // Every listener in this constructor calls the same onViewClicked with the clicked view, so
    // that view is all the activity has to tell the eight sources apart. DebouncingOnClickListener
    // drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.unconnectMaskView = Utils.findRequiredView(source, R.id.unconnect_mask, "field 'unconnectMaskView'");
    view = Utils.findRequiredView(source, R.id.tv_unconnect, "field 'tvConnectRemind' and method 'onViewClicked'");
    target.tvConnectRemind = Utils.castView(view, R.id.tv_unconnect, "field 'tvConnectRemind'", TextView.class);
    connectRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bvBattery = Utils.castView(Utils.findRequiredView(source, R.id.bv_battery, "field 'bvBattery'"), R.id.bv_battery, "field 'bvBattery'", BatteryView.class);
    target.seekBar = Utils.castView(Utils.findRequiredView(source, R.id.seekBar, "field 'seekBar'"), R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_control_song, "field 'imgControlSong' and method 'onViewClicked'");
    target.imgControlSong = Utils.castView(view, R.id.img_control_song, "field 'imgControlSong'", ImageView.class);
    controlSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'onViewClicked'");
    target.ivReset = Utils.castView(view, R.id.iv_reset, "field 'ivReset'", ImageView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVolume = Utils.castView(Utils.findRequiredView(source, R.id.iv_volume, "field 'ivVolume'"), R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_single_click, "field 'clSingleClick' and method 'onViewClicked'");
    target.clSingleClick = Utils.castView(view, R.id.cl_single_click, "field 'clSingleClick'", ConstraintLayout.class);
    singleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_long_touch, "field 'clLongTouch' and method 'onViewClicked'");
    target.clLongTouch = Utils.castView(view, R.id.cl_long_touch, "field 'clLongTouch'", ConstraintLayout.class);
    longTouchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSingleClickDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_single_click_desc, "field 'tvSingleClickDesc'"), R.id.tv_single_click_desc, "field 'tvSingleClickDesc'", TextView.class);
    target.tvLongTouchDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_long_touch_desc, "field 'tvLongTouchDesc'"), R.id.tv_long_touch_desc, "field 'tvLongTouchDesc'", TextView.class);
    target.ivRedDot = Utils.castView(Utils.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'"), R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
    target.rgSound = Utils.castView(Utils.findRequiredView(source, R.id.rg_sound, "field 'rgSound'"), R.id.rg_sound, "field 'rgSound'", RadioGroup.class);
    // These two buttons get a click listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.img_previous_song, "method 'onViewClicked'");
    previousSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_song, "method 'onViewClicked'");
    nextSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    // The field is copied to a local and set to null first, so a second call finds null and throws
    // instead of clearing everything again.
    PL20SetActivity target = this.target;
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

    // The anonymous listeners capture target, so removing them breaks each view's link back to the
    // activity.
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
