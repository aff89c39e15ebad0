/*
 * Tests the sleep reminder's calendar entries. Before each test it grants calendar access and
 * registers CalendarStore as the calendar content provider, whose db field the test reads
 * directly. The main test saves a time and weekdays the way the screen's pickers would, and
 * switches the reminder on. It then checks the event's title, weekly rule, start time and day, and
 * its linked reminder row. Switching off must remove the event. A second test checks the day
 * arithmetic of daysUntilNextSelected.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.widget.CheckBox;

import com.zensatix.headset.ui.activity.SleepReminderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.firmware.SpUtils;

/** Job 34: the sleep reminder writes a weekly event with an alarm into the phone's calendar, and removes it again. */
@RunWith(RobolectricTestRunner.class)
public class SleepReminderTest {
    /**
     * Recreated before each test; its db is read with raw SQL to see exactly what the app wrote.
     */
    CalendarStore calendar;

    @Before
    public void phoneCalendar() {
        shadowOf(AppApplication.instance).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registered under CalendarContract.AUTHORITY, so the app's calendar calls through the
        // content resolver land in this store.
        calendar = Robolectric.setupContentProvider(CalendarStore.class, CalendarContract.AUTHORITY);
    }

    @Test
    public void switchingOnWritesAWeeklyEventForTheChosenDaysAndTimeAndOffRemovesIt() throws Exception {
        // what the time and weekday pickers of this screen save
        SpUtils.put(AppApplication.instance, "sleep_remind_time", "07:15");
        // Stored weekday indices 0, 2 and 4; the rule asserted below expects them as MO, WE and
        // FR.
        SpUtils.put(AppApplication.instance, "remind_cycle", "0,2,4");
        SleepReminderActivity screen = Headsets.open(SleepReminderActivity.class);
        CheckBox box = screen.findViewById(R.id.cb_toggle);
        EarbudDashboardTest.press(box);

        // The columns are read by position: 0 title, 1 rrule, 2 dtstart, 3 _id.
        try (Cursor c = calendar.db.rawQuery("SELECT title, rrule, dtstart, _id FROM events", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(screen.getString(R.string.sleep_remind), c.getString(0));
            assertEquals("FREQ=WEEKLY;BYDAY=MO,WE,FR", c.getString(1));
            // The start is broken down in the default time zone before hour, minute and weekday
            // are read.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(c.getLong(2));
            assertEquals(7, start.get(Calendar.HOUR_OF_DAY));
            assertEquals(15, start.get(Calendar.MINUTE));
            int day = start.get(Calendar.DAY_OF_WEEK);
            // The first occurrence must fall on one of the chosen days.
            assertTrue("starts on a chosen day", day == Calendar.MONDAY || day == Calendar.WEDNESDAY || day == Calendar.FRIDAY);
            assertTrue("and not in the past", c.getLong(2) > System.currentTimeMillis());
            try (Cursor r = calendar.db.rawQuery("SELECT event_id FROM reminders", null)) {
                assertTrue(r.moveToFirst());
                // The reminder row points at the event through event_id.
                assertEquals(c.getLong(3), r.getLong(0));
            }
        }
        // The default is false, so TRUE shows that the switch was saved as on.
        assertEquals(Boolean.TRUE, SpUtils.get(screen, "is_sleep_remind", false));

        EarbudDashboardTest.press(box);
        try (Cursor c = calendar.db.rawQuery("SELECT _id FROM events", null)) {
            // moveToFirst returns false on an empty result.
            assertFalse("the event is gone", c.moveToFirst());
        }
        assertEquals(Boolean.FALSE, SpUtils.get(screen, "is_sleep_remind", true));
    }

    @Test
    public void nextReminderDayWrapsPastSundayAndAloneIsAWeekLater() {
        // From FR the next of MO or WE is Monday: Saturday, Sunday, Monday gives 3. A lone WE from
        // WE gives 7, a week later, not 0. From SU with MO and SU chosen, the answer is 1, so the
        // current day itself never counts.
        assertEquals(3, SleepReminderActivity.daysUntilNextSelected("FR", "MO,WE"));
        assertEquals(7, SleepReminderActivity.daysUntilNextSelected("WE", "WE"));
        assertEquals(1, SleepReminderActivity.daysUntilNextSelected("SU", "MO,SU"));
    }
}
