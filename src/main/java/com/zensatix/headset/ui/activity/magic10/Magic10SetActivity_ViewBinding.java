/*
 * Fills each view field of Magic10SetActivity from the given source view in the constructor and
 * clears them again in unbind. For every field it passes the source, resource id and a field
 * description to Utils.findRequiredView, then hands that result, the same id and description and
 * the field's expected class to Utils.castView. unconnectMaskView is a plain View, so it takes the
 * findRequiredView result directly.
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

import butterknife.internal.Utils;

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
    target.svContent = Utils.castView(Utils.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvTitle'"), R.id.tv_device_name, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.castView(Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivIconAudio = Utils.castView(Utils.findRequiredView(source, R.id.iv_icon_audio, "field 'ivIconAudio'"), R.id.iv_icon_audio, "field 'ivIconAudio'", ImageView.class);
    target.bvBattery = Utils.castView(Utils.findRequiredView(source, R.id.iv_battery, "field 'bvBattery'"), R.id.iv_battery, "field 'bvBattery'", BatteryChargeView.class);
    target.unconnectMaskView = Utils.findRequiredView(source, R.id.unconnect_mask, "field 'unconnectMaskView'");
    target.tvConnectRemind = Utils.castView(Utils.findRequiredView(source, R.id.tv_unconnect, "field 'tvConnectRemind'"), R.id.tv_unconnect, "field 'tvConnectRemind'", TextView.class);
    target.playLayout = Utils.castView(Utils.findRequiredView(source, R.id.cl_play_control, "field 'playLayout'"), R.id.cl_play_control, "field 'playLayout'", ConstraintLayout.class);
    target.clFunMode = Utils.castView(Utils.findRequiredView(source, R.id.cl_fun_mode, "field 'clFunMode'"), R.id.cl_fun_mode, "field 'clFunMode'", ConstraintLayout.class);
    target.clGameMode = Utils.castView(Utils.findRequiredView(source, R.id.cl_game_mode, "field 'clGameMode'"), R.id.cl_game_mode, "field 'clGameMode'", ConstraintLayout.class);
    target.clTraditionalMode = Utils.castView(Utils.findRequiredView(source, R.id.cl_traditional_mode, "field 'clTraditionalMode'"), R.id.cl_traditional_mode, "field 'clTraditionalMode'", ConstraintLayout.class);
    target.seekbar = Utils.castView(Utils.findRequiredView(source, R.id.seekBar, "field 'seekbar'"), R.id.seekBar, "field 'seekbar'", SeekBar.class);
    target.ivVolume = Utils.castView(Utils.findRequiredView(source, R.id.iv_volume, "field 'ivVolume'"), R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.tvAddOneCurrent = Utils.castView(Utils.findRequiredView(source, R.id.tv_add_one_current, "field 'tvAddOneCurrent'"), R.id.tv_add_one_current, "field 'tvAddOneCurrent'", TextView.class);
    target.tvSubOneCurrent = Utils.castView(Utils.findRequiredView(source, R.id.tv_sub_one_current, "field 'tvSubOneCurrent'"), R.id.tv_sub_one_current, "field 'tvSubOneCurrent'", TextView.class);
    target.clAddOne = Utils.castView(Utils.findRequiredView(source, R.id.cl_add_one, "field 'clAddOne'"), R.id.cl_add_one, "field 'clAddOne'", ConstraintLayout.class);
    target.clSubOne = Utils.castView(Utils.findRequiredView(source, R.id.cl_sub_one, "field 'clSubOne'"), R.id.cl_sub_one, "field 'clSubOne'", ConstraintLayout.class);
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
