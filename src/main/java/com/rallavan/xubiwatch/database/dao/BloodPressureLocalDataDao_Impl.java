/*
 * Stores, updates and reads blood pressure records in the `BloodPressureLocalDataModel` table
 * through Room. The constructor builds one statement adapter each for insert, delete and update,
 * plus a shared delete-all statement, all tied to the same database. Each write method checks that
 * it is not inside a suspending transaction, runs its adapter inside a transaction and commits
 * only if no exception escapes. Each read method binds its arguments, runs the query and copies
 * every row into a new model through its setters. It closes the cursor and releases the statement
 * in a `finally` block.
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

import com.rallavan.xubiwatch.database.model.BloodPressureLocalDataModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BloodPressureLocalDataDao_Impl implements BloodPressureLocalDataDao {
  /**
   * Database that owns every adapter and statement below; all reads and writes in this class go
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE statement built below once per record, binding fields in the column
   * order given there.
   */
  private final EntityInsertionAdapter<BloodPressureLocalDataModel> __insertionAdapterOfBloodPressureLocalDataModel;

  /**
   * Deletes rows by `_id` only; no other field of the passed record affects which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<BloodPressureLocalDataModel> __deletionAdapterOfBloodPressureLocalDataModel;

  /**
   * Rewrites every column of the row whose `_id` matches the record's `_id`.
   */
  private final EntityDeletionOrUpdateAdapter<BloodPressureLocalDataModel> __updateAdapterOfBloodPressureLocalDataModel;

  /**
   * One reusable delete-all statement, taken with `acquire` and handed back with `release` on each
   * `deleteAll` call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BloodPressureLocalDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodPressureLocalDataModel = new EntityInsertionAdapter<BloodPressureLocalDataModel>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` binds an `_id` of 0 as SQL NULL, so an unsaved record lets the table pick
        // the key, while a non-zero `_id` keeps its value. OR REPLACE means a record whose key
        // already exists overwrites that row. For example, `_id` 7 replaces row 7 instead of
        // failing.
        return "INSERT OR REPLACE INTO `BloodPressureLocalDataModel` (`_id`,`createTime`,`userId`,`mac`,`diastolic`,`systolic`,`heartRate`,`HeartAnomaly`,`flag`,`realId`,`about`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodPressureLocalDataModel value) {
        // Positions 1 to 11 must match the column list in the query above; adding a column means
        // changing both.
        stmt.bindLong(1, value.get_id());
        // Nullable string fields go through `bindNull` so the column stores SQL NULL instead of a
        // string.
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
        // These int fields are primitives, so they are always bound as numbers and never as NULL.
        stmt.bindLong(5, value.getDiastolic());
        stmt.bindLong(6, value.getSystolic());
        stmt.bindLong(7, value.getHeartRate());
        stmt.bindLong(8, value.getHeartAnomaly());
        stmt.bindLong(9, value.getFlag());
        if (value.getRealId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRealId());
        }
        if (value.getAbout() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAbout());
        }
      }
    };
    this.__deletionAdapterOfBloodPressureLocalDataModel = new EntityDeletionOrUpdateAdapter<BloodPressureLocalDataModel>(__db) {
      @Override
      public String createQuery() {
        // A record whose `_id` matches no row deletes nothing and raises no error.
        return "DELETE FROM `BloodPressureLocalDataModel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodPressureLocalDataModel value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfBloodPressureLocalDataModel = new EntityDeletionOrUpdateAdapter<BloodPressureLocalDataModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop the statement with an exception, which then
        // rolls back the surrounding transaction. SET also writes `_id`, but the same value is
        // bound to the WHERE key, so the key does not change.
        return "UPDATE OR ABORT `BloodPressureLocalDataModel` SET `_id` = ?,`createTime` = ?,`userId` = ?,`mac` = ?,`diastolic` = ?,`systolic` = ?,`heartRate` = ?,`HeartAnomaly` = ?,`flag` = ?,`realId` = ?,`about` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodPressureLocalDataModel value) {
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
        stmt.bindLong(8, value.getHeartAnomaly());
        stmt.bindLong(9, value.getFlag());
        if (value.getRealId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRealId());
        }
        if (value.getAbout() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAbout());
        }
        // Parameter 12 is the WHERE key. It is the same `_id` as parameter 1, so the row is found
        // by its current key.
        stmt.bindLong(12, value.get_id());
      }
    };
    // Unfiltered DELETE that removes every row of the table in one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BloodPressureLocalDataModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(BloodPressureLocalDataModel... args) {
    // Refuses to run inside a suspending transaction before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records in the array are written in one transaction. If any of them throws,
      // `setTransactionSuccessful` is skipped and `endTransaction` rolls back the earlier ones
      // too.
      __insertionAdapterOfBloodPressureLocalDataModel.insert(args);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<BloodPressureLocalDataModel> args) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as the array overload, applied to each element of the list.
      __insertionAdapterOfBloodPressureLocalDataModel.insert(args);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<BloodPressureLocalDataModel> args) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` runs the delete once per record; records with no matching row are simply
      // skipped.
      __deletionAdapterOfBloodPressureLocalDataModel.handleMultiple(args);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BloodPressureLocalDataModel... args) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each record is updated in turn. A conflict aborts with an exception, so none of the
      // array's updates are committed.
      __updateAdapterOfBloodPressureLocalDataModel.handleMultiple(args);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<BloodPressureLocalDataModel> args) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBloodPressureLocalDataModel.handleMultiple(args);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and is only given back in `finally`,
    // after `endTransaction`. This keeps it from being reused while this call still holds it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, but the count is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BloodPressureLocalDataModel> queryByUserIdAndMac(String userId, String mac) {
    // Both filters use `=`, so passing null binds NULL. The comparison is never true, and a null
    // `userId` or `mac` always yields an empty list rather than rows with NULL there.
    final String _sql = "SELECT * FROM BloodPressureLocalDataModel WHERE userId = ? AND mac = ?";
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
      // Column positions are looked up once by name before the loop. If any listed column is
      // absent from the result, `getColumnIndexOrThrow` throws and no rows are read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
      final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfHeartAnomaly = CursorUtil.getColumnIndexOrThrow(_cursor, "HeartAnomaly");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      // The list is sized from the row count, so an empty table returns an empty list, never null.
      final List<BloodPressureLocalDataModel> _result = new ArrayList<BloodPressureLocalDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BloodPressureLocalDataModel _item;
        _item = new BloodPressureLocalDataModel();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmpCreateTime;
        // `getString` gives null for a NULL column, so nullable string fields come back null just
        // as they were stored.
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final int _tmpDiastolic;
        _tmpDiastolic = _cursor.getInt(_cursorIndexOfDiastolic);
        _item.setDiastolic(_tmpDiastolic);
        final int _tmpSystolic;
        _tmpSystolic = _cursor.getInt(_cursorIndexOfSystolic);
        _item.setSystolic(_tmpSystolic);
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.setHeartRate(_tmpHeartRate);
        final int _tmpHeartAnomaly;
        _tmpHeartAnomaly = _cursor.getInt(_cursorIndexOfHeartAnomaly);
        _item.setHeartAnomaly(_tmpHeartAnomaly);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        _item.setFlag(_tmpFlag);
        final String _tmpRealId;
        _tmpRealId = _cursor.getString(_cursorIndexOfRealId);
        _item.setRealId(_tmpRealId);
        final String _tmpAbout;
        _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
        _item.setAbout(_tmpAbout);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping a row throws, so the cursor is never left open and the query object
      // goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BloodPressureLocalDataModel getLastByUserIdAndMac(String userId, String mac) {
    // Rows are sorted by `_id` from high to low, and `LIMIT 0,1` skips none and takes one. For
    // rows with ids 3, 8 and 5 for the same user and device, only row 8 is returned.
    final String _sql = "SELECT * FROM BloodPressureLocalDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC LIMIT 0,1";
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
      final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
      final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfHeartAnomaly = CursorUtil.getColumnIndexOrThrow(_cursor, "HeartAnomaly");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final BloodPressureLocalDataModel _result;
      // Only the first row is read; the LIMIT guarantees there is no second one.
      if(_cursor.moveToFirst()) {
        _result = new BloodPressureLocalDataModel();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmp);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _result.setMac(_tmpMac);
        final int _tmpDiastolic;
        _tmpDiastolic = _cursor.getInt(_cursorIndexOfDiastolic);
        _result.setDiastolic(_tmpDiastolic);
        final int _tmpSystolic;
        _tmpSystolic = _cursor.getInt(_cursorIndexOfSystolic);
        _result.setSystolic(_tmpSystolic);
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        _result.setHeartRate(_tmpHeartRate);
        final int _tmpHeartAnomaly;
        _tmpHeartAnomaly = _cursor.getInt(_cursorIndexOfHeartAnomaly);
        _result.setHeartAnomaly(_tmpHeartAnomaly);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        _result.setFlag(_tmpFlag);
        final String _tmpRealId;
        _tmpRealId = _cursor.getString(_cursorIndexOfRealId);
        _result.setRealId(_tmpRealId);
        final String _tmpAbout;
        _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
        _result.setAbout(_tmpAbout);
      } else {
        // No matching row, including any call with a null argument, returns null, so callers must
        // check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BloodPressureLocalDataModel> queryAll() {
    final String _sql = "SELECT * FROM BloodPressureLocalDataModel";
    // No placeholders, so the query takes zero bound arguments; every row of the table is mapped
    // in the loop below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
      final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfHeartAnomaly = CursorUtil.getColumnIndexOrThrow(_cursor, "HeartAnomaly");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final List<BloodPressureLocalDataModel> _result = new ArrayList<BloodPressureLocalDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BloodPressureLocalDataModel _item;
        _item = new BloodPressureLocalDataModel();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final int _tmpDiastolic;
        _tmpDiastolic = _cursor.getInt(_cursorIndexOfDiastolic);
        _item.setDiastolic(_tmpDiastolic);
        final int _tmpSystolic;
        _tmpSystolic = _cursor.getInt(_cursorIndexOfSystolic);
        _item.setSystolic(_tmpSystolic);
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.setHeartRate(_tmpHeartRate);
        final int _tmpHeartAnomaly;
        _tmpHeartAnomaly = _cursor.getInt(_cursorIndexOfHeartAnomaly);
        _item.setHeartAnomaly(_tmpHeartAnomaly);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        _item.setFlag(_tmpFlag);
        final String _tmpRealId;
        _tmpRealId = _cursor.getString(_cursorIndexOfRealId);
        _item.setRealId(_tmpRealId);
        final String _tmpAbout;
        _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
        _item.setAbout(_tmpAbout);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
