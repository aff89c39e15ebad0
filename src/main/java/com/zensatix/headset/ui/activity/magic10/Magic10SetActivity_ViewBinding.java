/*
 * Fills each view field of Magic10SetActivity from the given source view in the constructor and
 * clears them again in unbind. For every field it passes the resource id, source and a field
 * description to c_2.b, then hands that result, the same id and description and the field's
 * expected class to c_2.a. unconnectMaskView is a plain View, so it takes the c_2.b result
 * directly.
 */
package com.zensatix.headset.ui.activity.magic10;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.BatteryChargeView;

import v4.c_2;

public class Magic10SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it also marks whether the bindings are still
   * live.
   */
  public Magic10SetActivity target;

  public Magic10SetActivity_ViewBinding(Magic10SetActivity target, View source) {
    this.target = target;

    // The description strings name the activity's own fields, and each id matches the BindView
    // annotation on that field.
    target.svContent = c_2.a(c_2.b(R.id.sv_content, source, "field 'svContent'"), R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.tvTitle = c_2.a(c_2.b(R.id.tv_device_name, source, "field 'tvTitle'"), R.id.tv_device_name, "field 'tvTitle'", TextView.class);
    target.ivMore = c_2.a(c_2.b(R.id.iv_more, source, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivIconAudio = c_2.a(c_2.b(R.id.iv_icon_audio, source, "field 'ivIconAudio'"), R.id.iv_icon_audio, "field 'ivIconAudio'", ImageView.class);
    target.bvBattery = c_2.a(c_2.b(R.id.iv_battery, source, "field 'bvBattery'"), R.id.iv_battery, "field 'bvBattery'", BatteryChargeView.class);
    target.unconnectMaskView = c_2.b(R.id.unconnect_mask, source, "field 'unconnectMaskView'");
    target.tvConnectRemind = c_2.a(c_2.b(R.id.tv_unconnect, source, "field 'tvConnectRemind'"), R.id.tv_unconnect, "field 'tvConnectRemind'", TextView.class);
    target.playLayout = c_2.a(c_2.b(R.id.cl_play_control, source, "field 'playLayout'"), R.id.cl_play_control, "field 'playLayout'", ConstraintLayout.class);
    target.clFunMode = c_2.a(c_2.b(R.id.cl_fun_mode, source, "field 'clFunMode'"), R.id.cl_fun_mode, "field 'clFunMode'", ConstraintLayout.class);
    target.clGameMode = c_2.a(c_2.b(R.id.cl_game_mode, source, "field 'clGameMode'"), R.id.cl_game_mode, "field 'clGameMode'", ConstraintLayout.class);
    target.clTraditionalMode = c_2.a(c_2.b(R.id.cl_traditional_mode, source, "field 'clTraditionalMode'"), R.id.cl_traditional_mode, "field 'clTraditionalMode'", ConstraintLayout.class);
    target.seekbar = c_2.a(c_2.b(R.id.seekBar, source, "field 'seekbar'"), R.id.seekBar, "field 'seekbar'", SeekBar.class);
    target.ivVolume = c_2.a(c_2.b(R.id.iv_volume, source, "field 'ivVolume'"), R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.tvAddOneCurrent = c_2.a(c_2.b(R.id.tv_add_one_current, source, "field 'tvAddOneCurrent'"), R.id.tv_add_one_current, "field 'tvAddOneCurrent'", TextView.class);
    target.tvSubOneCurrent = c_2.a(c_2.b(R.id.tv_sub_one_current, source, "field 'tvSubOneCurrent'"), R.id.tv_sub_one_current, "field 'tvSubOneCurrent'", TextView.class);
    target.clAddOne = c_2.a(c_2.b(R.id.cl_add_one, source, "field 'clAddOne'"), R.id.cl_add_one, "field 'clAddOne'", ConstraintLayout.class);
    target.clSubOne = c_2.a(c_2.b(R.id.cl_sub_one, source, "field 'clSubOne'"), R.id.cl_sub_one, "field 'clSubOne'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    Magic10SetActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views releases them from the activity; connectionListener checks
    // unconnectMaskView, so after this its callbacks skip view updates.
    target.svContent = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.ivIconAudio = null;
    target.bvBattery = null;
    target.unconnectMaskView = null;
    target.tvConnectRemind = null;
    target.playLayout = null;
    target.clFunMode = null;
    target.clGameMode = null;
    target.clTraditionalMode = null;
    target.seekbar = null;
    target.ivVolume = null;
    target.tvAddOneCurrent = null;
    target.tvSubOneCurrent = null;
    target.clAddOne = null;
    target.clSubOne = null;
  }
}
