/*
 * Implements the armband step-record data access on top of a Room database. Each write method runs
 * one statement holder inside its own transaction. Each read method binds its arguments into a
 * pooled query, walks the returned cursor, and copies all eight columns into a fresh
 * ArmBandCallBackStepModel. The four statement holders are built once in the constructor and
 * reused on every call, and all methods share the one database handle passed in there. Writes
 * commit only if the holder returns normally, and reads close their cursor and return their query
 * to the pool whether or not they succeed.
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

import com.rallavan.xubiwatch.database.model.ArmBandCallBackStepModel;

import java.util.ArrayList;
import java.util.List;

public final class ArmBandCallBackStepDao_Impl implements ArmBandCallBackStepDao {
  /**
   * The database handle used by every transaction and query; it is set once in the constructor and
   * never replaced.
   */
  private final RoomDatabase __db;
  /**
   * Holds the insert statement, which is reused and rebound for each model passed to either insert
   * method.
   */
  private final EntityInsertionAdapter<ArmBandCallBackStepModel> __insertionAdapterOfArmBandCallBackStepModel;
  private final EntityDeletionOrUpdateAdapter<ArmBandCallBackStepModel> __deletionAdapterOfArmBandCallBackStepModel;
  private final EntityDeletionOrUpdateAdapter<ArmBandCallBackStepModel> __updateAdapterOfArmBandCallBackStepModel;
  /**
   * Statement holder for clearing the table; each deleteAll call acquires it and releases it
   * again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ArmBandCallBackStepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArmBandCallBackStepModel = new EntityInsertionAdapter<ArmBandCallBackStepModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so a model that was never stored gets its key
        // from the database, while a non-zero _id such as 12 is written as given. OR REPLACE
        // overwrites a row that conflicts with it instead of failing.
        return "INSERT OR REPLACE INTO `ArmBandCallBackStepModel` (`_id`,`createTime`,`userId`,`mac`,`step`,`stepFlag`,`warningFlag`,`warningId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArmBandCallBackStepModel value) {
        // Positions 1 to 8 follow the column list in the query above. Nullable String fields go
        // through bindNull when null, because bindString rejects a null value, and primitive
        // fields are bound directly.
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
        stmt.bindLong(5, value.getStep());
        stmt.bindLong(6, value.getStepFlag());
        if (value.getWarningFlag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWarningFlag());
        }
        stmt.bindLong(8, value.getWarningId());
      }
    };
    this.__deletionAdapterOfArmBandCallBackStepModel = new EntityDeletionOrUpdateAdapter<ArmBandCallBackStepModel>(__db) {
      @Override
      public String createQuery() {
        // Only _id is bound, so rows match by key alone. A model whose _id is not in the table
        // deletes nothing and raises no error.
        return "DELETE FROM `ArmBandCallBackStepModel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArmBandCallBackStepModel value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfArmBandCallBackStepModel = new EntityDeletionOrUpdateAdapter<ArmBandCallBackStepModel>(__db) {
      @Override
      public String createQuery() {
        // _id appears twice, once in SET and once in WHERE. For a model with _id 5, positions 1
        // and 9 both receive 5, so the row keeps its key. OR ABORT makes a constraint violation
        // throw, which skips setTransactionSuccessful in update and rolls the whole call back.
        return "UPDATE OR ABORT `ArmBandCallBackStepModel` SET `_id` = ?,`createTime` = ?,`userId` = ?,`mac` = ?,`step` = ?,`stepFlag` = ?,`warningFlag` = ?,`warningId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArmBandCallBackStepModel value) {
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
        stmt.bindLong(5, value.getStep());
        stmt.bindLong(6, value.getStepFlag());
        if (value.getWarningFlag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWarningFlag());
        }
        stmt.bindLong(8, value.getWarningId());
        stmt.bindLong(9, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM ArmBandCallBackStepModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(ArmBandCallBackStepModel... model) {
    // Fails fast if called from inside a coroutine-based Room transaction, which the blocking
    // begin and end calls below are not meant to run in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All models are written in one transaction. If any insert throws, setTransactionSuccessful
      // is skipped, endTransaction rolls back, and none of the batch is kept.
      __insertionAdapterOfArmBandCallBackStepModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<ArmBandCallBackStepModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Follows the same all-or-nothing rule as the varargs form; an empty list commits a
      // transaction that changes no rows.
      __insertionAdapterOfArmBandCallBackStepModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<ArmBandCallBackStepModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed DELETE once for each model in the list, all within this
      // transaction.
      __deletionAdapterOfArmBandCallBackStepModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ArmBandCallBackStepModel... model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each model is matched by its own _id. An exception from any one of them rolls back the
      // updates already made in this call.
      __updateAdapterOfArmBandCallBackStepModel.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<ArmBandCallBackStepModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfArmBandCallBackStepModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it returns to its holder even when the delete throws.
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

  @Override
  public List<ArmBandCallBackStepModel> queryByUserIdAndMac(String userid, String mac) {
    // Rows come back newest first by _id. A null userid or mac is bound as SQL NULL, and because
    // NULL = NULL is never true, the query then returns an empty list rather than rows holding
    // nulls.
    final String _sql = "SELECT * FROM ArmBandCallBackStepModel WHERE userId = ? AND mac = ? ORDER BY _id DESC";
    // The 2 is the number of placeholders. The query object comes from a shared pool, so it must
    // be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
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
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfStepFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      // The list is pre-sized to the row count. A query that matches nothing returns this empty
      // list, never null.
      final List<ArmBandCallBackStepModel> _result = new ArrayList<ArmBandCallBackStepModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArmBandCallBackStepModel _item;
        _item = new ArmBandCallBackStepModel();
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
        final long _tmp_4;
        // step is read as a long, while the other numeric columns are read as int, to match the
        // setter types.
        _tmp_4 = _cursor.getLong(_cursorIndexOfStep);
        _item.setStep(_tmp_4);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStepFlag);
        _item.setStepFlag(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfWarningFlag);
        _item.setWarningFlag(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfWarningId);
        _item.setWarningId(_tmp_7);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run even if a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArmBandCallBackStepModel getLastByUserIdAndMac(String userid, String mac) {
    // LIMIT 0,1 skips 0 rows and takes 1. With matching rows whose _id values are 3, 7 and 5, the
    // descending order gives 7, 5, 3, and only the row with _id 7 is returned.
    final String _sql = "SELECT * FROM ArmBandCallBackStepModel WHERE userId = ? AND mac = ? ORDER BY _id DESC LIMIT 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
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
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfStepFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      final ArmBandCallBackStepModel _result;
      // moveToFirst returns false when nothing matched, including when either argument was null,
      // and the method then returns null instead of a model.
      if(_cursor.moveToFirst()) {
        _result = new ArmBandCallBackStepModel();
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
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfStep);
        _result.setStep(_tmp_4);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStepFlag);
        _result.setStepFlag(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfWarningFlag);
        _result.setWarningFlag(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfWarningId);
        _result.setWarningId(_tmp_7);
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
  public List<ArmBandCallBackStepModel> queryByCreateTime(String createtime) {
    // createTime is matched as an exact string, so the stored text must equal the argument
    // character for character. There is no ORDER BY, so the order of the returned rows is not
    // defined.
    final String _sql = "SELECT * FROM ArmBandCallBackStepModel WHERE createTime = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (createtime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, createtime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfStepFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      final List<ArmBandCallBackStepModel> _result = new ArrayList<ArmBandCallBackStepModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArmBandCallBackStepModel _item;
        _item = new ArmBandCallBackStepModel();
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
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfStep);
        _item.setStep(_tmp_4);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStepFlag);
        _item.setStepFlag(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfWarningFlag);
        _item.setWarningFlag(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfWarningId);
        _item.setWarningId(_tmp_7);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ArmBandCallBackStepModel> queryAll() {
    final String _sql = "SELECT * FROM ArmBandCallBackStepModel";
    // There are zero placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The whole table is loaded into one in-memory list, so time and memory grow with the number
    // of rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfStepFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      final List<ArmBandCallBackStepModel> _result = new ArrayList<ArmBandCallBackStepModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArmBandCallBackStepModel _item;
        _item = new ArmBandCallBackStepModel();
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
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfStep);
        _item.setStep(_tmp_4);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStepFlag);
        _item.setStepFlag(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfWarningFlag);
        _item.setWarningFlag(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfWarningId);
        _item.setWarningId(_tmp_7);
        _result.add(_item);
      }
      // An empty table yields an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
