/*
 * Binds the headset settings screen's views into fields of a HeadsetSetActivity, and releases them
 * again later. The constructor looks up each view by resource id inside the given root view,
 * checks its type and stores it in the matching activity field. unbind reverses this by nulling
 * the same fields. The activity's fields are valid only between construction and unbind, and
 * unbind may run only once.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.BatteryView;
import com.zensatix.headset.ui.view.ColorPickerView;

/**
 * Implements ButterKnife's Unbinder, so the owner releases every binding with one call. Each bound
 * field appears twice, assigned in the constructor and cleared in unbind, so adding or removing a
 * view means editing both places.
 */
public class HeadsetSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared first thing in unbind, so
   * null here means the bindings were already released.
   */
  public HeadsetSetActivity target;

  /**
   * Source is the view tree to search. Every lookup is required, so a layout that lacks any of
   * these ids, or holds one under an incompatible view type, fails the whole binding with an
   * IllegalStateException instead of leaving a null field.
   */
  public HeadsetSetActivity_ViewBinding(HeadsetSetActivity target, View source) {
    this.target = target;

    // findRequiredView searches source for the id and throws with the "field 'colorPicker'" text
    // in its message if the id is absent. castView then checks that the view is a ColorPickerView,
    // so a layout change to another class is caught here rather than at first use.
    target.colorPicker = Utils.castView(Utils.findRequiredView(source, R.id.color_picker, "field 'colorPicker'"), R.id.color_picker, "field 'colorPicker'", ColorPickerView.class);
    target.imgPicker = Utils.castView(Utils.findRequiredView(source, R.id.img_picker, "field 'imgPicker'"), R.id.img_picker, "field 'imgPicker'", ImageView.class);
    target.ivLeft = Utils.castView(Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.castView(Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivLeftSlice = Utils.castView(Utils.findRequiredView(source, R.id.iv_left_slice, "field 'ivLeftSlice'"), R.id.iv_left_slice, "field 'ivLeftSlice'", ImageView.class);
    target.ivRightSlice = Utils.castView(Utils.findRequiredView(source, R.id.iv_right_slice, "field 'ivRightSlice'"), R.id.iv_right_slice, "field 'ivRightSlice'", ImageView.class);
    target.ivBox = Utils.castView(Utils.findRequiredView(source, R.id.iv_box, "field 'ivBox'"), R.id.iv_box, "field 'ivBox'", ImageView.class);
    // The three BatteryView fields (left, box, right) use this app's custom view. The cast
    // succeeds only when the layout declares that class or a subclass.
    target.bvLeft = Utils.castView(Utils.findRequiredView(source, R.id.bv_left, "field 'bvLeft'"), R.id.bv_left, "field 'bvLeft'", BatteryView.class);
    target.bvBox = Utils.castView(Utils.findRequiredView(source, R.id.bv_box, "field 'bvBox'"), R.id.bv_box, "field 'bvBox'", BatteryView.class);
    target.bvRight = Utils.castView(Utils.findRequiredView(source, R.id.bv_right, "field 'bvRight'"), R.id.bv_right, "field 'bvRight'", BatteryView.class);
    target.ivLeftDisconnected = Utils.castView(Utils.findRequiredView(source, R.id.iv_left_disconnected, "field 'ivLeftDisconnected'"), R.id.iv_left_disconnected, "field 'ivLeftDisconnected'", ImageView.class);
    target.ivRightDisconnected = Utils.castView(Utils.findRequiredView(source, R.id.iv_right_disconnected, "field 'ivRightDisconnected'"), R.id.iv_right_disconnected, "field 'ivRightDisconnected'", ImageView.class);
    // The light, ear and latency toggles are bound as CheckBox, so the layout must inflate a
    // CheckBox or a subclass of it for each.
    target.cbLight = Utils.castView(Utils.findRequiredView(source, R.id.cb_light, "field 'cbLight'"), R.id.cb_light, "field 'cbLight'", CheckBox.class);
    // Both seek bars are bound as AppCompatSeekBar rather than the framework SeekBar, so the
    // layout element must inflate to that class or a subclass.
    target.sbBrightness = Utils.castView(Utils.findRequiredView(source, R.id.sb_brightness, "field 'sbBrightness'"), R.id.sb_brightness, "field 'sbBrightness'", AppCompatSeekBar.class);
    target.sbRate = Utils.castView(Utils.findRequiredView(source, R.id.sb_rate, "field 'sbRate'"), R.id.sb_rate, "field 'sbRate'", AppCompatSeekBar.class);
    target.cbEar = Utils.castView(Utils.findRequiredView(source, R.id.cb_ear, "field 'cbEar'"), R.id.cb_ear, "field 'cbEar'", CheckBox.class);
    target.ivModel = Utils.castView(Utils.findRequiredView(source, R.id.iv_model, "field 'ivModel'"), R.id.iv_model, "field 'ivModel'", ImageView.class);
    target.llLight = Utils.castView(Utils.findRequiredView(source, R.id.ll_light, "field 'llLight'"), R.id.ll_light, "field 'llLight'", LinearLayout.class);
    target.rlLight = Utils.castView(Utils.findRequiredView(source, R.id.rl_light, "field 'rlLight'"), R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.rlLightToggle = Utils.castView(Utils.findRequiredView(source, R.id.rl_light_toggle, "field 'rlLightToggle'"), R.id.rl_light_toggle, "field 'rlLightToggle'", RelativeLayout.class);
    // Each lookup searches source independently, so the order of these assignments carries no
    // meaning and containers such as clRoot need not be bound before their children.
    target.clRoot = Utils.castView(Utils.findRequiredView(source, R.id.cl_root, "field 'clRoot'"), R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvHint = Utils.castView(Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llLightGroup = Utils.castView(Utils.findRequiredView(source, R.id.ll_light_group, "field 'llLightGroup'"), R.id.ll_light_group, "field 'llLightGroup'", LinearLayout.class);
    target.svBottom = Utils.castView(Utils.findRequiredView(source, R.id.sv_bottom, "field 'svBottom'"), R.id.sv_bottom, "field 'svBottom'", ScrollView.class);
    target.cbLatency = Utils.castView(Utils.findRequiredView(source, R.id.cb_latency, "field 'cbLatency'"), R.id.cb_latency, "field 'cbLatency'", CheckBox.class);
    target.ivMore = Utils.castView(Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'", ImageView.class);
    // Views suffixed T1, S10 and F20Pro form separate groups, each with its own key, find-earbud
    // and container views. All of them are bound unconditionally, so the one layout must contain
    // every group's ids.
    target.rlKeyT1 = Utils.castView(Utils.findRequiredView(source, R.id.rl_key_t1, "field 'rlKeyT1'"), R.id.rl_key_t1, "field 'rlKeyT1'", RelativeLayout.class);
    target.tvDormant = Utils.castView(Utils.findRequiredView(source, R.id.tv_dormant, "field 'tvDormant'"), R.id.tv_dormant, "field 'tvDormant'", TextView.class);
    target.rlDormant = Utils.castView(Utils.findRequiredView(source, R.id.rl_dormant, "field 'rlDormant'"), R.id.rl_dormant, "field 'rlDormant'", RelativeLayout.class);
    target.rlFindEarbudT1 = Utils.castView(Utils.findRequiredView(source, R.id.rl_find_earbud_t1, "field 'rlFindEarbudT1'"), R.id.rl_find_earbud_t1, "field 'rlFindEarbudT1'", RelativeLayout.class);
    target.clT1 = Utils.castView(Utils.findRequiredView(source, R.id.cl_t1, "field 'clT1'"), R.id.cl_t1, "field 'clT1'", ConstraintLayout.class);
    target.rlKeyS10 = Utils.castView(Utils.findRequiredView(source, R.id.rl_key_s10, "field 'rlKeyS10'"), R.id.rl_key_s10, "field 'rlKeyS10'", RelativeLayout.class);
    target.tvSoundS10 = Utils.castView(Utils.findRequiredView(source, R.id.tv_sound_s10, "field 'tvSoundS10'"), R.id.tv_sound_s10, "field 'tvSoundS10'", TextView.class);
    target.rlSoundS10 = Utils.castView(Utils.findRequiredView(source, R.id.rl_sound_s10, "field 'rlSoundS10'"), R.id.rl_sound_s10, "field 'rlSoundS10'", RelativeLayout.class);
    target.rlFindEarbudS10 = Utils.castView(Utils.findRequiredView(source, R.id.rl_find_earbud_s10, "field 'rlFindEarbudS10'"), R.id.rl_find_earbud_s10, "field 'rlFindEarbudS10'", RelativeLayout.class);
    target.clS10 = Utils.castView(Utils.findRequiredView(source, R.id.cl_s10, "field 'clS10'"), R.id.cl_s10, "field 'clS10'", ConstraintLayout.class);
    target.tvAncMode = Utils.castView(Utils.findRequiredView(source, R.id.tv_anc_mode, "field 'tvAncMode'"), R.id.tv_anc_mode, "field 'tvAncMode'", TextView.class);
    target.rlAncMode = Utils.castView(Utils.findRequiredView(source, R.id.rl_anc_mode, "field 'rlAncMode'"), R.id.rl_anc_mode, "field 'rlAncMode'", RelativeLayout.class);
    target.rlKeyF20Pro = Utils.castView(Utils.findRequiredView(source, R.id.rl_key_f20_pro, "field 'rlKeyF20Pro'"), R.id.rl_key_f20_pro, "field 'rlKeyF20Pro'", RelativeLayout.class);
    target.rlFindEarbudF20Pro = Utils.castView(Utils.findRequiredView(source, R.id.rl_find_earbud_f20_pro, "field 'rlFindEarbudF20Pro'"), R.id.rl_find_earbud_f20_pro, "field 'rlFindEarbudF20Pro'", RelativeLayout.class);
    target.clF20Pro = Utils.castView(Utils.findRequiredView(source, R.id.cl_f20_pro, "field 'clF20Pro'"), R.id.cl_f20_pro, "field 'clF20Pro'", ConstraintLayout.class);
    target.rlLatency = Utils.castView(Utils.findRequiredView(source, R.id.rl_latency, "field 'rlLatency'"), R.id.rl_latency, "field 'rlLatency'", RelativeLayout.class);
    target.rlEar = Utils.castView(Utils.findRequiredView(source, R.id.rl_ear, "field 'rlEar'"), R.id.rl_ear, "field 'rlEar'", RelativeLayout.class);
    target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBatteryLeft = Utils.castView(Utils.findRequiredView(source, R.id.ll_battery_left, "field 'llBatteryLeft'"), R.id.ll_battery_left, "field 'llBatteryLeft'", LinearLayout.class);
    target.llBatteryBox = Utils.castView(Utils.findRequiredView(source, R.id.ll_battery_box, "field 'llBatteryBox'"), R.id.ll_battery_box, "field 'llBatteryBox'", LinearLayout.class);
    target.llBatteryRight = Utils.castView(Utils.findRequiredView(source, R.id.ll_battery_right, "field 'llBatteryRight'"), R.id.ll_battery_right, "field 'llBatteryRight'", LinearLayout.class);
    target.clHead = Utils.castView(Utils.findRequiredView(source, R.id.cl_head, "field 'clHead'"), R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
    target.tvDeviceName = Utils.castView(Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // This is the last binding. If any earlier lookup threw, the constructor stopped there and the
    // fields after it were never assigned.
    target.ivRedDot = Utils.castView(Utils.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'"), R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
  }

  /**
   * Drops every view reference the activity holds through these fields. The views themselves are
   * not changed.
   */
  @Override
  public final void unbind() {
    HeadsetSetActivity target = this.target;
    // Copying target to a local and checking it makes a second unbind fail loudly instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder stops referencing the activity.
    this.target = null;

    // Fields are nulled in the same order they were assigned. Any later read of one of them from
    // the activity sees null.
    target.colorPicker = null;
    target.imgPicker = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivLeftSlice = null;
    target.ivRightSlice = null;
    target.ivBox = null;
    target.bvLeft = null;
    target.bvBox = null;
    target.bvRight = null;
    target.ivLeftDisconnected = null;
    target.ivRightDisconnected = null;
    target.cbLight = null;
    target.sbBrightness = null;
    target.sbRate = null;
    target.cbEar = null;
    target.ivModel = null;
    target.llLight = null;
    target.rlLight = null;
    target.rlLightToggle = null;
    target.clRoot = null;
    target.tvHint = null;
    target.llLightGroup = null;
    target.svBottom = null;
    target.cbLatency = null;
    target.ivMore = null;
    target.rlKeyT1 = null;
    target.tvDormant = null;
    target.rlDormant = null;
    target.rlFindEarbudT1 = null;
    target.clT1 = null;
    target.rlKeyS10 = null;
    target.tvSoundS10 = null;
    target.rlSoundS10 = null;
    target.rlFindEarbudS10 = null;
    target.clS10 = null;
    target.tvAncMode = null;
    target.rlAncMode = null;
    target.rlKeyF20Pro = null;
    target.rlFindEarbudF20Pro = null;
    target.clF20Pro = null;
    target.rlLatency = null;
    target.rlEar = null;
    target.ivBack = null;
    target.llBatteryLeft = null;
    target.llBatteryBox = null;
    target.llBatteryRight = null;
    target.clHead = null;
    target.tvDeviceName = null;
    // Last field. A view field added to the constructor needs a matching null assignment here, or
    // its reference outlives unbind.
    target.ivRedDot = null;
  }
}
