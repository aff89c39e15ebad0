/*
 * Maps AppAcountTime objects to rows of the APP_ACOUNT_TIME table for greenDAO. bindValues writes
 * an entity's start time, entry type and user id into a prepared statement. The two readEntity
 * methods turn a cursor row back into an entity, either a new one or an existing one. The table
 * has no key column, so each key hook returns null or false. greenDAO calls these hooks from its
 * generic insert, query and update paths.
 */
package com.zensatix.headset.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatix.headset.bean.AppAcountTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Void key type means entities are never identified by a key value.
 */
public final class AppAcountTimeDao extends AbstractDao<AppAcountTime, Void> {

    public static final String TABLENAME = "APP_ACOUNT_TIME";

    /** Properties of entity AppAcountTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column's position. It equals the bind index minus one and
         * the amount added to offset in readEntity.
         */
        public final static Property StartTime = new Property(0, String.class, "startTime", false, "START_TIME");
        public final static Property AppInType = new Property(1, int.class, "appInType", false, "APP_IN_TYPE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
    }


    public AppAcountTimeDao(DaoConfig config) {
        super(config);
    }
    

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppAcountTime e) {
        // Clearing first matters because prepared statements are reused. A null start time or user
        // id is then stored as SQL NULL instead of a value still bound from the previous entity.
        stmt.clearBindings();
 
        String startTime = e.getStartTime();
        if (startTime != null) {
            stmt.bindString(1, startTime);
        }
        // appInType is a primitive int, so it is always bound, at index 2 to match the second
        // column.
        stmt.bindLong(2, e.getAppInType());
 
        String userId = e.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, but for greenDAO's Database wrapper. If a
     * column is added, both overloads must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppAcountTime e) {
        stmt.clearBindings();
        String startTime = e.getStartTime();
        if (startTime != null) {
            stmt.bindString(1, startTime);
        }
        stmt.bindLong(2, e.getAppInType());
        String userId = e.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
    }
    
    @Override
    protected final Void getKey(AppAcountTime entity) {
        return null;
    }

    @Override
    protected final Void readKey(Cursor cursor, int offset) {
        return null;
    }
    
    @Override
    protected final AppAcountTime readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so fields are read at offset,
        // offset+1 and offset+2. Text columns map SQL NULL back to null. The integer column is NOT
        // NULL, so it is read without a null check.
        AppAcountTime entity = new AppAcountTime( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // startTime
            cursor.getInt(offset + 1), // appInType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userId
        );
        return entity;
    }
     
    /**
     * The row id that SQLite assigns is dropped, because no key property exists to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(AppAcountTime entity, long rowId) {
        return null;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // APP_IN_TYPE is NOT NULL to match the primitive int field, while the two text columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_ACOUNT_TIME\" (\"START_TIME\" TEXT,\"APP_IN_TYPE\" INTEGER NOT NULL ,\"USER_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * Refills an existing entity from the row at offset, using the same column order as the
     * constructing overload.
     */
    @Override
    protected final void readEntity(Cursor cursor, AppAcountTime entity, int offset) {
        entity.setStartTime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppInType(cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final boolean hasKey(AppAcountTime entity) {
        // The table has no primary key, so no entity ever carries one.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
