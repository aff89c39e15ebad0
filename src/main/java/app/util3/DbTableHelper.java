/*
 * Abstract base carrying a database schema, name and version, with subclasses supplying table
 * creation and table names. Both drop methods run DROP TABLE IF EXISTS per name and stop at the
 * first failure, printing its stack trace only when Logger.report returns false.
 */
package app.util3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import d7.DatabaseHandle;

import app.crash.util.Logger;

public abstract class DbTableHelper {

    public String schema;
    public String name;

    public int version;

    public abstract void createTables(Context context);

    public abstract String[] getTableNames();

    public void onOpen(DatabaseHandle a) {
    }

    /**
     * A null name list drops nothing; tables dropped before a failure stay dropped.
     */
    public void dropTables(SQLiteDatabase sQLiteDatabase) {
        try {
            if (getTableNames() == null) {
                return;
            }

            for (String str : getTableNames()) {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + str);
            }
        } catch (Throwable th) {

            if (Logger.report(3, th)) {
                return;
            }

            th.printStackTrace();

        }
    }

    /**
     * Both version numbers are ignored; every listed table is dropped just as in dropTables.
     */
    public void dropTablesOnUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        try {
            if (getTableNames() == null) {
                return;
            }
            for (String str : getTableNames()) {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + str);
            }
        } catch (Throwable th) {

            if (Logger.report(3, th)) {
                return;
            }

            th.printStackTrace();

        }
    }
}
