/*
 * Maps UserLocation objects to rows of the USER_LOCATION table for greenDAO, with columns for
 * latitude, longitude, start time and user id. bindValues puts an entity's fields into a prepared
 * statement. The two readEntity methods read them back from a cursor at a given column offset. The
 * table has no key column, so the key hooks return null or false, and the row id from an insert is
 * discarded.
 */
package com.zensatix.headset.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatix.headset.bean.UserLocation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Void key type means no UserLocation field identifies a row.
 */
public final class UserLocationDao extends AbstractDao<UserLocation, Void> {

    public static final String TABLENAME = "USER_LOCATION";

    /**
     * Column metadata for query builders. Each ordinal equals the column position, so Latitude is
     * column 0 and binds at index 1.
     */
    public static class Properties {
        public final static Property Latitude = new Property(0, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(1, double.class, "longitude", false, "LONGITUDE");
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "START_TIME");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
    }


    public UserLocationDao(DaoConfig config) {
        super(config);
    }
    

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLocation e) {
        // Clearing before binding makes a null start time or user id end up as SQL NULL instead of
        // keeping the previous entity's value in the reused statement.
        stmt.clearBindings();
        // Latitude and longitude are primitive doubles, so they are always bound. An entity whose
        // coordinates were never set stores 0.0 for both.
        stmt.bindDouble(1, e.getLatitude());
        stmt.bindDouble(2, e.getLongitude());
 
        // Only non-null strings are bound, and the cleared bindings cover the null case.
        String startTime = e.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
 
        String userId = e.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    /**
     * Same column order as the SQLiteStatement overload, for greenDAO's Database wrapper. Both
     * overloads must stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLocation e) {
        stmt.clearBindings();
        stmt.bindDouble(1, e.getLatitude());
        stmt.bindDouble(2, e.getLongitude());
        String startTime = e.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
        String userId = e.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }
    
    @Override
    protected final Void getKey(UserLocation entity) {
        return null;
    }

    @Override
    protected final Void readKey(Cursor cursor, int offset) {
        return null;
    }
    
    @Override
    protected final UserLocation readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+3. The two REAL columns are NOT NULL, so they are
        // read directly, while the text columns turn SQL NULL into null.
        UserLocation entity = new UserLocation( //
            cursor.getDouble(offset + 0), // latitude
            cursor.getDouble(offset + 1), // longitude
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // userId
        );
        return entity;
    }
     
    /**
     * Nothing is written back after an insert, because the entity has no key field for the row id.
     */
    @Override
    protected final Void updateKeyAfterInsert(UserLocation entity, long rowId) {
        return null;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement gains IF NOT EXISTS, so creating an existing
        // table is skipped rather than raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LATITUDE and LONGITUDE are REAL NOT NULL, matching the primitive double fields.
        // START_TIME and USER_ID are nullable text.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_LOCATION\" (\"LATITUDE\" REAL NOT NULL ,\"LONGITUDE\" REAL NOT NULL ,\"START_TIME\" TEXT,\"USER_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing instead of failing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * Refills the given entity in place from the row at offset, keeping the constructor's column
     * order.
     */
    @Override
    protected final void readEntity(Cursor cursor, UserLocation entity, int offset) {
        entity.setLatitude(cursor.getDouble(offset + 0));
        entity.setLongitude(cursor.getDouble(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final boolean hasKey(UserLocation entity) {
        // The table has no primary key, so no entity ever carries one.
        return false;
    }

    /**
     * Returns true, so greenDAO lets these keyless rows take its update path.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
