/*
 * Implements the blood-oxygen callback-data DAO on Room. Every write wraps a prebuilt statement
 * adapter in its own transaction. The two filtered reads bind userId and mac into a pooled query,
 * and all three reads copy each cursor row into a new BloodOxygenCallBackDataModel. The
 * constructor builds the adapters and the shared delete statement once against the given database,
 * and the write methods reuse them on every call. A write commits only when
 * setTransactionSuccessful runs before endTransaction, so an exception partway through a batch
 * rolls back the whole batch.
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

import com.rallavan.xubiwatch.database.model.BloodOxygenCallBackDataModel;

import java.util.ArrayList;
import java.util.List;

public final class BloodOxygenCallBackDataDao_Impl implements BloodOxygenCallBackDataDao {
  /**
   * Database that owns the connection and the transactions; every adapter and shared statement
   * below is built against it.
   */
  private final RoomDatabase __db;

  /**
   * Per-row insert statement whose bind step maps the thirteen model fields to placeholders in the
   * order of the column list in its query.
   */
  private final EntityInsertionAdapter<BloodOxygenCallBackDataModel> __insertionAdapterOfBloodOxygenCallBackDataModel;

  /**
   * Deletes one row per model, matched on _id only; the model's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<BloodOxygenCallBackDataModel> __deletionAdapterOfBloodOxygenCallBackDataModel;

  /**
   * Rewrites every column of the row whose _id matches; _id is bound twice, once as the new value
   * and once as the WHERE key.
   */
  private final EntityDeletionOrUpdateAdapter<BloodOxygenCallBackDataModel> __updateAdapterOfBloodOxygenCallBackDataModel;

  /**
   * Reusable statement for deleteAll; every acquire must be paired with a release so the compiled
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * All adapters are created here rather than per call, so their SQL is compiled lazily and then
   * reused by each insert, delete and update.
   */
  public BloodOxygenCallBackDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodOxygenCallBackDataModel = new EntityInsertionAdapter<BloodOxygenCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an _id of 0 into NULL, so a model whose id was never set gets a key chosen
        // by the database instead of being stored as 0. OR REPLACE means a row that clashes on a
        // unique key, such as an existing _id of 5, is removed and the new row takes its place
        // rather than the insert failing.
        return "INSERT OR REPLACE INTO `BloodOxygenCallBackDataModel` (`_id`,`createTime`,`userId`,`mac`,`deviceType`,`heartRate`,`bloodOxygen`,`pi`,`bloodOxygenFlag`,`heartRateFlag`,`piFlag`,`warningFlag`,`warningId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygenCallBackDataModel value) {
        // Placeholder numbers must follow the column list: 1 is _id, 2 createTime, and so on up to
        // 13 for warningId. Each string field is bound as NULL when it is null, while the numeric
        // fields are bound directly with no null check.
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
        stmt.bindLong(5, value.getDeviceType());
        stmt.bindLong(6, value.getHeartRate());
        stmt.bindLong(7, value.getBloodOxygen());
        // pi is the only floating-point column and is bound as a double; the other numeric columns
        // go through bindLong.
        stmt.bindDouble(8, value.getPi());
        if (value.getBloodOxygenFlag() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBloodOxygenFlag());
        }
        if (value.getHeartRateFlag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHeartRateFlag());
        }
        if (value.getPiFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPiFlag());
        }
        if (value.getWarningFlag() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWarningFlag());
        }
        stmt.bindLong(13, value.getWarningId());
      }
    };
    this.__deletionAdapterOfBloodOxygenCallBackDataModel = new EntityDeletionOrUpdateAdapter<BloodOxygenCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BloodOxygenCallBackDataModel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygenCallBackDataModel value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfBloodOxygenCallBackDataModel = new EntityDeletionOrUpdateAdapter<BloodOxygenCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw, so the enclosing
        // transaction is never marked successful and the whole batch rolls back.
        return "UPDATE OR ABORT `BloodOxygenCallBackDataModel` SET `_id` = ?,`createTime` = ?,`userId` = ?,`mac` = ?,`deviceType` = ?,`heartRate` = ?,`bloodOxygen` = ?,`pi` = ?,`bloodOxygenFlag` = ?,`heartRateFlag` = ?,`piFlag` = ?,`warningFlag` = ?,`warningId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygenCallBackDataModel value) {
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
        stmt.bindLong(5, value.getDeviceType());
        stmt.bindLong(6, value.getHeartRate());
        stmt.bindLong(7, value.getBloodOxygen());
        stmt.bindDouble(8, value.getPi());
        if (value.getBloodOxygenFlag() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBloodOxygenFlag());
        }
        if (value.getHeartRateFlag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHeartRateFlag());
        }
        if (value.getPiFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPiFlag());
        }
        if (value.getWarningFlag() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWarningFlag());
        }
        stmt.bindLong(13, value.getWarningId());
        // Parameter 14 feeds the WHERE clause; a model whose _id matches no row changes nothing
        // and raises no error.
        stmt.bindLong(14, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes every row for every user and device.
        final String _query = "DELETE FROM BloodOxygenCallBackDataModel";
        return _query;
      }
    };
  }

  /**
   * Inserts all given models in one transaction; if binding or executing any of them throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the rows already written in
   * this call.
   */
  @Override
  public void insert(final BloodOxygenCallBackDataModel... bloodOxygens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBloodOxygenCallBackDataModel.insert(bloodOxygens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the insert with the same all-or-nothing commit; an empty list opens and commits a
   * transaction that writes nothing.
   */
  @Override
  public void insert(final List<BloodOxygenCallBackDataModel> bloodOxygens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBloodOxygenCallBackDataModel.insert(bloodOxygens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the _id-based delete once per model inside one transaction; models whose _id is absent
   * from the table are passed over without error.
   */
  @Override
  public void delete(final List<BloodOxygenCallBackDataModel> bloodOxygens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBloodOxygenCallBackDataModel.handleMultiple(bloodOxygens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each model by _id in a single transaction; the affected-row count returned by
   * handleMultiple is discarded, so callers cannot tell how many rows changed.
   */
  @Override
  public void update(final BloodOxygenCallBackDataModel... bloodOxygens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBloodOxygenCallBackDataModel.handleMultiple(bloodOxygens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update, with the same single-transaction, all-or-nothing commit.
   */
  @Override
  public void update(final List<BloodOxygenCallBackDataModel> bloodOxygens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBloodOxygenCallBackDataModel.handleMultiple(bloodOxygens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after
    // endTransaction in the finally block, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row for one user and device, highest _id first, or an empty list when none
   * match.
   */
  @Override
  public List<BloodOxygenCallBackDataModel> queryByUserIdAndMac(final String userId,
      final String mac) {
    final String _sql = "SELECT * FROM BloodOxygenCallBackDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and because userId = NULL is never true in SQL,
    // passing null for either argument yields no rows rather than matching rows whose column is
    // missing.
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
    // false means the cursor is not copied first, and null means the query has no cancellation
    // signal; the cursor and the pooled statement are both freed in finally even if mapping a row
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfBloodOxygenFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygenFlag");
      final int _cursorIndexOfHeartRateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateFlag");
      final int _cursorIndexOfPiFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "piFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      // getCount sizes the list up front to the number of matched rows, so adding items never
      // grows the backing array.
      final List<BloodOxygenCallBackDataModel> _result = new ArrayList<BloodOxygenCallBackDataModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodOxygenCallBackDataModel _item;
        _item = new BloodOxygenCallBackDataModel();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmp_3);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmp_4);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.setHeartRate(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBloodOxygen);
        _item.setBloodOxygen(_tmp_6);
        final double _tmp_7;
        _tmp_7 = _cursor.getDouble(_cursorIndexOfPi);
        _item.setPi(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBloodOxygenFlag);
        _item.setBloodOxygenFlag(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfHeartRateFlag);
        _item.setHeartRateFlag(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfPiFlag);
        _item.setPiFlag(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfWarningFlag);
        _item.setWarningFlag(_tmp_11);
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfWarningId);
        _item.setWarningId(_tmp_12);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single newest row for one user and device, or null when there is none; null
   * arguments match nothing, as in queryByUserIdAndMac.
   */
  @Override
  public BloodOxygenCallBackDataModel getLastByUserIdAndMac(final String userId, final String mac) {
    // LIMIT 0,1 skips no rows and takes one, so with descending _id this picks the largest _id for
    // the pair; with ids 3, 7 and 9 stored it returns the row with 9.
    final String _sql = "SELECT * FROM BloodOxygenCallBackDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC LIMIT 0,1";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfBloodOxygenFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygenFlag");
      final int _cursorIndexOfHeartRateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateFlag");
      final int _cursorIndexOfPiFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "piFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      final BloodOxygenCallBackDataModel _result;
      // moveToFirst returns false on an empty result, in which case null is returned, so callers
      // must check the result before use.
      if (_cursor.moveToFirst()) {
        _result = new BloodOxygenCallBackDataModel();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMac);
        _result.setMac(_tmp_3);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDeviceType);
        _result.setDeviceType(_tmp_4);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHeartRate);
        _result.setHeartRate(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBloodOxygen);
        _result.setBloodOxygen(_tmp_6);
        final double _tmp_7;
        _tmp_7 = _cursor.getDouble(_cursorIndexOfPi);
        _result.setPi(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBloodOxygenFlag);
        _result.setBloodOxygenFlag(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfHeartRateFlag);
        _result.setHeartRateFlag(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfPiFlag);
        _result.setPiFlag(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfWarningFlag);
        _result.setWarningFlag(_tmp_11);
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfWarningId);
        _result.setWarningId(_tmp_12);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the whole table with no arguments to bind, so the pooled query is acquired with zero
   * parameters.
   */
  @Override
  public List<BloodOxygenCallBackDataModel> queryAll() {
    // No filter and no ORDER BY, so rows for all users and devices come back in whatever order
    // SQLite produces them.
    final String _sql = "SELECT * FROM BloodOxygenCallBackDataModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfBloodOxygenFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygenFlag");
      final int _cursorIndexOfHeartRateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateFlag");
      final int _cursorIndexOfPiFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "piFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      final List<BloodOxygenCallBackDataModel> _result = new ArrayList<BloodOxygenCallBackDataModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodOxygenCallBackDataModel _item;
        _item = new BloodOxygenCallBackDataModel();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmp_3);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmp_4);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.setHeartRate(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBloodOxygen);
        _item.setBloodOxygen(_tmp_6);
        final double _tmp_7;
        _tmp_7 = _cursor.getDouble(_cursorIndexOfPi);
        _item.setPi(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBloodOxygenFlag);
        _item.setBloodOxygenFlag(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfHeartRateFlag);
        _item.setHeartRateFlag(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfPiFlag);
        _item.setPiFlag(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfWarningFlag);
        _item.setWarningFlag(_tmp_11);
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfWarningId);
        _item.setWarningId(_tmp_12);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
