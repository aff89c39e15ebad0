/*
 * Lets the user turn a nightly sleep reminder on or off, pick its time and the weekdays it repeats
 * on, and mirrors that choice into a recurring event in the device calendar. Time and days live in
 * shared preferences as "HH:MM" and a comma list of day indexes 0 (Monday) to 6 (Sunday).
 * onLayoutLoaded and onResume read them to fill the screen, onClick opens the time dialog and the
 * cycle picker, and scheduleCalendarReminder turns them into a weekly RRULE event with an on-time
 * reminder. The first global layout builds the slide animations that setReminderEnabled plays, so
 * setReminderEnabled needs that layout to have happened first.
 */
package com.zensatix.headset.ui.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.callbacks.OnContentViewLisenr;
import app.common.CalendarConfig;
import app.firmware.PermissionUtils;
import app.firmware.SpUtils;
import app.ui.PickerDialog;
import app.ui.listener.DialogDismissListener;
import app.ui.listener.PickerItemHeightListener;
import app.ui.listener.PickerItemHeightListener2;
import app.ui.listener.SleepHourAdapter;
import app.ui.listener.SleepHourListener;
import app.ui.listener.SleepMinuteAdapter;
import app.ui.listener.SleepMinuteListener;
import app.ui.listener.SleepReminderConfirmListener;
import app.util4.ClickUtil;
import app.util3.CommonUtils;
import calendar.db.CalendarHelper;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.RemindCycleBean;
import com.zensatix.headset.ui.adapter.RemindCycleAdapter;
import com.zensatix.headset.ui.view.picker.PickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class SleepReminderActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    public static final int DEFAULT_FLAG = 0;

    @BindView(R.id.rl_reminder_time_layout)
    ConstraintLayout rlReminderTimeLayout;

    @BindView(R.id.rl_reminder_cycle_layout)
    RelativeLayout rlReminderCycleLayout;

    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;

    @BindView(R.id.rv_cycle)
    RecyclerView rvCycle;

    @BindView(R.id.cb_toggle)
    CheckBox cbToggle;

    @BindView(R.id.tv_hour_time)
    TextView tvHourTime;

    @BindView(R.id.tv_minute_time)
    TextView tvMinuteTime;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.txt_delete_calendar)
    TextView txtDeleteCalendar;

    /**
     * Reused result list: getSelectedCycles clears and refills this same instance, so the
     * RemindCycleAdapter built from it holds a list whose contents change on each later call.
     */
    public final ArrayList<RemindCycleBean> selectedCycles = new ArrayList<>();

    /**
     * Loaded from preferences each time the time dialog opens and used as the hour picker's start
     * position.
     */
    public int selectedHour;

    public int selectedMinute;

    /**
     * Seven day entries in index order Monday (0) to Sunday (6), matching the numbers stored under
     * remind_cycle and the codes returned by weekdayCode.
     */
    public ArrayList<RemindCycleBean> cycleItems;

    /**
     * Built in onGlobalLayout once view heights are known; null until then.
     */
    public AnimatorSet showAnimatorSet;

    public AnimatorSet hideAnimatorSet;

    /**
     * Loaded from the is_sleep_remind preference in onResume and changed by setReminderEnabled;
     * onGlobalLayout reads it to decide whether the panels start hidden.
     */
    public boolean reminderEnabled;

    @BindView(R.id.tv_daily)
    TextView tvDaily;

    @Override
    public final void onLayoutLoaded() {
        // The stored time is "HH:MM", so the split gives hour and minute, e.g. the default "22:30"
        // gives 22 and 30.
        final String[] times = ((String) SpUtils.get(this.baseActivity, "sleep_remind_time", "22:30")).split(":");
        final String hour = times[0];
        final String minute = times[1];

        setTimeTexts(Integer.parseInt(hour), Integer.parseInt(minute));

        cycleItems = new ArrayList<>();

        // 默认全选
        String cycle = (String) SpUtils.get(this.baseActivity, "remind_cycle", "0,1,2,3,4,5,6");

        final RemindCycleBean monday = new RemindCycleBean(getString(R.string.monday), false);
        final RemindCycleBean tuesday = new RemindCycleBean(getString(R.string.tuesday), false);
        final RemindCycleBean wednesday = new RemindCycleBean(getString(R.string.wednesday), false);
        final RemindCycleBean thursday = new RemindCycleBean(getString(R.string.thursday), false);
        final RemindCycleBean friday = new RemindCycleBean(getString(R.string.friday), false);
        final RemindCycleBean saturday = new RemindCycleBean(getString(R.string.saturday), false);
        final RemindCycleBean sunday = new RemindCycleBean(getString(R.string.sunday), false);

        // The insertion order must stay Monday to Sunday because selectCycles uses the stored
        // numbers as list indexes.
        cycleItems.add(monday);
        cycleItems.add(tuesday);
        cycleItems.add(wednesday);
        cycleItems.add(thursday);
        cycleItems.add(friday);
        cycleItems.add(saturday);
        cycleItems.add(sunday);

        selectCycles(cycle);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCycle.setLayoutManager(llm);

        RemindCycleAdapter adapter = new RemindCycleAdapter(getSelectedCycles());
        rvCycle.setAdapter(adapter);
        // Freezing the layout stops the day strip from scrolling, so it only displays the chosen
        // days.
        rvCycle.setLayoutFrozen(true);

        // When all seven days are chosen, one daily label replaces the day strip.
        if (getSelectedCycles().size() == 7) {
            tvDaily.setVisibility(View.VISIBLE);
            rvCycle.setVisibility(View.GONE);
        } else {
            tvDaily.setVisibility(View.GONE);
            rvCycle.setVisibility(View.VISIBLE);
        }

        // Heights are still zero before the first layout, so animator setup waits for
        // onGlobalLayout.
        rvCycle.getViewTreeObserver().addOnGlobalLayoutListener(this);

        PermissionUtils.registerLauncher(this, new SleepReminderCalendarCallback(this));
    }

    /**
     * Maps a day index 0–6, Monday first, to the two-letter BYDAY code of iCalendar recurrence
     * rules; any other number yields an empty string.
     */
    public static String weekdayCode(int dayNum) {
        String weekdayCode = "";

        switch (dayNum) {
            case 0:
                weekdayCode = "MO";
                break;
            case 1:
                weekdayCode = "TU";
                break;
            case 2:
                weekdayCode = "WE";
                break;
            case 3:
                weekdayCode = "TH";
                break;
            case 4:
                weekdayCode = "FR";
                break;
            case 5:
                weekdayCode = "SA";
                break;
            case 6:
                weekdayCode = "SU";
                break;
            default:
                break;

        }

        return weekdayCode;
    }

    /**
     * 判断今天之后的最接近的DAY在今天的索引位置
     */
    public static int daysUntilNextSelected(String present, String bydayStr) {
        ArrayList<String> weekDateList = new ArrayList<>();
        weekDateList.add("MO");
        weekDateList.add("TU");
        weekDateList.add("WE");
        weekDateList.add("TH");
        weekDateList.add("FR");
        weekDateList.add("SA");
        weekDateList.add("SU");

        int daysUntilNext = 0;

        int startIndex = weekDateList.indexOf(present);//今天的position

        List<String> weekList = Arrays.asList(bydayStr.split(","));

        for (int i = startIndex; i < startIndex + weekDateList.size(); i++) {
            daysUntilNext++;
            // Indexes past SU wrap to the list start by subtracting seven, e.g. i = 6 (SU) checks
            // index 0 (MO).
            String day = i + 1 < weekDateList.size() ? weekDateList.get(i + 1) : weekDateList.get(i + 1 - weekDateList.size());

            if (weekList.contains(day)) {
                break;
            }
        }

        return daysUntilNext;
    }

    @Override
    public final void onDataReady() {
        // Both panels route taps to onClick, which tells them apart by view id.
        rlReminderTimeLayout.setOnClickListener(this);
        rlReminderCycleLayout.setOnClickListener(this);
    }

    /**
     * Rebuilds selectedCycles from the isSelect flags in Monday-to-Sunday order and returns that
     * shared field, not a new list.
     */
    public final ArrayList<RemindCycleBean> getSelectedCycles() {
        selectedCycles.clear();

        for (RemindCycleBean cycleItem : cycleItems) {
            if (cycleItem.isSelect()) {
                selectedCycles.add(cycleItem);
            }
        }

        return selectedCycles;
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtil.isFastClick reports a rapid repeat tap.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_reminder_cycle_layout:
                // The cycle picker is a PickerDialog anchored at the bottom with cancelable off;
                // its content comes from the OnContentViewLisenr callback.
                final PickerDialog cyclePickerDialog = new PickerDialog();
                cyclePickerDialog.layoutId = R.layout.dialog_reminder_cycle;
                cyclePickerDialog.callback = new OnContentViewLisenr(6, this);
                cyclePickerDialog.atBottom = true;
                cyclePickerDialog.cancelable = false;
                cyclePickerDialog.show(getSupportFragmentManager());

                break;

            case R.id.rl_reminder_time_layout:
                // The pickers start at the saved time on every open.
                final String[] times = ((String) SpUtils.get(this, "sleep_remind_time", "22:30")).split(":");

                selectedHour = Integer.parseInt(times[0]);
                selectedMinute = Integer.parseInt(times[1]);

                final View view = LayoutInflater.from(this).inflate(R.layout.dialog_time_chose, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                // The window content is replaced after show(), then made transparent, padding-free
                // and full width so the custom layout spans the screen.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(view);

                window.setBackgroundDrawable(new ColorDrawable(0));
                window.getDecorView().setPadding(0, 0, 0, 0);

                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);

                TextView sankTimeTitle = (TextView) view.findViewById(R.id.tv_time_title);
                sankTimeTitle.setText(R.string.remind_time);

                SleepHourAdapter sleepHourAdapter = new SleepHourAdapter();
                PickerView timePickerView = (PickerView) view.findViewById(R.id.picker_view_hour);
                timePickerView.setTextSize(70);
                timePickerView.setAdapter(sleepHourAdapter);
                // The stored hour is used directly as the picker position, and the stored minute
                // likewise below.
                timePickerView.setSelectedItemPosition(selectedHour);
                timePickerView.setDialogCallBack(new PickerItemHeightListener(timePickerView));
                // While a finger is on the picker its parents may not take the gesture over.
                timePickerView.setDialogTouchCallBack(touching -> timePickerView.getParent().requestDisallowInterceptTouchEvent(touching));
                timePickerView.setOnSelectedItemChangedListener(new SleepHourListener(this));

                SleepMinuteAdapter sleepMinuteAdapter = new SleepMinuteAdapter();
                PickerView timePickerView2 = (PickerView) view.findViewById(R.id.picker_view_minute);
                timePickerView2.setTextSize(70);
                timePickerView2.setAdapter(sleepMinuteAdapter);
                timePickerView2.setSelectedItemPosition(selectedMinute);
                timePickerView2.setDialogCallBack(new PickerItemHeightListener2(timePickerView2));
                timePickerView2.setDialogTouchCallBack(touching -> timePickerView2.getParent().requestDisallowInterceptTouchEvent(touching));
                timePickerView2.setOnSelectedItemChangedListener(new SleepMinuteListener(this));

                final TextView dialogCancelTimeTv = (TextView) view.findViewById(R.id.dialog_cancel_time_tv);
                final TextView dialogAgainTimeTv = (TextView) view.findViewById(R.id.dialog_again_time_tv);

                dialogCancelTimeTv.setOnClickListener(new DialogDismissListener(dialog));
                // Cancel only dismisses; confirm hands this activity and the dialog to
                // SleepReminderConfirmListener.
                dialogAgainTimeTv.setOnClickListener(new SleepReminderConfirmListener(this, dialog));

                break;
        }
    }

    /**
     * Zero-pads each part to two digits, e.g. (7, 5) shows "07" and "05", while (22, 30) shows
     * them unchanged.
     */
    public final void setTimeTexts(int hour, int minute) {
        String text = "";
        if (hour < 10) {
            text = "0" + hour;
        } else {
            text += hour;
        }
        tvHourTime.setText(text);

        text = "";
        if (minute < 10) {
            text = "0" + minute;
        } else {
            text += minute;
        }
        tvMinuteTime.setText(text);
    }

    /**
     * Clears every day, then selects each index in the comma list, e.g. "0,2,4" selects Monday,
     * Wednesday and Friday. An empty string leaves no day selected; an index outside 0–6 or a
     * non-number throws.
     */
    public final void selectCycles(String cycle) {
        for (RemindCycleBean cycleItem : cycleItems) {
            cycleItem.setSelect(false);
        }

        if (!TextUtils.isEmpty(cycle)) {

            String[] cycles = cycle.split(",");

            for (String weekdayStr : cycles) {
                int weekday = Integer.parseInt(weekdayStr);
                cycleItems.get(weekday).setSelect(true);
            }

        }
    }

    /**
     * Replaces the calendar event for the reminder with one built from the saved time and days,
     * and returns without changes unless both calendar permissions are granted.
     */
    public final void scheduleCalendarReminder() {
        int readPermission = ContextCompat.checkSelfPermission(this.baseActivity, Manifest.permission.READ_CALENDAR);
        int writePermission = ContextCompat.checkSelfPermission(this.baseActivity, Manifest.permission.WRITE_CALENDAR);

        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
            // 没有读写日历权限即返回，不需要做日历操作
            return;
        }

        // 默认22:30
        final String remindTimeStr = (String) SpUtils.get(this.baseActivity, "sleep_remind_time", "22:30");
        // Fallback used when the stored time is null or empty.
        int hour = 22;
        int minute = 30;
        if (remindTimeStr != null && !TextUtils.isEmpty(remindTimeStr)) {
            final String[] split = remindTimeStr.split(":");
            hour = Integer.parseInt(split[0]);
            minute = Integer.parseInt(split[1]);
        }

        final String eventTitle = CalendarConfig.EVENT_TITLE;
        final String eventLocation = CalendarConfig.EVENT_SUMMARY;
        final String description = CalendarConfig.EVENT_DESCRIPTION;

        // 默认全选，用户根据自己的需求去设定
        final String defaultCycle = "0,1,2,3,4,5,6";
        String cycle = (String) SpUtils.get(this.baseActivity, "remind_cycle", defaultCycle);

        final StringBuilder stringBuilder = new StringBuilder();

        // With an empty cycle nothing is written to the calendar.
        if (cycle != null && !TextUtils.isEmpty(cycle)) {

            String[] cycleArr = cycle.split(",");

            // Turns day indexes into a BYDAY list, e.g. "0,2,4" becomes "MO,WE,FR".
            for (String weekdayStr : cycleArr) {
                int weekday = Integer.parseInt(weekdayStr);
                final String bydayWeekday = weekdayCode(weekday);

                if (stringBuilder.length() == 0) {
                    stringBuilder.append(bydayWeekday);
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(bydayWeekday);
                }
            }

            final Calendar base = Calendar.getInstance();
            final int year = base.get(Calendar.YEAR);
            final int month = base.get(Calendar.MONTH);
            final int day = base.get(Calendar.DAY_OF_MONTH);

            // 1.判断今天是否在用户选择的循环日期中，如果是则使用今天的日期，不是的话就从第一个不是今天的时间开始
            final Calendar fromCalendar = Calendar.getInstance();
            // Start candidate: today at the reminder time.
            fromCalendar.set(year, month, day, hour, minute);

            // Calendar.DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so Sunday maps to index 6
            // and every other day to position minus 2 (Monday 2 gives 0).
            int position = base.get(Calendar.DAY_OF_WEEK);

            String weekCode;

            if (position == 1) {
                weekCode = weekdayCode(6);
            } else {
                weekCode = weekdayCode(position - 2);
            }

            // Today counts only if it is selected and its reminder time is still ahead; otherwise
            // the start moves to the next selected day. Example: Wednesday 23:00, time 22:30, days
            // MO,WE,FR: today is outdated, daysUntilNextSelected gives 2, and the event starts
            // Friday 22:30.
            if (stringBuilder.toString().contains(weekCode)) {
                // 判断是否超过当前时间
                final boolean outdated = fromCalendar.getTimeInMillis() < System.currentTimeMillis();

                if (outdated) {
                    // 已经过时则添加对应的时间，执行循环操作
                    final int dayIndex = daysUntilNextSelected(weekCode, stringBuilder.toString());
                    // Adding days to the day of month relies on Calendar's default lenient mode to
                    // roll past the month end, e.g. the 30th plus 3 in a 31-day month gives the
                    // 2nd of the next month.
                    fromCalendar.set(year, month, dayIndex + day, hour, minute);
                }

            } else {
                final int dayIndex = daysUntilNextSelected(weekCode, stringBuilder.toString());
                fromCalendar.set(year, month, dayIndex + day, hour, minute);
            }

            // The prefix makes a weekly recurrence rule, e.g. "FREQ=WEEKLY;BYDAY=MO,WE,FR".
            stringBuilder.insert(0, "FREQ=WEEKLY;BYDAY=");

            // CalendarHelper.instance is created on first use and shared; its eventId field caches
            // the last inserted event id.
            if (CalendarHelper.instance == null) {
                CalendarHelper.instance = new CalendarHelper();
            }

            final CalendarHelper calendarHelper = CalendarHelper.instance;
            final long startMillis = fromCalendar.getTimeInMillis();
            // The event lasts 6 seconds: 6000 ms divided by 1000 gives the duration "P6S".
            final long endMillis = fromCalendar.getTimeInMillis() + 6000L;
            final String rrule = stringBuilder.toString();

            // 先删除同名的旧事件
            CalendarHelper.deleteEventsByTitle(eventTitle);

            final long calendarId = CalendarHelper.getOrCreateCalendarId();
            long eventId;
            // A negative calendar id leaves nothing to write into; eventId -1 then skips the
            // reminder insert, and neither the helper cache nor the stored id is updated.
            if (calendarId < 0L) {
                eventId = -1L;
            } else {
                ContentValues eventValues = new ContentValues();
                eventValues.put("calendar_id", calendarId);
                eventValues.put("title", eventTitle);
                eventValues.put("eventLocation", eventLocation);
                eventValues.put("allDay", 0);
                eventValues.put("description", description);
                eventValues.put("eventTimezone", TimeZone.getDefault().getID());
                eventValues.put("dtstart", startMillis);
                eventValues.put("duration", "P" + (int) ((endMillis - startMillis) / 1000L) + "S");
                eventValues.put("rrule", rrule);

                // A null insert result becomes -1; both the helper cache and the calendar_event_id
                // preference receive the id so setReminderEnabled can delete this event later,
                // even from a new process.
                Uri eventUri = AppApplication.instance.getContentResolver().insert(CalendarConfig.EVENTS_URI, eventValues);
                if (eventUri == null) {
                    eventId = -1L;
                } else {
                    eventId = ContentUris.parseId(eventUri);
                }
                calendarHelper.eventId = eventId;
                SpUtils.put(AppApplication.instance, "calendar_event_id", eventId);
            }

            // 为事件添加准时提醒
            if (eventId != -1L) {
                ContentValues reminderValues = new ContentValues();
                reminderValues.put("event_id", eventId);
                reminderValues.put("minutes", 0);
                // Minutes 0 fires at the event start; method 1 is the CalendarContract alert
                // method.
                reminderValues.put("method", 1);
                Uri reminderUri = AppApplication.instance.getContentResolver().insert(CalendarConfig.REMINDERS_URI, reminderValues);
                if (reminderUri != null) {
                    ContentUris.parseId(reminderUri);
                }
            }

            Log.e("SleepReminderActivity", "eventId: " + eventId);
        }
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.sleep_remind));
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sleep_reminder;
    }

    /**
     * Runs after the first layout pass, when panel heights are known. Hide slides the time panel
     * up by its own height and the cycle panel up by both heights combined; show animates both
     * back to the translation they had when this ran.
     */
    @Override
    public final void onGlobalLayout() {
        final ObjectAnimator animatorTimeLayoutHide = ObjectAnimator.ofFloat(rlReminderTimeLayout, "translationY",
                -rlReminderTimeLayout.getHeight());
        final ObjectAnimator animatorCycleLayoutHide = ObjectAnimator.ofFloat(rlReminderCycleLayout, "translationY",
                -(rlReminderCycleLayout.getHeight() + rlReminderTimeLayout.getHeight()));
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.playTogether(animatorTimeLayoutHide, animatorCycleLayoutHide);
        hideAnimatorSet.setDuration(600);
        hideAnimatorSet.addListener(new SleepReminderTimeLayoutHideListener(this));

        Log.e("SleepReminderActivity", "initAnimation: " + rlReminderTimeLayout.getTranslationY());

        final ObjectAnimator animatorTimeLayoutShow = ObjectAnimator.ofFloat(rlReminderTimeLayout, "translationY",
                rlReminderTimeLayout.getTranslationY());
        final ObjectAnimator animatorCycleLayoutShow = ObjectAnimator.ofFloat(rlReminderCycleLayout, "translationY",
                rlReminderCycleLayout.getTranslationY());
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.playTogether(animatorTimeLayoutShow, animatorCycleLayoutShow);
        showAnimatorSet.setDuration(600);
        showAnimatorSet.addListener(new SleepReminderTimeLayoutToggleListener(this));

        // With the reminder off at first layout, the panels start sliding away at once.
        if (!reminderEnabled) {
            hideAnimatorSet.start();
        }

        // Removed so later layout passes don't rebuild the animators.
        rvCycle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Uses the animator sets from onGlobalLayout. Cancels the opposite animation if it is still
     * running before starting the new one, then adds the calendar event when turned on or deletes
     * the stored event and its reminders when turned off.
     */
    public final void setReminderEnabled(final boolean enabled) {
        reminderEnabled = enabled;
        if (reminderEnabled) {
            if (hideAnimatorSet.isRunning()) {
                hideAnimatorSet.cancel();
            }
            showAnimatorSet.start();

            scheduleCalendarReminder();

        } else {

            if (showAnimatorSet.isRunning()) {
                showAnimatorSet.cancel();
            }
            hideAnimatorSet.start();

            if (CalendarHelper.instance == null) {
                CalendarHelper.instance = new CalendarHelper();
            }

            final CalendarHelper calendarHelper = CalendarHelper.instance;

            if (CalendarHelper.getOrCreateCalendarId() >= 0L) {
                // 事件ID未缓存时从本地存储读取
                long eventId = calendarHelper.eventId;
                if (eventId == -1L) {
                    eventId = (Long) SpUtils.get(AppApplication.instance, "calendar_event_id", -1L);
                }
                if (eventId != -1L) {
                    Uri eventUri = ContentUris.withAppendedId(CalendarConfig.EVENTS_URI, eventId);
                    AppApplication.instance.getContentResolver().delete(eventUri, null, null);
                }

                long reminderId = calendarHelper.eventId;
                if (reminderId == -1L) {
                    reminderId = (Long) SpUtils.get(AppApplication.instance, "calendar_event_id", -1L);
                }
                if (reminderId != -1L) {
                    // Reminder rows are removed by their event_id column, using the same event id
                    // resolved again.
                    AppApplication.instance.getContentResolver().delete(CalendarConfig.REMINDERS_URI, "event_id=?", new String[]{String.valueOf(reminderId)});
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        int readPermission = ContextCompat.checkSelfPermission(this.baseActivity, Manifest.permission.READ_CALENDAR);
        int writePermission = ContextCompat.checkSelfPermission(this.baseActivity, Manifest.permission.WRITE_CALENDAR);

        reminderEnabled = (boolean) SpUtils.get(this.baseActivity, "is_sleep_remind", false);

        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            // 有读写日历权限在赋值开关
            cbToggle.setChecked(reminderEnabled);
        } else {
            // 没有日历权限默认设置开关为关闭状态
            cbToggle.setChecked(false);

            if (reminderEnabled) {
                // 如果有在设置开关打开的状态下出现了权限变动的情况则显示删除开关的入口
                txtDeleteCalendar.setVisibility(View.VISIBLE);
            } else {
                txtDeleteCalendar.setVisibility(View.GONE);
            }
        }

        // With permissions granted and the reminder off, leftover events carrying the reminder
        // title are removed.
        if (!reminderEnabled && readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            //删除指定事件

            if (CalendarHelper.instance == null) {
                CalendarHelper.instance = new CalendarHelper();
            }

            CalendarHelper.deleteEventsByTitle(CalendarConfig.EVENT_TITLE);
        }

        // The listener is attached after setChecked, so on the first resume restoring the saved
        // state does not trigger it.
        cbToggle.setOnCheckedChangeListener(new MultiActionCheckedChangeListener(this, 2));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
