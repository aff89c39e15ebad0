package com.zensatix.headset.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatix.headset.bean.UserLocation;

import da.d;

import org.greenrobot.greendao.database.c_2;

/**
 * Maps UserLocation to table USER_LOCATION. The column order latitude, longitude, startTime,
 * userId is shared by the Properties ordinals, bind indices and cursor reads.
 */
public final class UserLocationDao extends da.a_2 {

    public static final String TABLENAME = "USER_LOCATION";

    public static class Properties {
        public final static d Latitude = new d(0, double.class, "latitude", false, "LATITUDE");
        public final static d Longitude = new d(1, double.class, "longitude", false, "LONGITUDE");
        public final static d StartTime = new d(2, String.class, "startTime", false, "START_TIME");
        public final static d UserId = new d(3, String.class, "userId", false, "USER_ID");
    }


    public UserLocationDao(fa.a_2 config) {
        super(config);
    }
    

    @Override
    public final void c(SQLiteStatement stmt, Object entity) {
        UserLocation e = (UserLocation) entity;
        // Clearing first keeps a null startTime or userId from reusing the previous row's value.
        stmt.clearBindings();
        // Primitive doubles are always bound, so an unset coordinate is stored as 0.0, not NULL.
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
    public final void d(Object entity, c_2 stmt) {
        UserLocation e = (UserLocation) entity;
        stmt.f();
        // This call takes the value first and the index second, the reverse of the String calls
        // below.
        stmt.d(e.getLatitude(), 1);
        stmt.d(e.getLongitude(), 2);
        String startTime = e.getStartTime();
        if (startTime != null) {
            stmt.a(3, startTime);
        }
        String userId = e.getUserId();
        if (userId != null) {
            stmt.a(4, userId);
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
        // Cursor columns start at 0, one below the bind indices.
        UserLocation entity = new UserLocation( //
            cursor.getDouble(0), // latitude
            cursor.getDouble(1), // longitude
            cursor.isNull(2) ? null : cursor.getString(2), // startTime
            cursor.isNull(3) ? null : cursor.getString(3) // userId
        );
        return entity;
    }
     
    @Override
    public final Object q(long rowId, Object entity) {
        return null;
    }
    
}
