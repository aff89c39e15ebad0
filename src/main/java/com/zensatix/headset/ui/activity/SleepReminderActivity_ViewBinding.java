package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

public class SleepReminderActivity_ViewBinding implements Unbinder {
  public SleepReminderActivity target;

  public SleepReminderActivity_ViewBinding(SleepReminderActivity target, View source) {
    this.target = target;

    target.rlReminderTimeLayout = j1.c_2.a(j1.c_2.b(R.id.rl_reminder_time_layout, source, "field 'rlReminderTimeLayout'"), R.id.rl_reminder_time_layout, "field 'rlReminderTimeLayout'", ConstraintLayout.class);
    target.rlReminderCycleLayout = j1.c_2.a(j1.c_2.b(R.id.rl_reminder_cycle_layout, source, "field 'rlReminderCycleLayout'"), R.id.rl_reminder_cycle_layout, "field 'rlReminderCycleLayout'", RelativeLayout.class);
    target.rlTitleLayout = j1.c_2.a(j1.c_2.b(R.id.rl_title_layout, source, "field 'rlTitleLayout'"), R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.rvCycle = j1.c_2.a(j1.c_2.b(R.id.rv_cycle, source, "field 'rvCycle'"), R.id.rv_cycle, "field 'rvCycle'", RecyclerView.class);
    target.cbToggle = j1.c_2.a(j1.c_2.b(R.id.cb_toggle, source, "field 'cbToggle'"), R.id.cb_toggle, "field 'cbToggle'", CheckBox.class);
    target.tvHourTime = j1.c_2.a(j1.c_2.b(R.id.tv_hour_time, source, "field 'tvHourTime'"), R.id.tv_hour_time, "field 'tvHourTime'", TextView.class);
    target.tvMinuteTime = j1.c_2.a(j1.c_2.b(R.id.tv_minute_time, source, "field 'tvMinuteTime'"), R.id.tv_minute_time, "field 'tvMinuteTime'", TextView.class);
    target.tvTitle = j1.c_2.a(j1.c_2.b(R.id.tv_title, source, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDaily = j1.c_2.a(j1.c_2.b(R.id.tv_daily, source, "field 'tvDaily'"), R.id.tv_daily, "field 'tvDaily'", TextView.class);
    target.txtDeleteCalendar = j1.c_2.a(j1.c_2.b(R.id.txt_delete_calendar, source, "field 'txtDeleteCalendar'"), R.id.txt_delete_calendar, "field 'txtDeleteCalendar'", TextView.class);
  }

  @Override
  public final void unbind() {
    SleepReminderActivity target = this.target;
    // The target is cleared first, so a second unbind() throws. Afterwards every bound view field
    // is null.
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
