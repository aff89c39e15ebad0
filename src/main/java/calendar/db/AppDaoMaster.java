package calendar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zensatix.headset.db.AppAcountTimeDao;
import com.zensatix.headset.db.AppPageDao;
import com.zensatix.headset.db.MyDeviceBeanDao;
import com.zensatix.headset.db.UserLocationDao;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO: knows all DAOs.
 */
public final class AppDaoMaster extends da.b_2 {

    /**
     * Creates the underlying database tables.
     */
    public static void createAllTables(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        // With ifNotExists every statement skips objects already present; without it, an existing
        // table or index makes its statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.b("CREATE TABLE " + constraint
                + "\"APP_ACOUNT_TIME\" (\"START_TIME\" TEXT,\"APP_IN_TYPE\" INTEGER NOT NULL ,\"USER_ID\" TEXT);");
        db.b("CREATE TABLE " + constraint
                + "\"APP_PAGE\" (\"PAGE_TYPE\" INTEGER NOT NULL ,\"PAGE_TITLE\" TEXT,\"PAGE_CLASS_NAME\" TEXT,\"PAGE_IN_OUT\" INTEGER NOT NULL ,\"START_TIME\" TEXT,\"USER_ID\" TEXT);");
        db.b("CREATE TABLE " + constraint
                + "\"MY_DEVICE_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ID\" TEXT,\"BLUETOOTH\" TEXT,\"BOX_MAC\" TEXT,\"CITY\" TEXT,\"COUNTRY\" TEXT,\"CREATE_BY\" TEXT,\"CREATE_TIME\" TEXT,\"DEVICE_BOX_VERSION\" TEXT,\"DEVICE_NAME\" TEXT,\"DEVICE_TYPE\" TEXT,\"DEVICE_VERSION\" TEXT,\"IP\" TEXT,\"LEFT_MAC\" TEXT,\"PRODUCT_CATEGORY_ID\" TEXT,\"PRODUCT_TYPE_ID\" TEXT,\"PROVINCE\" TEXT,\"RIGHT_MAC\" TEXT,\"UPDATE_BY\" TEXT,\"UPDATE_TIME\" TEXT,\"USER_ID\" TEXT,\"USER_TYPE\" TEXT,\"IS_EDIT\" INTEGER NOT NULL ,\"IS_CONNECTED\" INTEGER NOT NULL );");
        // Created after its table; two rows sharing a non-null ID are rejected.
        db.b("CREATE UNIQUE INDEX " + constraint + "IDX_MY_DEVICE_BEAN_ID ON \"MY_DEVICE_BEAN\" (\"ID\" ASC);");
        db.b("CREATE TABLE " + constraint
                + "\"USER_LOCATION\" (\"LATITUDE\" REAL NOT NULL ,\"LONGITUDE\" REAL NOT NULL ,\"START_TIME\" TEXT,\"USER_ID\" TEXT);");
    }

    public static abstract class AppOpenHelper extends org.greenrobot.greendao.database.b_2 {
        public AppOpenHelper(Context context) {
            super(context);
        }
    }

    /**
     * One DAO class is passed per table created in createAllTables.
     */
    public AppDaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db));
        a(AppAcountTimeDao.class);
        a(AppPageDao.class);
        a(MyDeviceBeanDao.class);
        a(UserLocationDao.class);
    }

}
