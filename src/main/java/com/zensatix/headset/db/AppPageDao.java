/*
 * Maps AppPage objects to rows of the APP_PAGE table for greenDAO. The six columns are page type,
 * title, class name, an in/out value, start time and user id. bindValues copies an entity's fields
 * into a prepared statement for inserts and updates. The two readEntity methods rebuild or refill
 * an entity from a cursor row in the same column order. There is no key column, so the key hooks
 * return null or false, and the SQLite row id is never kept on the entity.
 */
package com.zensatix.headset.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatix.headset.bean.AppPage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Declared with a Void key, so no field of AppPage acts as an identifier.
 */
public final class AppPageDao extends AbstractDao<AppPage, Void> {

    public static final String TABLENAME = "APP_PAGE";

    /** Properties of entity AppPage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 to 5 is each column's position. Binding uses ordinal plus one, and
         * readEntity uses offset plus ordinal.
         */
        public final static Property PageType = new Property(0, int.class, "pageType", false, "PAGE_TYPE");
        public final static Property PageTitle = new Property(1, String.class, "pageTitle", false, "PAGE_TITLE");
        public final static Property PageClassName = new Property(2, String.class, "pageClassName", false, "PAGE_CLASS_NAME");
        public final static Property PageInOut = new Property(3, int.class, "pageInOut", false, "PAGE_IN_OUT");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
    }


    public AppPageDao(DaoConfig config) {
        super(config);
    }
    

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppPage e) {
        // The statement is reused between entities. Clearing first ensures that a null title,
        // class name, start time or user id becomes SQL NULL rather than a leftover value.
        stmt.clearBindings();
        // pageType and pageInOut are primitive ints. They are always bound, at indexes 1 and 4,
        // and hold 0 if never set.
        stmt.bindLong(1, e.getPageType());
 
        // Each string column is bound only when non-null, so the null case relies on the cleared
        // binding above.
        String pageTitle = e.getPageTitle();
        if (pageTitle != null) {
            stmt.bindString(2, pageTitle);
        }
 
        String pageClassName = e.getPageClassName();
        if (pageClassName != null) {
            stmt.bindString(3, pageClassName);
        }
        stmt.bindLong(4, e.getPageInOut());
 
        String startTime = e.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
 
        String userId = e.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's Database wrapper. Keep the indexes of
     * both overloads identical when columns change.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppPage e) {
        stmt.clearBindings();
        stmt.bindLong(1, e.getPageType());
        String pageTitle = e.getPageTitle();
        if (pageTitle != null) {
            stmt.bindString(2, pageTitle);
        }
        String pageClassName = e.getPageClassName();
        if (pageClassName != null) {
            stmt.bindString(3, pageClassName);
        }
        stmt.bindLong(4, e.getPageInOut());
        String startTime = e.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
        String userId = e.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }
    
    @Override
    protected final Void getKey(AppPage entity) {
        return null;
    }

    @Override
    protected final Void readKey(Cursor cursor, int offset) {
        return null;
    }
    
    @Override
    protected final AppPage readEntity(Cursor cursor, int offset) {
        // With offset 0, the fields come from columns 0 through 5. With a larger offset, for
        // example when joined columns come first, every index shifts by the same amount. Text
        // columns map SQL NULL back to null.
        AppPage entity = new AppPage( //
            cursor.getInt(offset + 0), // pageType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pageTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pageClassName
            cursor.getInt(offset + 3), // pageInOut
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // userId
        );
        return entity;
    }
     
    /**
     * Returns null because the new row id has no field to be stored in.
     */
    @Override
    protected final Void updateKeyAfterInsert(AppPage entity, long rowId) {
        return null;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, which makes repeated creation a no-op on an existing
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PAGE_TYPE and PAGE_IN_OUT are NOT NULL, matching the two primitive int fields. The four
        // text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_PAGE\" (\"PAGE_TYPE\" INTEGER NOT NULL ,\"PAGE_TITLE\" TEXT,\"PAGE_CLASS_NAME\" TEXT,\"PAGE_IN_OUT\" INTEGER NOT NULL ,\"START_TIME\" TEXT,\"USER_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * Overwrites every field of the given entity from the row at offset, in the same order as the
     * constructing overload.
     */
    @Override
    protected final void readEntity(Cursor cursor, AppPage entity, int offset) {
        entity.setPageType(cursor.getInt(offset + 0));
        entity.setPageTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPageClassName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPageInOut(cursor.getInt(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final boolean hasKey(AppPage entity) {
        // The table has no primary key, so no entity ever carries one.
        return false;
    }

    /**
     * Returns true, so greenDAO allows rows of this keyless entity to go through its update path.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
