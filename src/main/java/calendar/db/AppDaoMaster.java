/*
 * Defines the greenDAO schema for the "headset-db" database: four tables, one unique index, and
 * the DAO classes that map them. The master wraps an open SQLiteDatabase and registers each DAO
 * class, which builds a config per table. newSession then clones those configs with an identity
 * scope and hands each DAO to a session. AppOpenHelper creates the tables on first open through
 * createAllTables. A DAO must be registered in the constructor before newSession can build it.
 */
package calendar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zensatix.headset.bean.AppAcountTime;
import com.zensatix.headset.bean.AppPage;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.UserLocation;
import com.zensatix.headset.db.AppAcountTimeDao;
import com.zensatix.headset.db.AppPageDao;
import com.zensatix.headset.db.MyDeviceBeanDao;
import com.zensatix.headset.db.UserLocationDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;


/**
 * Master of DAO: knows all DAOs.
 */
public final class AppDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates the underlying database tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // When ifNotExists is true, each statement reads, for example, CREATE TABLE IF NOT EXISTS
        // "APP_PAGE" (...), so rerunning it on an existing database is harmless. When it is false,
        // the text is empty and an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint
                + "\"APP_ACOUNT_TIME\" (\"START_TIME\" TEXT,\"APP_IN_TYPE\" INTEGER NOT NULL ,\"USER_ID\" TEXT);");
        db.execSQL("CREATE TABLE " + constraint
                + "\"APP_PAGE\" (\"PAGE_TYPE\" INTEGER NOT NULL ,\"PAGE_TITLE\" TEXT,\"PAGE_CLASS_NAME\" TEXT,\"PAGE_IN_OUT\" INTEGER NOT NULL ,\"START_TIME\" TEXT,\"USER_ID\" TEXT);");
        // Only MY_DEVICE_BEAN has a primary key (_id, assigned by SQLite). The other three tables
        // store rows without any key.
        db.execSQL("CREATE TABLE " + constraint
                + "\"MY_DEVICE_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ID\" TEXT,\"BLUETOOTH\" TEXT,\"BOX_MAC\" TEXT,\"CITY\" TEXT,\"COUNTRY\" TEXT,\"CREATE_BY\" TEXT,\"CREATE_TIME\" TEXT,\"DEVICE_BOX_VERSION\" TEXT,\"DEVICE_NAME\" TEXT,\"DEVICE_TYPE\" TEXT,\"DEVICE_VERSION\" TEXT,\"IP\" TEXT,\"LEFT_MAC\" TEXT,\"PRODUCT_CATEGORY_ID\" TEXT,\"PRODUCT_TYPE_ID\" TEXT,\"PROVINCE\" TEXT,\"RIGHT_MAC\" TEXT,\"UPDATE_BY\" TEXT,\"UPDATE_TIME\" TEXT,\"USER_ID\" TEXT,\"USER_TYPE\" TEXT,\"IS_EDIT\" INTEGER NOT NULL ,\"IS_CONNECTED\" INTEGER NOT NULL );");
        // The unique index makes an insert fail if a second MY_DEVICE_BEAN row reuses an existing
        // ID value. Rows with a null ID are still allowed, since SQLite does not count nulls as
        // duplicates.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MY_DEVICE_BEAN_ID ON \"MY_DEVICE_BEAN\" (\"ID\" ASC);");
        db.execSQL("CREATE TABLE " + constraint
                + "\"USER_LOCATION\" (\"LATITUDE\" REAL NOT NULL ,\"LONGITUDE\" REAL NOT NULL ,\"START_TIME\" TEXT,\"USER_ID\" TEXT);");
    }

    /**
     * Opens "headset-db" at SCHEMA_VERSION. onCreate runs only when the file has no tables yet, so
     * the plain CREATE TABLE form is enough there.
     */
    public static abstract class AppOpenHelper extends DatabaseOpenHelper {
        public AppOpenHelper(Context context) {
            super(context, "headset-db", SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /**
     * Each registerDaoClass adds an entry to daoConfigMap. config() later reads that map, so this
     * list and the one in newSession(type) must name the same four DAO classes.
     */
    public AppDaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(AppAcountTimeDao.class);
        registerDaoClass(AppPageDao.class);
        registerDaoClass(MyDeviceBeanDao.class);
        registerDaoClass(UserLocationDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        // Defaults to a session-scoped identity cache, so repeated loads of the same key within
        // one session can return the same entity object.
        return newSession(IdentityScopeType.Session);
    }

    /** A session holding one DAO per table, all on this master's database with the given identity scope. */
    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new AbstractDaoSession(db) {
            {
                registerDao(AppAcountTime.class, new AppAcountTimeDao(config(AppAcountTimeDao.class, type)));
                registerDao(AppPage.class, new AppPageDao(config(AppPageDao.class, type)));
                registerDao(MyDeviceBean.class, new MyDeviceBeanDao(config(MyDeviceBeanDao.class, type)));
                registerDao(UserLocation.class, new UserLocationDao(config(UserLocationDao.class, type)));
            }
        };
    }

    /**
     * Works on a clone of the registered config, so the identity scope set here belongs to one
     * session's DAO. If daoClass was never registered, the map lookup yields null and the clone
     * call throws a NullPointerException.
     */
    public final DaoConfig config(Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

}
