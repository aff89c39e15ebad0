/*
 * Binds the views of SleepReminderActivity to its fields by id and clears them again on unbind, so
 * the activity may use those fields only between binding and unbinding.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;

public class SleepReminderActivity_ViewBinding implements Unbinder {
  public SleepReminderActivity target;

  /**
   * Each id must exist in source with the expected view type; Butter Knife's findRequiredView and
   * castView throw an IllegalStateException naming the field when the view is missing or has
   * another type.
   */
  public SleepReminderActivity_ViewBinding(SleepReminderActivity target, View source) {
    this.target = target;

    target.rlReminderTimeLayout = Utils.castView(Utils.findRequiredView(source, R.id.rl_reminder_time_layout, "field 'rlReminderTimeLayout'"), R.id.rl_reminder_time_layout, "field 'rlReminderTimeLayout'", ConstraintLayout.class);
    target.rlReminderCycleLayout = Utils.castView(Utils.findRequiredView(source, R.id.rl_reminder_cycle_layout, "field 'rlReminderCycleLayout'"), R.id.rl_reminder_cycle_layout, "field 'rlReminderCycleLayout'", RelativeLayout.class);
    target.rlTitleLayout = Utils.castView(Utils.findRequiredView(source, R.id.rl_title_layout, "field 'rlTitleLayout'"), R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.rvCycle = Utils.castView(Utils.findRequiredView(source, R.id.rv_cycle, "field 'rvCycle'"), R.id.rv_cycle, "field 'rvCycle'", RecyclerView.class);
    target.cbToggle = Utils.castView(Utils.findRequiredView(source, R.id.cb_toggle, "field 'cbToggle'"), R.id.cb_toggle, "field 'cbToggle'", CheckBox.class);
    target.tvHourTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_hour_time, "field 'tvHourTime'"), R.id.tv_hour_time, "field 'tvHourTime'", TextView.class);
    target.tvMinuteTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_minute_time, "field 'tvMinuteTime'"), R.id.tv_minute_time, "field 'tvMinuteTime'", TextView.class);
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDaily = Utils.castView(Utils.findRequiredView(source, R.id.tv_daily, "field 'tvDaily'"), R.id.tv_daily, "field 'tvDaily'", TextView.class);
    target.txtDeleteCalendar = Utils.castView(Utils.findRequiredView(source, R.id.txt_delete_calendar, "field 'txtDeleteCalendar'"), R.id.txt_delete_calendar, "field 'txtDeleteCalendar'", TextView.class);
  }

  /**
   * Nulls the target reference first and then every bound field; a second call finds the target
   * null and throws.
   */
  @Override
  public final void unbind() {
    SleepReminderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlReminderTimeLayout = null;
    target.rlReminderCycleLayout = null;
    target.rlTitleLayout = null;
    target.rvCycle = null;
    target.cbToggle = null;
    target.tvHourTime = null;
    target.tvMinuteTime = null;
    target.tvTitle = null;
    target.tvDaily = null;
    target.txtDeleteCalendar = null;
  }
}
