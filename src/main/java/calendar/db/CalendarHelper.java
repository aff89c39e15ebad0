/*
 * Finds or creates a calendar through the Android calendar provider, and deletes events by exact
 * title together with their reminders. Every provider call goes through AppApplication.instance's
 * content resolver, so that field must be set before any method here runs. getOrCreateCalendarId
 * builds on queryCalendarId and returns its result both before and after an insert.
 */
package calendar.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.zensatix.headset.AppApplication;

import app.common.CalendarConfig;

import java.util.TimeZone;

public final class CalendarHelper {

    public static CalendarHelper instance;
    // Id of the sleep reminder event last inserted; -1 until one is.
    public long eventId = -1L;

    /**
     * Returns the smallest calendar _ID the provider lists, with no filter on account. Only when
     * no calendar exists at all does it insert a new one. It returns -1 if the insert yields no
     * URI or a negative id.
     */
    public static long getOrCreateCalendarId() {
        long calendarId = queryCalendarId();
        if (calendarId >= 0) {
            return calendarId;
        } else {
            TimeZone defaultTz = TimeZone.getDefault();
            ContentValues value = new ContentValues();
            value.put(CalendarContract.Calendars.NAME, CalendarConfig.CALENDAR_NAME);
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, CalendarConfig.ACCOUNT_EMAIL);
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarConfig.ACCOUNT_TYPE);
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarConfig.ACCOUNT_NAME);
            value.put(CalendarContract.Calendars.VISIBLE, 1);
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, defaultTz.getID());
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CalendarConfig.ACCOUNT_EMAIL);
            Uri calendarUri = CalendarConfig.CALENDARS_URI;
            // The provider accepts a calendar insert only from a sync adapter. These query
            // parameters declare that caller role and name the account that owns the new calendar.
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
                            CalendarConfig.ACCOUNT_EMAIL)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                            CalendarConfig.ACCOUNT_TYPE)
                    .build();
            Uri uri = AppApplication.instance.getContentResolver().insert(calendarUri, value);
            calendarId = uri == null ? -1 : ContentUris.parseId(uri);
            if (calendarId >= 0) {
                // Even after a successful insert, the result is re-queried rather than taken from
                // the returned URI. The value therefore follows the same smallest-_ID rule as the
                // lookup path.
                return queryCalendarId();
            }
            return -1;
        }
    }

    /**
     * Sorting by _ID ascending and reading the first row gives the lowest id, or -1 for a null or
     * empty cursor. The finally block closes the cursor on every return path.
     */
    public static long queryCalendarId() {
        Cursor calendarCursor = AppApplication.instance.getContentResolver().query(
                CalendarConfig.CALENDARS_URI, null, null, null, CalendarContract.Calendars._ID
                        + " ASC ");

        if (calendarCursor == null) {
            if (calendarCursor != null) {
                calendarCursor.close();
            }
            return -1L;
        }

        try {
            if (calendarCursor.getCount() <= 0) {
                return -1L;
            }
            calendarCursor.moveToFirst();
            int id_index = calendarCursor.getColumnIndex(CalendarContract.Calendars._ID);
            long Id = calendarCursor.getInt(id_index);
            return Id;

        } finally {
            calendarCursor.close();
        }

    }


    /**
     * 根据标题删除对应事件
     */
    public static void deleteEventsByTitle(String titile) {
        Cursor eventCursor = AppApplication.instance.getContentResolver().query(
                CalendarConfig.EVENTS_URI, null, null,
                null, null);

        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }

        try {
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String title = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.TITLE));
                    if (!TextUtils.isEmpty(titile)) {
                        // All exact matches are removed, not only the first. For example, events 5
                        // and 9 both titled "Sleep" are each deleted, along with reminders whose
                        // EVENT_ID is 5 or 9.
                        if (titile.equals(title)) {
                            int id_index = eventCursor
                                    .getInt(eventCursor
                                            .getColumnIndex(CalendarContract.Events._ID));
                            Uri deleteUri = ContentUris.withAppendedId(CalendarConfig.EVENTS_URI,
                                    id_index);
                            int rows = AppApplication.instance.getContentResolver().delete(
                                    deleteUri, null, null);

                            // Reminders are deleted separately by EVENT_ID, after their event is
                            // deleted.
                            Uri remiUri = CalendarConfig.REMINDERS_URI;
                            AppApplication.instance.getContentResolver().delete(remiUri,
                                    CalendarContract.Reminders.EVENT_ID + "=?",
                                    new String[]{String.valueOf(id_index)});
                            // A delete result of -1 ends the scan early. The finally block still
                            // closes the cursor.
                            if (rows == -1) {
                                return;
                            }
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        } finally {
            eventCursor.close();
        }

    }
}
