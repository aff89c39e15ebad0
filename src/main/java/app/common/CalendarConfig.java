/*
 * Constants for a calendar reminder: the system calendar, event and reminder URIs, the account
 * identity, and the event texts. The title, description and summary are all the same string
 * resource. They are read in the static initializer, so AppApplication.instance must be set before
 * this class is first used.
 */
package app.common;

import android.net.Uri;
import android.provider.CalendarContract;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

public final class CalendarConfig {

    public static final Uri CALENDARS_URI = CalendarContract.Calendars.CONTENT_URI;
    public static final Uri EVENTS_URI = CalendarContract.Events.CONTENT_URI;
    public static final Uri REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;

    public static final String ACCOUNT_NAME = "Acme";
    public static final String ACCOUNT_EMAIL = "acme@mail.example";
    public static final String ACCOUNT_TYPE = "com.android.exchange";

    public static final String EVENT_TITLE = AppApplication.instance.getString(R.string.sleep_remind);
    public static final String CALENDAR_NAME = ACCOUNT_NAME;
    public static final String EVENT_DESCRIPTION = AppApplication.instance.getString(R.string.sleep_remind);
    public static final String EVENT_SUMMARY = AppApplication.instance.getString(R.string.sleep_remind);

    public static final String DEFAULT_VALUE = "700";
}
