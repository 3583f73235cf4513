/*
 * Stores ArmBandLocalDataModel rows in a Room-managed SQLite table and reads them back. The
 * constructor builds three statement adapters and one delete-all statement once, and every DAO
 * call reuses them against the shared RoomDatabase. Each write runs inside a transaction: if any
 * row in a batch throws before setTransactionSuccessful, endTransaction rolls back the whole
 * batch. Insert and update bind the same thirteen columns in the same order, and update adds the
 * key as a fourteenth parameter for its WHERE clause. The three queries bind their arguments, run
 * the SELECT through DBUtil, resolve column indices by name once, and then map each cursor row
 * into a new model.
 */
package com.rallavan.xubiwatch.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.xubiwatch.database.model.ArmBandLocalDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ArmBandLocalDataDao with blocking calls, so every method runs its SQL on the calling
 * thread and returns only once the work is done.
 */
public final class ArmBandLocalDataDao_Impl implements ArmBandLocalDataDao {
    /**
     * Shared database handle. Each method first calls assertNotSuspendingTransaction on it, which
     * throws if the call is made inside a suspending Room transaction.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole models with INSERT OR REPLACE, so an incoming row that conflicts with an
     * existing key overwrites that row instead of failing.
     */
    private final EntityInsertionAdapter<ArmBandLocalDataModel> __insertionAdapterOfArmBandLocalDataModel;

    /**
     * Deletes by _id alone. No other field of the model is consulted.
     */
    private final EntityDeletionOrUpdateAdapter<ArmBandLocalDataModel> __deletionAdapterOfArmBandLocalDataModel;

    /**
     * Rewrites every column of the row whose _id matches the model's _id.
     */
    private final EntityDeletionOrUpdateAdapter<ArmBandLocalDataModel> __updateAdapterOfArmBandLocalDataModel;

