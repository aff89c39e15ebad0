package com.zensatix.headset.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatix.headset.bean.AppAcountTime;

import da.d;

import org.greenrobot.greendao.database.c_2;

/**
 * Maps AppAcountTime to table APP_ACOUNT_TIME. The column order startTime, appInType, userId is
 * shared by the Properties ordinals, the bind indices and the cursor reads. Change all of them
 * together.
 */
public final class AppAcountTimeDao extends da.a_2 {

    public static final String TABLENAME = "APP_ACOUNT_TIME";

    /** Properties of entity AppAcountTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static d StartTime = new d(0, String.class, "startTime", false, "START_TIME");
        public final static d AppInType = new d(1, int.class, "appInType", false, "APP_IN_TYPE");
        public final static d UserId = new d(2, String.class, "userId", false, "USER_ID");
    }


    public AppAcountTimeDao(fa.a_2 config) {
        super(config);
    }
    

    @Override
    public final void c(SQLiteStatement stmt, Object entity) {
        AppAcountTime e = (AppAcountTime) entity;
        // Clearing first makes a null field bind as NULL instead of keeping the previous row's
        // value.
        stmt.clearBindings();
 
        String startTime = e.getStartTime();
        if (startTime != null) {
            stmt.bindString(1, startTime);
        }
        // appInType is a primitive int, so it is always bound. Bind indices start at 1, one above
        // the Properties ordinal.
        stmt.bindLong(2, e.getAppInType());
 
        String userId = e.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
    }

    @Override
    public final void d(Object entity, c_2 stmt) {
        AppAcountTime e = (AppAcountTime) entity;
        // Mirrors c through the statement wrapper. Keep the indices identical in both methods.
        stmt.f();
        String startTime = e.getStartTime();
        if (startTime != null) {
            stmt.a(1, startTime);
        }
        stmt.c(2, e.getAppInType());
        String userId = e.getUserId();
        if (userId != null) {
            stmt.a(3, userId);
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
        // Cursor columns start at 0 and follow the Properties order.
        AppAcountTime entity = new AppAcountTime( //
            cursor.isNull(0) ? null : cursor.getString(0), // startTime
            cursor.getInt(1), // appInType
            cursor.isNull(2) ? null : cursor.getString(2) // userId
        );
        return entity;
    }
     
    @Override
    public final Object q(long rowId, Object entity) {
        return null;
    }
    
}
