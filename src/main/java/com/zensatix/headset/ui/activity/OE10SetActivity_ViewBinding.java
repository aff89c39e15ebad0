/*
 * Connects an inflated layout to an OE10SetActivity by looking up each required view by resource
 * id and writing it into the activity's fields. Fourteen of those views also get a click listener,
 * and every listener forwards the tap to the activity's single onViewClicked method, which has to
 * tell the views apart itself. The binder keeps its own reference to each clickable view, so
 * unbind can detach those listeners after it has nulled the activity's fields. The constructor
 * must run before the activity reads any bound field, and unbind may run only once.
 */
package com.zensatix.headset.ui.activity;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.BatteryView;

/**
 * Holds the bound activity plus one reference per view that received a listener; unbind uses these
 * references rather than the activity's fields, so the two sets of references must stay in step.
 */
public class OE10SetActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings were already
     * released, and a second unbind call checks for that.
     */
    public OE10SetActivity target;

    /**
     * The view found for R.id.iv_more; kept so unbind can remove MoreClickListener from it. The
     * other thirteen View fields below play the same role for their own ids.
     */
    public View ivMoreView;

    public View tvUnconnectView;

    public View imgControlSongView;

    public View ivResetView;

    public View vLeftSingleTouchMaskView;

    public View vRightSingleTouchMaskView;

    public View vLeftThreeTouchMaskView;

    public View vRightThreeTouchMaskView;

    public View clLeftSingleTouchView;

    public View clRightSingleTouchView;

    public View clLeftThreeTouchView;

    public View clRightThreeTouchView;

    public View imgPreviousSongView;

    public View imgNextSongView;

    /**
     * Binds every view by id, stopping with an exception at the first id that is missing from
     * source or whose view is not of the expected type. Any fields assigned before the failing
     * lookup stay set, and no listener is attached after it.
     */
    public OE10SetActivity_ViewBinding(final OE10SetActivity target, View source) {
        this.target = target;

        // Reused as a temporary for every clickable view, because each one must be stored in three
        // places: the activity field, the binder's own field, and its listener.
        View view;
        // The quoted text is only a description of the binding. The library puts it in the
        // exception message when the lookup or the type cast fails.
        target.tvDeviceName = Utils.castView(Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        // Finds the view first and casts it afterwards. The uncast View is what gets stored in
        // ivMoreView and receives the listener, while the activity gets the typed ImageView.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        // Each listener holds the activity directly, so it stays reachable from the view until
        // unbind clears the listener.
        view.setOnClickListener(new MoreClickListener(target));
        // Stored as a plain View with no cast and no listener, so any view class in the layout is
        // accepted for this id.
        target.unconnectMaskView = Utils.findRequiredView(source, R.id.unconnect_mask, "field 'unconnectMaskView'");
        // The id is tv_unconnect, but the value goes into the field tvConnectRemind; a lookup on
        // one name will not find the other.
        view = Utils.findRequiredView(source, R.id.tv_unconnect, "field 'tvConnectRemind' and method 'onViewClicked'");
        target.tvConnectRemind = Utils.castView(view, R.id.tv_unconnect, "field 'tvConnectRemind'", TextView.class);
        tvUnconnectView = view;
        view.setOnClickListener(new UnconnectClickListener(target));
        target.tvLeftSingleTouchDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_left_single_touch_desc, "field 'tvLeftSingleTouchDesc'"), R.id.tv_left_single_touch_desc, "field 'tvLeftSingleTouchDesc'", TextView.class);
        target.tvRightSingleTouchDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_right_single_touch_desc, "field 'tvRightSingleTouchDesc'"), R.id.tv_right_single_touch_desc, "field 'tvRightSingleTouchDesc'", TextView.class);
        target.tvLeftThreeTouchDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_left_three_touch_desc, "field 'tvLeftThreeTouchDesc'"), R.id.tv_left_three_touch_desc, "field 'tvLeftThreeTouchDesc'", TextView.class);
        target.tvRightThreeTouchDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_right_three_touch_desc, "field 'tvRightThreeTouchDesc'"), R.id.tv_right_three_touch_desc, "field 'tvRightThreeTouchDesc'", TextView.class);

        target.ivPicLeft = Utils.castView(Utils.findRequiredView(source, R.id.iv_pic_left, "field 'ivPicLeft'"), R.id.iv_pic_left, "field 'ivPicLeft'", ImageView.class);
        target.ivPicRight = Utils.castView(Utils.findRequiredView(source, R.id.iv_pic_right, "field 'ivPicRight'"), R.id.iv_pic_right, "field 'ivPicRight'", ImageView.class);

        // BatteryView is the app's own view class. castView fails here if the layout puts any
        // other view type under bv_left or bv_right.
        target.bvLeft = Utils.castView(Utils.findRequiredView(source, R.id.bv_left, "field 'bvLeft'"), R.id.bv_left, "field 'bvLeft'", BatteryView.class);
        target.bvRight = Utils.castView(Utils.findRequiredView(source, R.id.bv_right, "field 'bvRight'"), R.id.bv_right, "field 'bvRight'", BatteryView.class);

        target.ivLeftDisconnected = Utils.castView(Utils.findRequiredView(source, R.id.iv_left_disconnected, "field 'ivLeftDisconnected'"), R.id.iv_left_disconnected, "field 'ivLeftDisconnected'", ImageView.class);
        target.ivRightDisconnected = Utils.castView(Utils.findRequiredView(source, R.id.iv_right_disconnected, "field 'ivRightDisconnected'"), R.id.iv_right_disconnected, "field 'ivRightDisconnected'", ImageView.class);

        target.seekBar = Utils.castView(Utils.findRequiredView(source, R.id.seekBar, "field 'seekBar'"), R.id.seekBar, "field 'seekBar'", SeekBar.class);

        view = Utils.findRequiredView(source, R.id.img_control_song, "field 'imgControlSong' and method 'onViewClicked'");
        target.imgControlSong = Utils.castView(view, R.id.img_control_song, "field 'imgControlSong'", ImageView.class);
        imgControlSongView = view;
        view.setOnClickListener(new ControlSongClickListener(target));
        view = Utils.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'onViewClicked'");
        target.ivReset = Utils.castView(view, R.id.iv_reset, "field 'ivReset'", ImageView.class);
        ivResetView = view;
        view.setOnClickListener(new ResetClickListener(target));
        // The four touch-mask views are bound as untyped Views, like unconnectMaskView, but unlike
        // it they are clickable and route their taps to onViewClicked.
        view = Utils.findRequiredView(source, R.id.v_left_single_touch_mask, "field 'vLeftSingleTouchMask' and method 'onViewClicked'");
        target.vLeftSingleTouchMask = view;
        vLeftSingleTouchMaskView = view;
        view.setOnClickListener(new LeftSingleTouchMaskClickListener(target));
        view = Utils.findRequiredView(source, R.id.v_right_single_touch_mask, "field 'vRightSingleTouchMask' and method 'onViewClicked'");
        target.vRightSingleTouchMask = view;
        vRightSingleTouchMaskView = view;
        view.setOnClickListener(new RightSingleTouchMaskClickListener(target));
        view = Utils.findRequiredView(source, R.id.v_left_three_touch_mask, "field 'vLeftThreeTouchMask' and method 'onViewClicked'");
        target.vLeftThreeTouchMask = view;
        vLeftThreeTouchMaskView = view;
        view.setOnClickListener(new LeftThreeTouchMaskClickListener(target));
        view = Utils.findRequiredView(source, R.id.v_right_three_touch_mask, "field 'vRightThreeTouchMask' and method 'onViewClicked'");
        target.vRightThreeTouchMask = view;
        vRightThreeTouchMaskView = view;
        view.setOnClickListener(new RightThreeTouchMaskClickListener(target));
        target.ivVolume = Utils.castView(Utils.findRequiredView(source, R.id.iv_volume, "field 'ivVolume'"), R.id.iv_volume, "field 'ivVolume'", ImageView.class);
        target.clPlayControl = Utils.castView(Utils.findRequiredView(source, R.id.cl_play_control, "field 'clPlayControl'"), R.id.cl_play_control, "field 'clPlayControl'", ConstraintLayout.class);

        // The four touch-area containers are cast to ConstraintLayout, so changing their root type
        // in the layout requires changing the activity fields as well.
        view = Utils.findRequiredView(source, R.id.cl_left_single_touch, "field 'clLeftSingleTouch' and method 'onViewClicked'");
        target.clLeftSingleTouch = Utils.castView(view, R.id.cl_left_single_touch, "field 'clLeftSingleTouch'", ConstraintLayout.class);
        clLeftSingleTouchView = view;
        view.setOnClickListener(new LeftSingleTouchClickListener(target));

        view = Utils.findRequiredView(source, R.id.cl_right_single_touch, "field 'clRightSingleTouch' and method 'onViewClicked'");
        target.clRightSingleTouch = Utils.castView(view, R.id.cl_right_single_touch, "field 'clRightSingleTouch'", ConstraintLayout.class);
        clRightSingleTouchView = view;
        view.setOnClickListener(new RightSingleTouchClickListener(target));
        view = Utils.findRequiredView(source, R.id.cl_left_three_touch, "field 'clLeftThreeTouch' and method 'onViewClicked'");
        target.clLeftThreeTouch = Utils.castView(view, R.id.cl_left_three_touch, "field 'clLeftThreeTouch'", ConstraintLayout.class);
        clLeftThreeTouchView = view;
        view.setOnClickListener(new LeftThreeTouchClickListener(target));
        view = Utils.findRequiredView(source, R.id.cl_right_three_touch, "field 'clRightThreeTouch' and method 'onViewClicked'");
        target.clRightThreeTouch = Utils.castView(view, R.id.cl_right_three_touch, "field 'clRightThreeTouch'", ConstraintLayout.class);
        clRightThreeTouchView = view;
        view.setOnClickListener(new RightThreeTouchClickListener(target));

        target.cbPowerOff = Utils.castView(Utils.findRequiredView(source, R.id.cb_power_off, "field 'cbPowerOff'"), R.id.cb_power_off, "field 'cbPowerOff'", CheckBox.class);
        target.cbReset = Utils.castView(Utils.findRequiredView(source, R.id.cb_reset, "field 'cbReset'"), R.id.cb_reset, "field 'cbReset'", CheckBox.class);

        target.ivRedDot = Utils.castView(Utils.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'"), R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);

        // Previous and next song are bound only for clicks: no activity field receives them, and
        // only the binder's own fields hold them for unbind.
        view = Utils.findRequiredView(source, R.id.img_previous_song, "method 'onViewClicked'");
        imgPreviousSongView = view;
        view.setOnClickListener(new PreviousSongClickListener(target));
        view = Utils.findRequiredView(source, R.id.img_next_song, "method 'onViewClicked'");
        imgNextSongView = view;
        view.setOnClickListener(new NextSongClickListener(target));
    }

    /**
     * Releases the views in two phases. First it clears the thirty activity fields, then it
     * detaches the fourteen listeners through the binder's own references, which are still set at
     * that point.
     */
    @Override
    public void unbind() {
        OE10SetActivity target = this.target;
        // Makes a second unbind fail loudly instead of calling setOnClickListener on binder fields
        // that the first call has already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field loop, so the local copy is the only remaining handle on the
        // activity for the rest of this method.
        this.target = null;

        target.tvDeviceName = null;
        target.ivMore = null;
        target.unconnectMaskView = null;
        target.tvConnectRemind = null;
        target.tvLeftSingleTouchDesc = null;
        target.tvRightSingleTouchDesc = null;
        target.tvLeftThreeTouchDesc = null;
        target.tvRightThreeTouchDesc = null;
        target.ivPicLeft = null;
        target.ivPicRight = null;
        target.bvLeft = null;
        target.bvRight = null;
        target.ivLeftDisconnected = null;
        target.ivRightDisconnected = null;
        target.seekBar = null;
        target.imgControlSong = null;
        target.ivReset = null;
        target.vLeftSingleTouchMask = null;
        target.vRightSingleTouchMask = null;
        target.vLeftThreeTouchMask = null;
        target.vRightThreeTouchMask = null;
        target.ivVolume = null;
        target.clPlayControl = null;
        target.clLeftSingleTouch = null;
        target.clRightSingleTouch = null;
        target.clLeftThreeTouch = null;
        target.clRightThreeTouch = null;
        target.cbPowerOff = null;
        target.cbReset = null;
        target.ivRedDot = null;

        // Removing each listener breaks the path view to listener to activity; if a new clickable
        // binding is added, it needs a matching pair of lines here.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        tvUnconnectView.setOnClickListener(null);
        tvUnconnectView = null;
        imgControlSongView.setOnClickListener(null);
        imgControlSongView = null;
        ivResetView.setOnClickListener(null);
        ivResetView = null;
        vLeftSingleTouchMaskView.setOnClickListener(null);
        vLeftSingleTouchMaskView = null;
        vRightSingleTouchMaskView.setOnClickListener(null);
        vRightSingleTouchMaskView = null;
        vLeftThreeTouchMaskView.setOnClickListener(null);
        vLeftThreeTouchMaskView = null;
        vRightThreeTouchMaskView.setOnClickListener(null);
        vRightThreeTouchMaskView = null;
        clLeftSingleTouchView.setOnClickListener(null);
        clLeftSingleTouchView = null;
        clRightSingleTouchView.setOnClickListener(null);
        clRightSingleTouchView = null;
        clLeftThreeTouchView.setOnClickListener(null);
        clLeftThreeTouchView = null;
        clRightThreeTouchView.setOnClickListener(null);
        clRightThreeTouchView = null;
        imgPreviousSongView.setOnClickListener(null);
        imgPreviousSongView = null;
        imgNextSongView.setOnClickListener(null);
        imgNextSongView = null;
    }

    /**
     * All fourteen listener classes share one shape: each stores the activity and forwards doClick
     * to onViewClicked with the clicked view. The debouncing base class ignores a click that
     * arrives before it has re-enabled itself after the previous one.
     */
    public static final class MoreClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public MoreClickListener(OE10SetActivity target) {
        this.target = target;
      }

      /**
       * doClick is invoked by the base class only for clicks it lets through, and never directly
       * by the view.
       */
      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to the tv_unconnect view and detached through tvUnconnectView.
     */
    public static final class UnconnectClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public UnconnectClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to img_control_song; onViewClicked gets the same view that is stored in
     * imgControlSong.
     */
    public static final class ControlSongClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public ControlSongClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to iv_reset, which is a separate view from the cbReset checkbox.
     */
    public static final class ResetClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public ResetClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to the left single-touch mask view; the mask and its container cl_left_single_touch
     * each carry their own listener.
     */
    public static final class LeftSingleTouchMaskClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public LeftSingleTouchMaskClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to the right single-touch mask view, which also fills vRightSingleTouchMask on the
     * activity.
     */
    public static final class RightSingleTouchMaskClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public RightSingleTouchMaskClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to the left three-touch mask view and released through vLeftThreeTouchMaskView.
     */
    public static final class LeftThreeTouchMaskClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public LeftThreeTouchMaskClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to the right three-touch mask view and released through vRightThreeTouchMaskView.
     */
    public static final class RightThreeTouchMaskClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public RightThreeTouchMaskClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to the cl_left_single_touch container, whose typed ConstraintLayout is also stored
     * in clLeftSingleTouch.
     */
    public static final class LeftSingleTouchClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public LeftSingleTouchClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to the cl_right_single_touch container and released through clRightSingleTouchView.
     */
    public static final class RightSingleTouchClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public RightSingleTouchClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to the cl_left_three_touch container and released through clLeftThreeTouchView.
     */
    public static final class LeftThreeTouchClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public LeftThreeTouchClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to the cl_right_three_touch container and released through clRightThreeTouchView.
     */
    public static final class RightThreeTouchClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public RightThreeTouchClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to img_previous_song; because the activity holds no field for that view,
     * onViewClicked can identify it only by the view passed in.
     */
    public static final class PreviousSongClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public PreviousSongClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }

    /**
     * Attached to img_next_song; like the previous-song listener, it is reachable after binding
     * only through imgNextSongView, which unbind clears last.
     */
    public static final class NextSongClickListener extends DebouncingOnClickListener {
      public final OE10SetActivity target;

      public NextSongClickListener(OE10SetActivity target) {
        this.target = target;
      }

      @Override
      public final void doClick(View view) {
        target.onViewClicked(view);
      }
    }
}