    /**
     * Holds one compiled DELETE statement that deleteAll borrows with acquire and hands back with
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ArmBandLocalDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfArmBandLocalDataModel = new EntityInsertionAdapter<ArmBandLocalDataModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into SQL NULL, which lets SQLite assign the key
                // when _id is the integer primary key. For example, a model with _id 0 gets the
                // next free id, while a model with _id 7 replaces row 7 if that row exists.
                return "INSERT OR REPLACE INTO `ArmBandLocalDataModel` (`_id`,`createTime`,`userId`,`mac`,`diastolic`,`systolic`,`heartRate`,`bloodOxygen`,`temperature`,`battery`,`flag`,`realId`,`wearFlag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArmBandLocalDataModel value) {
                // Bind indices are 1-based and must follow the column order listed in createQuery.
                // Reordering either side writes values into the wrong columns.
                stmt.bindLong(1, value.get_id());
                // Null strings are bound explicitly as NULL, so the column ends up holding SQL
                // NULL rather than a text value.
                if (value.getCreateTime() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCreateTime());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
                if (value.getMac() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMac());
                }
                stmt.bindLong(5, value.getDiastolic());
                stmt.bindLong(6, value.getSystolic());
                stmt.bindLong(7, value.getHeartRate());
                stmt.bindLong(8, value.getBloodOxygen());
                // Temperature is the only floating-point field, so it is bound as a double. The
                // other numeric fields are bound as longs.
                stmt.bindDouble(9, value.getTemperature());
                stmt.bindLong(10, value.getBattery());
                stmt.bindLong(11, value.getFlag());
                if (value.getRealId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getRealId());
                }
                final int _tmp;
                // SQLite has no boolean type, so wearFlag is stored as 1 or 0. The query methods
                // turn it back into a boolean by treating any non-zero value as true.
                _tmp = value.isWearFlag() ? 1 : 0;
                stmt.bindLong(13, _tmp);
            }
        };
        this.__deletionAdapterOfArmBandLocalDataModel = new EntityDeletionOrUpdateAdapter<ArmBandLocalDataModel>(__db) {
            @Override
            public String createQuery() {
                // A model whose _id matches no row deletes nothing and raises no error.
                return "DELETE FROM `ArmBandLocalDataModel` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArmBandLocalDataModel value) {
                stmt.bindLong(1, value.get_id());
            }
        };
        this.__updateAdapterOfArmBandLocalDataModel = new EntityDeletionOrUpdateAdapter<ArmBandLocalDataModel>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw. Because the write runs inside a
                // transaction, that throw also undoes the rows already updated in the batch.
                return "UPDATE OR ABORT `ArmBandLocalDataModel` SET `_id` = ?,`createTime` = ?,`userId` = ?,`mac` = ?,`diastolic` = ?,`systolic` = ?,`heartRate` = ?,`bloodOxygen` = ?,`temperature` = ?,`battery` = ?,`flag` = ?,`realId` = ?,`wearFlag` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArmBandLocalDataModel value) {
                // _id is both written (parameter 1) and matched (parameter 14), and both come from
                // the same getter, so an update never moves a row to a different key.
                stmt.bindLong(1, value.get_id());
                if (value.getCreateTime() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCreateTime());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
                if (value.getMac() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMac());
                }
                stmt.bindLong(5, value.getDiastolic());
                stmt.bindLong(6, value.getSystolic());
                stmt.bindLong(7, value.getHeartRate());
                stmt.bindLong(8, value.getBloodOxygen());
                stmt.bindDouble(9, value.getTemperature());
                stmt.bindLong(10, value.getBattery());
                stmt.bindLong(11, value.getFlag());
                if (value.getRealId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getRealId());
                }
                final int _tmp;
                _tmp = value.isWearFlag() ? 1 : 0;
                stmt.bindLong(13, _tmp);
                // This fourteenth parameter feeds the WHERE clause. If it is dropped, the
                // statement fails for lack of a bound value.
                stmt.bindLong(14, value.get_id());
            }
        };
        // Shared statement for clearing the table. It is compiled once and then reused across
        // calls.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ArmBandLocalDataModel";
                return _query;
            }
        };
    }

    @Override
    public void insert(ArmBandLocalDataModel... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfArmBandLocalDataModel.insert(data);
            // This line is reached only after every row has been written. If any insert throws,
            // the finally block ends the transaction unmarked and none of the batch stays.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<ArmBandLocalDataModel> data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfArmBandLocalDataModel.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<ArmBandLocalDataModel> data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfArmBandLocalDataModel.handleMultiple(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(ArmBandLocalDataModel... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfArmBandLocalDataModel.handleMultiple(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(List<ArmBandLocalDataModel> data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfArmBandLocalDataModel.handleMultiple(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins. It is released in the finally
        // block after endTransaction, so it returns to the shared slot even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The count of deleted rows is ignored, so clearing an already empty table behaves the
            // same as clearing a full one.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ArmBandLocalDataModel> queryByUserIdAndMac(String userId, String mac) {
        final String _sql = "SELECT * FROM ArmBandLocalDataModel WHERE userId = ? AND mac = ?";
        // Takes a pooled query object sized for the two placeholders. It must be released, which
        // the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (mac == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mac);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop. A missing column throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
            final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
            final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
            final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
            final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
            final int _cursorIndexOfWearFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "wearFlag");
            // The list is presized from the cursor's row count, so it does not grow while rows are
            // added.
            final List<ArmBandLocalDataModel> _result = new ArrayList<ArmBandLocalDataModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ArmBandLocalDataModel _item;
                // Each row gets a fresh model, filled field by field through setters.
                _item = new ArmBandLocalDataModel();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfId);
                _item.set_id(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmp_1);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfUserid);
                _item.setUserId(_tmp_2);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfMac);
                _item.setMac(_tmp_3);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfDiastolic);
                _item.setDiastolic(_tmp_4);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSystolic);
                _item.setSystolic(_tmp_5);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfHeartRate);
                _item.setHeartRate(_tmp_6);
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfBloodOxygen);
                _item.setBloodOxygen(_tmp_7);
                final double _tmp_8;
                _tmp_8 = _cursor.getDouble(_cursorIndexOfTemperature);
                _item.setTemperature(_tmp_8);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfBattery);
                _item.setBattery(_tmp_9);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfFlag);
                _item.setFlag(_tmp_10);
                final String _tmp_11;
                // realId is checked with isNull first, so a NULL column becomes a null String on
                // the model.
                if (_cursor.isNull(_cursorIndexOfRealId)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfRealId);
                }
                _item.setRealId(_tmp_11);
                final boolean _tmp_12;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfWearFlag);
                // Any non-zero stored value reads as true: 1 becomes true and 0 becomes false.
                _tmp_12 = _tmp_13 != 0;
                _item.setWearFlag(_tmp_12);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released on every path, including when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArmBandLocalDataModel getLastByUserIdAndMac(String userId, String mac) {
        final String _sql = "SELECT * FROM ArmBandLocalDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC LIMIT 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // As in queryByUserIdAndMac, a null userId or mac can never satisfy the equality, so the
        // method returns null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (mac == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mac);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
            final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
            final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
            final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
            final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
            final int _cursorIndexOfWearFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "wearFlag");
            final ArmBandLocalDataModel _result;
            // moveToFirst returns false on an empty cursor, which is how the no-match case becomes
            // a null result.
            if(_cursor.moveToFirst()) {
                _result = new ArmBandLocalDataModel();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfId);
                _result.set_id(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmp_1);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfUserid);
                _result.setUserId(_tmp_2);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfMac);
                _result.setMac(_tmp_3);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfDiastolic);
                _result.setDiastolic(_tmp_4);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSystolic);
                _result.setSystolic(_tmp_5);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfHeartRate);
                _result.setHeartRate(_tmp_6);
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfBloodOxygen);
                _result.setBloodOxygen(_tmp_7);
                final double _tmp_8;
                _tmp_8 = _cursor.getDouble(_cursorIndexOfTemperature);
                _result.setTemperature(_tmp_8);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfBattery);
                _result.setBattery(_tmp_9);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfFlag);
                _result.setFlag(_tmp_10);
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfRealId)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfRealId);
                }
                _result.setRealId(_tmp_11);
                final boolean _tmp_12;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfWearFlag);
                _tmp_12 = _tmp_13 != 0;
                _result.setWearFlag(_tmp_12);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ArmBandLocalDataModel> queryAll() {
        final String _sql = "SELECT * FROM ArmBandLocalDataModel";
        // No placeholders, so the pooled query is acquired with zero arguments and nothing is
        // bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
            final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
            final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
            final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
            final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
            final int _cursorIndexOfWearFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "wearFlag");
            final List<ArmBandLocalDataModel> _result = new ArrayList<ArmBandLocalDataModel>(_cursor.getCount());
            // The same column-by-column mapping as queryByUserIdAndMac. A change to the model's
            // columns has to be made in all three query methods.
            while(_cursor.moveToNext()) {
                final ArmBandLocalDataModel _item;
                _item = new ArmBandLocalDataModel();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfId);
                _item.set_id(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmp_1);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfUserid);
                _item.setUserId(_tmp_2);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfMac);
                _item.setMac(_tmp_3);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfDiastolic);
                _item.setDiastolic(_tmp_4);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSystolic);
                _item.setSystolic(_tmp_5);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfHeartRate);
                _item.setHeartRate(_tmp_6);
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfBloodOxygen);
                _item.setBloodOxygen(_tmp_7);
                final double _tmp_8;
                _tmp_8 = _cursor.getDouble(_cursorIndexOfTemperature);
                _item.setTemperature(_tmp_8);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfBattery);
                _item.setBattery(_tmp_9);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfFlag);
                _item.setFlag(_tmp_10);
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfRealId)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfRealId);
                }
                _item.setRealId(_tmp_11);
                final boolean _tmp_12;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfWearFlag);
                _tmp_12 = _tmp_13 != 0;
                _item.setWearFlag(_tmp_12);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
