/*
 * A ContentProvider backed by an in-memory SQLite database that holds calendars, events and
 * reminders tables. The first path segment of each URI names the table. In query and delete, a
 * second segment is taken as a row id, which replaces any selection the caller passed. Insert
 * returns the table URI with the new row id appended.
 */
package com.zensatix.headset;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The phone's calendar for the tests (Robolectric has none): calendars, events and reminders tables in memory. */
public class CalendarStore extends ContentProvider {
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives a database that lives only in memory and disappears with the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars(_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName, visible,"
                + " calendar_access_level, sync_events, calendar_timezone, ownerAccount)");
        db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, calendar_id, title, eventLocation, allDay, description, eventTimezone,"
                + " dtstart, duration, rrule)");
        db.execSQL("CREATE TABLE reminders(_id INTEGER PRIMARY KEY, event_id, minutes, method)");
        return true;
    }

    /**
     * For a URI whose path is /events/7 this gives "events".
     */
    static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /**
     * Any second path segment counts as an id, so /events/7 is true and /events is false.
     */
    static boolean hasId(Uri uri) {
        return uri.getPathSegments().size() > 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The id from the path overrides the caller's selection and arguments.
        if (hasId(uri)) {
            selection = "_id = ?";
            args = new String[]{uri.getLastPathSegment()};
        }
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Query parameters are dropped before the id is appended. SQLiteDatabase.insert returns -1
        // on failure, so a failed insert yields a URI ending in -1.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (hasId(uri)) {
            selection = "_id = ?";
            args = new String[]{uri.getLastPathSegment()};
        }
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // The selection is used exactly as given; an id in the path is not applied here.
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
