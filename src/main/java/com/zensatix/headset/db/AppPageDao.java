package com.zensatix.headset.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatix.headset.bean.AppPage;

import da.d;

import org.greenrobot.greendao.database.c_2;

/**
 * Maps AppPage to table APP_PAGE with six columns. The order pageType, pageTitle, pageClassName,
 * pageInOut, startTime, userId must agree across the Properties ordinals, both bind methods and
 * the cursor reads. Reordering one place silently shifts values into the wrong columns.
 */
public final class AppPageDao extends da.a_2 {

    public static final String TABLENAME = "APP_PAGE";

    /** Properties of entity AppPage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static d PageType = new d(0, int.class, "pageType", false, "PAGE_TYPE");
        public final static d PageTitle = new d(1, String.class, "pageTitle", false, "PAGE_TITLE");
        public final static d PageClassName = new d(2, String.class, "pageClassName", false, "PAGE_CLASS_NAME");
        public final static d PageInOut = new d(3, int.class, "pageInOut", false, "PAGE_IN_OUT");
        public final static d StartTime = new d(4, String.class, "startTime", false, "START_TIME");
        public final static d UserId = new d(5, String.class, "userId", false, "USER_ID");
    }


    public AppPageDao(fa.a_2 config) {
        super(config);
    }
    

    @Override
    public final void c(SQLiteStatement stmt, Object entity) {
        AppPage e = (AppPage) entity;
        // Clearing first makes each null String bind as NULL, not as the value left from the
        // previous entity.
        stmt.clearBindings();
        // Bind indices start at 1, so ordinal 0 (pageType) goes to index 1. The int fields at
        // indices 1 and 4 are always bound.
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
    public final void d(Object entity, c_2 stmt) {
        AppPage e = (AppPage) entity;
        // Same indices and null handling as c, written through the statement wrapper.
        stmt.f();
        stmt.c(1, e.getPageType());
        String pageTitle = e.getPageTitle();
        if (pageTitle != null) {
            stmt.a(2, pageTitle);
        }
        String pageClassName = e.getPageClassName();
        if (pageClassName != null) {
            stmt.a(3, pageClassName);
        }
        stmt.c(4, e.getPageInOut());
        String startTime = e.getStartTime();
        if (startTime != null) {
            stmt.a(5, startTime);
        }
        String userId = e.getUserId();
        if (userId != null) {
            stmt.a(6, userId);
        }
    }
    
    @Override
    public final Object g(Object entity) {
        return null;
    }

    @Override
    public final Object n(Cursor cursor) {
        return null;
    }
    
    @Override
    public final Object m(Cursor cursor) {
        // Cursor columns start at 0, in Properties order. Only the String columns are checked for
        // NULL.
        AppPage entity = new AppPage( //
            cursor.getInt(0), // pageType
            cursor.isNull(1) ? null : cursor.getString(1), // pageTitle
            cursor.isNull(2) ? null : cursor.getString(2), // pageClassName
            cursor.getInt(3), // pageInOut
            cursor.isNull(4) ? null : cursor.getString(4), // startTime
            cursor.isNull(5) ? null : cursor.getString(5) // userId
        );
        return entity;
    }
     
    @Override
    public final Object q(long rowId, Object entity) {
        return null;
    }
    
}
