package com.zensatix.headset.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.zensatix.headset.bean.AppAcountTime;
import com.zensatix.headset.bean.AppPage;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.UserLocation;

import fa.d;
import fa.e_2;

import ga.g_2;
import ga.i_2;

import calendar.db.AppDaoMaster;
import dao.AppOpenHelper;

import org.greenrobot.greendao.database.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one DAO per entity table, all sharing one writable database opened at construction.
 */
public final class DaoManager {

    public static DaoManager instance;
    public final AppAcountTimeDao appAcountTimeDao;
    public final AppPageDao appPageDao;
    public final MyDeviceBeanDao myDeviceBeanDao;
    public final UserLocationDao userLocationDao;

    public DaoManager(Context context){
        // Uses the application context so the long-lived instance does not keep a shorter-lived
        // caller's Context.
        Context applicationContext = context.getApplicationContext();
        SQLiteOpenHelper devOpenHelper = new AppOpenHelper(applicationContext);
        // Opens or creates the database on the calling thread, running the helper's create or
        // upgrade step if needed.
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        AppDaoMaster appDaoMaster = new AppDaoMaster(db);
        HashMap daoConfigMap = appDaoMaster.b;
        Map<Class<?>, da.a_2> daoMap = new HashMap<>();
        fa.a_2 appAcountTimeConf = new fa.a_2((fa.a_2) daoConfigMap.get(AppAcountTimeDao.class));
        appAcountTimeConf.a();
        fa.a_2 appPageConf = new fa.a_2((fa.a_2) daoConfigMap.get(AppPageDao.class));
        appPageConf.a();
        fa.a_2 myDeviceBeanConf = new fa.a_2((fa.a_2) daoConfigMap.get(MyDeviceBeanDao.class));
        myDeviceBeanConf.a();
        fa.a_2 userLocationConf = new fa.a_2((fa.a_2) daoConfigMap.get(UserLocationDao.class));
        userLocationConf.a();
        appAcountTimeDao = new AppAcountTimeDao(appAcountTimeConf);
        appPageDao = new AppPageDao(appPageConf);
        myDeviceBeanDao = new MyDeviceBeanDao(myDeviceBeanConf);
        userLocationDao = new UserLocationDao(userLocationConf);
        daoMap.put(AppAcountTime.class, appAcountTimeDao);
        daoMap.put(AppPage.class, appPageDao);
        daoMap.put(MyDeviceBean.class, myDeviceBeanDao);
        daoMap.put(UserLocation.class, userLocationDao);
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static DaoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager(context);
                }
            }
        }
        return instance;
    }


    /*************************************** MyDeviceBean 部分 ***************************/

    public final void saveDevices(List<MyDeviceBean> devices){
        // A null or empty list returns before any statement or transaction is touched.
        if(devices == null || devices.isEmpty())return;
        // Lazily create the shared "INSERT OR REPLACE" statement
        e_2 tableStatements = myDeviceBeanDao.f;
        if (tableStatements.f == null) {
            // Built outside the lock. If another thread stores its statement first, the check
            // below closes this one so only one stays cached.
            String sql = d.a("INSERT OR REPLACE INTO ", tableStatements.b, tableStatements.c);
            c_2 newStatement = tableStatements.a.c(sql);
            synchronized (tableStatements) {
                if (tableStatements.f == null) {
                    tableStatements.f = newStatement;
                }
            }
            if (tableStatements.f != newStatement) {
                newStatement.close();
            }
        }
        c_2 insertStatement = tableStatements.f;
        // Insert or replace all devices in one transaction
        myDeviceBeanDao.b.a();
        try {
            // The cached statement is shared across callers, so binding and executing are
            // serialised on it to keep rows from mixing.
            synchronized (insertStatement) {
                ea.a_2<Long, MyDeviceBean> identityScope = myDeviceBeanDao.d_3;
                // The scope may be absent. When present, it is locked here and always unlocked in
                // the matching finally.
                if (identityScope != null) {
                    identityScope.lock();
                }
                try {
                    // Both branches write the devices in list order and hand each insert's row id
                    // back with its device.
                    if (myDeviceBeanDao.c) {
                        SQLiteStatement rawStatement = (SQLiteStatement) insertStatement.h();
                        for (Object device : devices) {
                            myDeviceBeanDao.c(rawStatement, device);
                            myDeviceBeanDao.r(device, rawStatement.executeInsert(), false);
                        }
                    } else {
                        for (Object device : devices) {
                            myDeviceBeanDao.d(device, insertStatement);
                            myDeviceBeanDao.r(device, insertStatement.j(), false);
                        }
                    }
                } finally {
                    ea.a_2<Long, MyDeviceBean> scope = myDeviceBeanDao.d_3;
                    if (scope != null) {
                        scope.unlock();
                    }
                }
            }
            // Reached only if every device was written without throwing. The finally below runs
            // either way.
            myDeviceBeanDao.b.e();
        } finally {
            myDeviceBeanDao.b.h();
        }
    }

    public final void saveDevice(MyDeviceBean device){
        myDeviceBeanDao.h(device);
    }

    /**
     * True when at least one stored device has this Id.
     */
    public final boolean isDeviceIdExist(String deviceId){
        g_2 dapWhere = new g_2<>(myDeviceBeanDao);
        dapWhere.c(new i_2.b_2(MyDeviceBeanDao.Properties.Id, deviceId));
        return !dapWhere.a().a().isEmpty();
    }

    public final boolean isLeftMacExist(String leftMac){
        g_2 dapWhere = new g_2<>(myDeviceBeanDao);
        dapWhere.c(new i_2.b_2(MyDeviceBeanDao.Properties.LeftMac, leftMac));
        return !dapWhere.a().a().isEmpty();
    }

    /**
     * Returns the right MACs of all devices with this productTypeId, in cursor order. The list is
     * empty when none match.
     */
    public final ArrayList<String> getRightMacsByProductTypeId(String productTypeId){
        ArrayList<String> list = new ArrayList<>();
        g_2 where = new g_2<>(myDeviceBeanDao);
        where.c(new i_2.b_2(MyDeviceBeanDao.Properties.ProductTypeId, productTypeId));
        String sql = where.b().toString();
        // Raw queries take String arguments, so each bound value is converted with toString. For
        // example, Integer 5 becomes "5"; null stays null.
        Object[] selectArgs = where.b.toArray();
        int length = selectArgs.length;
        String[] stringArgs = new String[length];
        for (int i = 0; i < length; i++) {
            Object arg = selectArgs[i];
            if (arg != null) {
                stringArgs[i] = arg.toString();
            } else {
                stringArgs[i] = null;
            }
        }

        ga.d.a_2 myDeviceBeanQueryDap = new ga.d.a_2<>(myDeviceBeanDao, sql, stringArgs);
        ga.a_2 cursorQuery = (ga.d) myDeviceBeanQueryDap.b();
        // The query is tied to the thread that built it. Any other thread gets an exception before
        // the database is read.
        if (Thread.currentThread() != cursorQuery.e) {
            throw new da.c_2("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        } else {
            Cursor cursor = cursorQuery.a.b.f(cursorQuery.c, cursorQuery.d);
            // A null or empty cursor leaves the list empty.
            if(cursor != null && cursor.getCount()>0){
                while(cursor.moveToNext()){
                    // The column is looked up by name, so this read does not depend on column
                    // position.
                    list.add(cursor.getString(cursor.getColumnIndex(MyDeviceBeanDao.Properties.RightMac.e)));
                }
            }
        }
        return list;
    }
}
