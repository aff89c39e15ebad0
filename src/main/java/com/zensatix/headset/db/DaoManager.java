/*
 * Opens the app's writable SQLite database through AppDaoMaster.AppOpenHelper and builds four DAOs
 * over that one connection, each with a session identity scope. One shared instance is obtained
 * through getInstance. The device helpers then save, check and query MyDeviceBean rows through
 * myDeviceBeanDao. Lookups use greenDAO query builders and test whether the matching list is
 * empty.
 */
package com.zensatix.headset.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.zensatix.headset.bean.AppAcountTime;
import com.zensatix.headset.bean.AppPage;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.UserLocation;

import calendar.db.AppDaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DaoManager {

    /**
     * Set once by getInstance, which returns this same object on every later call.
     */
    public static DaoManager instance;
    public final AppAcountTimeDao appAcountTimeDao;
    public final AppPageDao appPageDao;
    public final MyDeviceBeanDao myDeviceBeanDao;
    public final UserLocationDao userLocationDao;

    /**
     * Only the application context reaches the open helper, so a short-lived context passed by the
     * caller is not held by the database layer.
     */
    public DaoManager(Context context){
        Context applicationContext = context.getApplicationContext();
        SQLiteOpenHelper devOpenHelper = new AppDaoMaster.AppOpenHelper(applicationContext) {
        };
        // getWritableDatabase opens or creates the database file here, on the calling thread, and
        // may run the helper's create or upgrade steps first.
        Database db = new StandardDatabase(devOpenHelper.getWritableDatabase());
        Map<Class<?>, AbstractDao<?, ?>> daoMap = new HashMap<>();
        DaoConfig appAcountTimeConf = new DaoConfig(db, AppAcountTimeDao.class);
        // Each DaoConfig gets its own session-scope identity cache, which greenDAO uses to hand
        // back the same object for the same key while it stays cached.
        appAcountTimeConf.initIdentityScope(IdentityScopeType.Session);
        DaoConfig appPageConf = new DaoConfig(db, AppPageDao.class);
        appPageConf.initIdentityScope(IdentityScopeType.Session);
        DaoConfig myDeviceBeanConf = new DaoConfig(db, MyDeviceBeanDao.class);
        myDeviceBeanConf.initIdentityScope(IdentityScopeType.Session);
        DaoConfig userLocationConf = new DaoConfig(db, UserLocationDao.class);
        userLocationConf.initIdentityScope(IdentityScopeType.Session);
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
     * The outer null test skips locking once the manager exists. The inner test stops two threads
     * that both saw null from building two managers. The context argument only matters on the
     * first call.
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
        // A null or empty list returns at once, without starting a transaction.
        if(devices == null || devices.isEmpty())return;
        // Insert or replace all devices in one transaction, in list order; each device gets its
        // row id back.
        myDeviceBeanDao.insertOrReplaceInTx(devices);
    }

    public final void saveDevice(MyDeviceBean device){
        // insertOrReplace overwrites a row whose key already exists instead of adding a second
        // one.
        myDeviceBeanDao.insertOrReplace(device);
    }

    public final void insertDevice(MyDeviceBean device){
        saveDevice(device);
    }

    public final boolean hasDevice(String deviceId){
        return isDeviceIdExist(deviceId);
    }

    public final boolean isDeviceIdExist(String deviceId){
        // The query loads every row whose Id property equals deviceId, and the result is true when
        // at least one matches. A null deviceId reaches the query builder unchanged.
        return !myDeviceBeanDao.queryBuilder().where(MyDeviceBeanDao.Properties.Id.eq(deviceId)).list().isEmpty();
    }

    public final boolean isLeftMacExist(String leftMac){
        // Same emptiness test as isDeviceIdExist, but matching on the LeftMac property.
        return !myDeviceBeanDao.queryBuilder().where(MyDeviceBeanDao.Properties.LeftMac.eq(leftMac)).list().isEmpty();
    }

    /**
     * Returns a new list with one entry per matching device, in the order the query returns them.
     * No match gives an empty list.
     */
    public final ArrayList<String> getRightMacsByProductTypeId(String productTypeId){
        ArrayList<String> list = new ArrayList<>();
        // The value is bound as a query parameter.
        for (MyDeviceBean device : myDeviceBeanDao.queryBuilder()
                .where(MyDeviceBeanDao.Properties.ProductTypeId.eq(productTypeId)).list()) {
            list.add(device.getRightMac());
        }
        return list;
    }
}
