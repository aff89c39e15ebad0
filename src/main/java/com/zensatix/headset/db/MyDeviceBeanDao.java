/*
 * greenDAO access object for MyDeviceBean rows. createTable and dropTable manage the schema, and
 * bindValues writes an entity's fields into a statement by 1-based position. The two readEntity
 * methods rebuild an entity from a cursor by 0-based offset. The Properties ordinals, the CREATE
 * TABLE column order, the bind positions and the cursor offsets must all line up, so a new column
 * has to go in the same place in each. The database assigns the key deviceId on insert, and
 * updateKeyAfterInsert copies it back to the entity.
 */
package com.zensatix.headset.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatix.headset.bean.MyDeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MyDeviceBean to table MY_DEVICE_BEAN, keyed by the local row id deviceId (column _id). The
 * server id (column ID) is unique. Column order: _id, the 21 text columns, IS_EDIT, IS_CONNECTED.
 */
public final class MyDeviceBeanDao extends AbstractDao<MyDeviceBean, Long> {

    /**
     * This name must match the quoted table name in createTable; dropTable builds its statement
     * from it.
     */
    public static final String TABLENAME = "MY_DEVICE_BEAN";

    /** Properties of entity MyDeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to column _id. Each Property's
         * ordinal is also its cursor offset in readEntity.
         */
        public final static Property DeviceId = new Property(0, Long.class, "deviceId", true, "_id");
        /**
         * ID holds the server-side id. The unique index from createTable rejects a second row with
         * the same non-null ID, though SQLite allows several rows whose ID is NULL.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Bluetooth = new Property(2, String.class, "bluetooth", false, "BLUETOOTH");
        public final static Property BoxMac = new Property(3, String.class, "boxMac", false, "BOX_MAC");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property Country = new Property(5, String.class, "country", false, "COUNTRY");
        public final static Property CreateBy = new Property(6, String.class, "createBy", false, "CREATE_BY");
        public final static Property CreateTime = new Property(7, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceBoxVersion = new Property(8, String.class, "deviceBoxVersion", false, "DEVICE_BOX_VERSION");
        public final static Property DeviceName = new Property(9, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceType = new Property(10, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceVersion = new Property(11, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property Ip = new Property(12, String.class, "ip", false, "IP");
        public final static Property LeftMac = new Property(13, String.class, "leftMac", false, "LEFT_MAC");
        public final static Property ProductCategoryId = new Property(14, String.class, "productCategoryId", false, "PRODUCT_CATEGORY_ID");
        public final static Property ProductTypeId = new Property(15, String.class, "productTypeId", false, "PRODUCT_TYPE_ID");
        public final static Property Province = new Property(16, String.class, "province", false, "PROVINCE");
        public final static Property RightMac = new Property(17, String.class, "rightMac", false, "RIGHT_MAC");
        public final static Property UpdateBy = new Property(18, String.class, "updateBy", false, "UPDATE_BY");
        public final static Property UpdateTime = new Property(19, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UserId = new Property(20, String.class, "userId", false, "USER_ID");
        public final static Property UserType = new Property(21, String.class, "userType", false, "USER_TYPE");
        /**
         * Both flags are primitives stored as INTEGER NOT NULL with values 1 or 0, so they never
         * read back as null.
         */
        public final static Property IsEdit = new Property(22, boolean.class, "isEdit", false, "IS_EDIT");
        public final static Property IsConnected = new Property(23, boolean.class, "isConnected", false, "IS_CONNECTED");
    }

    public MyDeviceBeanDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table and its unique index on ID. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists both statements do nothing when the table or index already exists, so
        // calling this again on an existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ever larger row ids, so the id of a deleted
        // row is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_DEVICE_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ID\" TEXT,\"BLUETOOTH\" TEXT,\"BOX_MAC\" TEXT,\"CITY\" TEXT,\"COUNTRY\" TEXT,\"CREATE_BY\" TEXT,\"CREATE_TIME\" TEXT,\"DEVICE_BOX_VERSION\" TEXT,\"DEVICE_NAME\" TEXT,\"DEVICE_TYPE\" TEXT,\"DEVICE_VERSION\" TEXT,\"IP\" TEXT,\"LEFT_MAC\" TEXT,\"PRODUCT_CATEGORY_ID\" TEXT,\"PRODUCT_TYPE_ID\" TEXT,\"PROVINCE\" TEXT,\"RIGHT_MAC\" TEXT,\"UPDATE_BY\" TEXT,\"UPDATE_TIME\" TEXT,\"USER_ID\" TEXT,\"USER_TYPE\" TEXT,\"IS_EDIT\" INTEGER NOT NULL ,\"IS_CONNECTED\" INTEGER NOT NULL );");
        // The unique index belongs to the table, so dropping the table also removes it.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MY_DEVICE_BEAN_ID ON \"MY_DEVICE_BEAN\" (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is absent is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyDeviceBean entity) {
        // Statements are reused across entities, so the bindings are cleared first. Without this,
        // a null field would keep the value bound for the previous entity; a parameter left
        // unbound is stored as NULL.
        stmt.clearBindings();
        Long deviceId = entity.getDeviceId();
        // A null deviceId leaves position 1 unbound, so on insert SQLite assigns the next _id. A
        // set deviceId writes that exact row id.
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
        String id = entity.getId();
        // Positions 2 to 22 are the Properties ordinals 1 to 21 plus one. The null checks are
        // needed because bindString rejects null; a skipped position stays NULL after
        // clearBindings.
        if (id != null) {
            stmt.bindString(2, id);
        }
        String bluetooth = entity.getBluetooth();
        if (bluetooth != null) {
            stmt.bindString(3, bluetooth);
        }
        String boxMac = entity.getBoxMac();
        if (boxMac != null) {
            stmt.bindString(4, boxMac);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(7, createBy);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(8, createTime);
        }
        String deviceBoxVersion = entity.getDeviceBoxVersion();
        if (deviceBoxVersion != null) {
            stmt.bindString(9, deviceBoxVersion);
        }
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(11, deviceType);
        }
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(12, deviceVersion);
        }
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(13, ip);
        }
        String leftMac = entity.getLeftMac();
        if (leftMac != null) {
            stmt.bindString(14, leftMac);
        }
        String productCategoryId = entity.getProductCategoryId();
        if (productCategoryId != null) {
            stmt.bindString(15, productCategoryId);
        }
        String productTypeId = entity.getProductTypeId();
        if (productTypeId != null) {
            stmt.bindString(16, productTypeId);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(17, province);
        }
        String rightMac = entity.getRightMac();
        if (rightMac != null) {
            stmt.bindString(18, rightMac);
        }
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(19, updateBy);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(20, updateTime);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(21, userId);
        }
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(22, userType);
        }
        // The flags are always bound, as 1 or 0, because their columns are NOT NULL. For example,
        // isEdit true and isConnected false bind 1 at 23 and 0 at 24.
        stmt.bindLong(23, entity.getIsEdit() ? 1L : 0L);
        stmt.bindLong(24, entity.getIsConnected() ? 1L : 0L);
    }

    /** The same bindings on a plain SQLiteStatement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyDeviceBean entity) {
        // Wraps the raw statement so that both overloads share one binding routine and keep the
        // same positions.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and the key is always at
        // offset + 0. Example: 0 in a plain query, or 5 if five other columns come first in a
        // joined one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final MyDeviceBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the MyDeviceBean constructor order: the key, 21 strings, then the two
        // flags. A NULL text column becomes null, and a flag is true for any non-zero value.
        return new MyDeviceBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
            cursor.getShort(offset + 22) != 0,
            cursor.getShort(offset + 23) != 0);
    }

    @Override
    protected final void readEntity(Cursor cursor, MyDeviceBean entity, int offset) {
        // Refills an existing entity in place, column by column, with the same offsets and null
        // handling as the constructor form above.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBluetooth(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBoxMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateBy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceBoxVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIp(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLeftMac(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProductCategoryId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProductTypeId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProvince(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRightMac(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUpdateBy(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUpdateTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUserId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUserType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsEdit(cursor.getShort(offset + 22) != 0);
        entity.setIsConnected(cursor.getShort(offset + 23) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MyDeviceBean entity, long rowId) {
        // Stores the SQLite row id in the entity, so after an insert it carries its new key and
        // later saves address that row.
        entity.setDeviceId(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(MyDeviceBean entity) {
        // Returns null for a null entity instead of dereferencing it.
        return entity != null ? entity.getDeviceId() : null;
    }

    @Override
    protected final boolean hasKey(MyDeviceBean entity) {
        // Unlike getKey, this reads the entity directly, so callers pass a non-null one. It is
        // true once a key was assigned, by insert or by hand.
        return entity.getDeviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
