/*
 * Implements SleepDao on Room for SleepModel rows with nine columns, where delete and update find
 * rows by the integer _id. The constructor prepares one statement adapter for each kind of write.
 * Each write method runs its adapter over all the given models inside a single transaction, which
 * commits only if every statement succeeds. Reads borrow a pooled RoomSQLiteQuery, bind userId and
 * mac where needed and copy each cursor row field by field into a new SleepModel, closing the
 * cursor before releasing the query. On insert, a model whose _id is 0 becomes a new row with a
 * key chosen by SQLite.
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

import com.rallavan.xubiwatch.database.model.SleepModel;

import java.util.ArrayList;
import java.util.List;

public final class SleepDao_Impl implements SleepDao {
  /**
   * Holds the connection and the transaction state shared by every method here.
   */
  private final RoomDatabase __db;

  /**
   * Inserts all nine columns, passing the key through nullif so that 0 becomes NULL.
   */
  private final EntityInsertionAdapter<SleepModel> __insertionAdapterOfSleepModel;

  /**
   * Deletes by _id alone and ignores the model's other fields.
   */
  private final EntityDeletionOrUpdateAdapter<SleepModel> __deletionAdapterOfSleepModel;

  /**
   * Rewrites all nine columns of the row whose _id equals the model's.
   */
  private final EntityDeletionOrUpdateAdapter<SleepModel> __updateAdapterOfSleepModel;

  /**
   * DELETE of the whole table, compiled once and reused between deleteAll calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleepModel = new EntityInsertionAdapter<SleepModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, and SQLite then assigns a fresh key. A model
        // with _id 0 becomes a new row, while a model with _id 7 replaces row 7 if it exists or is
        // stored as 7 otherwise. Insert returns nothing, so the new key is not written back and
        // the model still holds 0.
        return "INSERT OR REPLACE INTO `SleepModel` (`_id`,`createTime`,`userId`,`mac`,`deepSleepTime`,`lightSleepTime`,`sleepFlag`,`wakeTime`,`sedentaryTimes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepModel value) {
        // _id is a primitive and is always bound as a number; the SQL, not this code, maps 0 to
        // NULL.
        stmt.bindLong(1, value.get_id());
        // Each nullable String column binds NULL when absent, so all nine placeholders are always
        // filled.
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
        if (value.getDeepSleepTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeepSleepTime());
        }
        if (value.getLightSleepTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLightSleepTime());
        }
        // sleepFlag and sedentaryTimes are primitives and are never bound as NULL.
        stmt.bindLong(7, value.getSleepFlag());
        if (value.getWakeTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWakeTime());
        }
        stmt.bindLong(9, value.getSedentaryTimes());
      }
    };
    this.__deletionAdapterOfSleepModel = new EntityDeletionOrUpdateAdapter<SleepModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SleepModel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepModel value) {
        // A model that still holds _id 0 after insert matches no row, because inserts through this
        // adapter never store 0 as the key.
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfSleepModel = new EntityDeletionOrUpdateAdapter<SleepModel>(__db) {
      @Override
      public String createQuery() {
        // _id is set to its own value, so the key never changes. OR ABORT throws on a constraint
        // violation, and the transaction then rolls back the batch. When no row has this _id,
        // nothing changes and no error is raised.
        return "UPDATE OR ABORT `SleepModel` SET `_id` = ?,`createTime` = ?,`userId` = ?,`mac` = ?,`deepSleepTime` = ?,`lightSleepTime` = ?,`sleepFlag` = ?,`wakeTime` = ?,`sedentaryTimes` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepModel value) {
        // Placeholders 1 and 10 both take _id, one for the SET list and one for the WHERE.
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
        if (value.getDeepSleepTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeepSleepTime());
        }
        if (value.getLightSleepTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLightSleepTime());
        }
        stmt.bindLong(7, value.getSleepFlag());
        if (value.getWakeTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWakeTime());
        }
        stmt.bindLong(9, value.getSedentaryTimes());
        // The WHERE key; an _id of 0 here updates nothing.
        stmt.bindLong(10, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SleepModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(SleepModel... models) {
    // Throws if called inside a Room suspending transaction, where this blocking form is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the batch all or nothing: if the third of five inserts throws, the
    // first two are rolled back as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepModel.insert(models);
      // Reached only when every insert has run; endTransaction then commits.
      __db.setTransactionSuccessful();
    } finally {
      // If the success mark above was not set, ending the transaction rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<SleepModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs form; an empty list commits an empty transaction.
      __insertionAdapterOfSleepModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<SleepModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per model; models whose _id has no row are passed over without error.
      __deletionAdapterOfSleepModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SleepModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per model, all inside the one transaction.
      __updateAdapterOfSleepModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<SleepModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSleepModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after it ends, so the next
    // call can reuse the compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the returned row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SleepModel> queryByUserIdAndMac(final String userId, final String mac) {
    final String _sql = "SELECT * FROM SleepModel WHERE userId = ? AND mac = ? ORDER BY _id DESC";
    // Pooled query with two argument slots, released in the finally block after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId is bound as NULL, and the = test then never holds, so the result is empty; the
    // same applies to mac below.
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
    // false leaves the cursor lazy rather than copied into memory; null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once; a missing column throws before any row is
      // read.
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfSleepFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepFlag");
      final int _cursorIndexOfWakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeTime");
      final int _cursorIndexOfSedentaryTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sedentaryTimes");
      // Sized from the row count; no matches give an empty list, never null.
      final List<SleepModel> _result = new ArrayList<SleepModel>(_cursor.getCount());
      // Rows arrive highest _id first because of ORDER BY _id DESC, and the list keeps that order.
      while (_cursor.moveToNext()) {
        final SleepModel _item;
        _item = new SleepModel();
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
        _item.set_id(_tmp_id);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getString(_cursorIndexOfDeepSleepTime);
        _item.setDeepSleepTime(_tmpDeepSleepTime);
        final String _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getString(_cursorIndexOfLightSleepTime);
        _item.setLightSleepTime(_tmpLightSleepTime);
        final int _tmpSleepFlag;
        _tmpSleepFlag = _cursor.getInt(_cursorIndexOfSleepFlag);
        _item.setSleepFlag(_tmpSleepFlag);
        final String _tmpWakeTime;
        _tmpWakeTime = _cursor.getString(_cursorIndexOfWakeTime);
        _item.setWakeTime(_tmpWakeTime);
        final int _tmpSedentaryTimes;
        _tmpSedentaryTimes = _cursor.getInt(_cursorIndexOfSedentaryTimes);
        _item.setSedentaryTimes(_tmpSedentaryTimes);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query object goes back to the pool, where it may be
      // reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SleepModel getLastByUserIdAndMac(final String userId, final String mac) {
    // LIMIT 0,1 means offset 0 and count 1, so only the row with the highest _id is read.
    final String _sql = "SELECT * FROM SleepModel WHERE userId = ? AND mac = ? ORDER BY _id DESC LIMIT 0,1";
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
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfSleepFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepFlag");
      final int _cursorIndexOfWakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeTime");
      final int _cursorIndexOfSedentaryTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sedentaryTimes");
      final SleepModel _result;
      // moveToFirst is false when nothing matches, and the method then returns null instead of a
      // model.
      if (_cursor.moveToFirst()) {
        _result = new SleepModel();
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
        _result.set_id(_tmp_id);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _result.setMac(_tmpMac);
        final String _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getString(_cursorIndexOfDeepSleepTime);
        _result.setDeepSleepTime(_tmpDeepSleepTime);
        final String _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getString(_cursorIndexOfLightSleepTime);
        _result.setLightSleepTime(_tmpLightSleepTime);
        final int _tmpSleepFlag;
        _tmpSleepFlag = _cursor.getInt(_cursorIndexOfSleepFlag);
        _result.setSleepFlag(_tmpSleepFlag);
        final String _tmpWakeTime;
        _tmpWakeTime = _cursor.getString(_cursorIndexOfWakeTime);
        _result.setWakeTime(_tmpWakeTime);
        final int _tmpSedentaryTimes;
        _tmpSedentaryTimes = _cursor.getInt(_cursorIndexOfSedentaryTimes);
        _result.setSedentaryTimes(_tmpSedentaryTimes);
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
  public List<SleepModel> queryAll() {
    // No WHERE and no ORDER BY, so every row comes back in whatever order SQLite returns.
    final String _sql = "SELECT * FROM SleepModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfSleepFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepFlag");
      final int _cursorIndexOfWakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeTime");
      final int _cursorIndexOfSedentaryTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sedentaryTimes");
      // An empty table gives an empty list rather than null.
      final List<SleepModel> _result = new ArrayList<SleepModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SleepModel _item;
        _item = new SleepModel();
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
        _item.set_id(_tmp_id);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getString(_cursorIndexOfDeepSleepTime);
        _item.setDeepSleepTime(_tmpDeepSleepTime);
        final String _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getString(_cursorIndexOfLightSleepTime);
        _item.setLightSleepTime(_tmpLightSleepTime);
        final int _tmpSleepFlag;
        _tmpSleepFlag = _cursor.getInt(_cursorIndexOfSleepFlag);
        _item.setSleepFlag(_tmpSleepFlag);
        final String _tmpWakeTime;
        _tmpWakeTime = _cursor.getString(_cursorIndexOfWakeTime);
        _item.setWakeTime(_tmpWakeTime);
        final int _tmpSedentaryTimes;
        _tmpSedentaryTimes = _cursor.getInt(_cursorIndexOfSedentaryTimes);
        _item.setSedentaryTimes(_tmpSedentaryTimes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
