package dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zensatix.headset.db.AppAcountTimeDao;
import com.zensatix.headset.db.AppPageDao;
import com.zensatix.headset.db.MyDeviceBeanDao;
import com.zensatix.headset.db.UserLocationDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Opens the app's local database (usage analytics and the saved device list). A schema change
 * drops every table and creates them again, as greenDAO's development helper does.
 */
public final class AppOpenHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "headset-db";
    public static final int SCHEMA_VERSION = 1;

    public AppOpenHelper(Context context) {
        super(context, DB_NAME, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Database db = new StandardDatabase(sqLiteDatabase);
        AppAcountTimeDao.createTable(db, false);
        AppPageDao.createTable(db, false);
        MyDeviceBeanDao.createTable(db, false);
        UserLocationDao.createTable(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Database db = new StandardDatabase(sqLiteDatabase);
        AppAcountTimeDao.dropTable(db, true);
        AppPageDao.dropTable(db, true);
        MyDeviceBeanDao.dropTable(db, true);
        UserLocationDao.dropTable(db, true);
        onCreate(sqLiteDatabase);
    }
}
