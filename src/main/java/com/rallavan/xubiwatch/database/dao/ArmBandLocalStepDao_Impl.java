/*
 * Keeps arm-band step records in the ArmBandLocalStepModel table of a Room database, where rows
 * are matched by createTime for deletes and updates. The constructor builds one insert-or-replace
 * adapter, one delete adapter, one update adapter and a shared unconditional delete statement.
 * Each write method wraps its adapter call in a transaction, so a batch either commits whole or
 * rolls back. Each query method binds its arguments into a pooled RoomSQLiteQuery, copies every
 * cursor row into a new model, and closes the cursor and releases the query in a finally block.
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

import com.rallavan.xubiwatch.database.model.ArmBandLocalStepModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArmBandLocalStepDao_Impl implements ArmBandLocalStepDao {
  // Shared by every adapter and query here; its beginTransaction and endTransaction calls bracket
  // each write.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a row that conflicts on a unique key replaces the stored row
  // instead of failing the batch.
  private final EntityInsertionAdapter<ArmBandLocalStepModel> __insertionAdapterOfArmBandLocalStepModel;

  private final EntityDeletionOrUpdateAdapter<ArmBandLocalStepModel> __deletionAdapterOfArmBandLocalStepModel;

  private final EntityDeletionOrUpdateAdapter<ArmBandLocalStepModel> __updateAdapterOfArmBandLocalStepModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ArmBandLocalStepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArmBandLocalStepModel = new EntityInsertionAdapter<ArmBandLocalStepModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ArmBandLocalStepModel` (`createTime`,`userId`,`mac`,`step`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArmBandLocalStepModel value) {
        // Android's SQLite bindString rejects null, so each nullable string column is checked and
        // bound with bindNull instead.
        if (value.getCreateTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCreateTime());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getMac() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMac());
        }
        // step is a primitive long, so it needs no null branch.
        stmt.bindLong(4, value.getStep());
      }
    };
    this.__deletionAdapterOfArmBandLocalStepModel = new EntityDeletionOrUpdateAdapter<ArmBandLocalStepModel>(__db) {
      @Override
      public String createQuery() {
        // Only createTime is bound; a null createTime binds NULL, and `= NULL` is never true in
        // SQL, so such a model deletes nothing.
        return "DELETE FROM `ArmBandLocalStepModel` WHERE `createTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArmBandLocalStepModel value) {
        if (value.getCreateTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCreateTime());
        }
      }
    };
    this.__updateAdapterOfArmBandLocalStepModel = new EntityDeletionOrUpdateAdapter<ArmBandLocalStepModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw; the enclosing transaction then rolls
        // back every update in the batch.
        return "UPDATE OR ABORT `ArmBandLocalStepModel` SET `createTime` = ?,`userId` = ?,`mac` = ?,`step` = ? WHERE `createTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArmBandLocalStepModel value) {
        if (value.getCreateTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCreateTime());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getMac() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMac());
        }
        stmt.bindLong(4, value.getStep());
        // Slot 5 feeds the WHERE clause with the same createTime as slot 1, so an update rewrites
        // the other columns of the matching row but cannot move it to a new createTime.
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
      }
    };
    // Compiled once and handed out through acquire and release, so deleteAll reuses one statement
    // across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ArmBandLocalStepModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ArmBandLocalStepModel... models) {
    // Room throws here if the call runs in a context inherited from a suspending transaction,
    // which this blocking transaction cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so none
    // of the models are stored; for example, a failure on the third of five inserts leaves the
    // table unchanged.
    try {
      __insertionAdapterOfArmBandLocalStepModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ArmBandLocalStepModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArmBandLocalStepModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ArmBandLocalStepModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per model; a model with no matching row changes nothing and does not
      // fail.
      __deletionAdapterOfArmBandLocalStepModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ArmBandLocalStepModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies the update once per model inside one transaction, so an aborted update also undoes
      // the earlier ones.
      __updateAdapterOfArmBandLocalStepModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<ArmBandLocalStepModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfArmBandLocalStepModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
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
  public List<ArmBandLocalStepModel> queryByUserIdAndMac(final String userId, final String mac) {
    final String _sql = "SELECT * FROM ArmBandLocalStepModel WHERE userId = ? AND mac = ?";
    // The second argument is the number of placeholders, which sizes the pooled query for two
    // bindings.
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
      // Column positions are looked up by name once before the loop; a missing column makes
      // getColumnIndexOrThrow throw instead of reading the wrong data.
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      // Sized to the row count so the list does not grow while rows are added.
      final List<ArmBandLocalStepModel> _result = new ArrayList<ArmBandLocalStepModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArmBandLocalStepModel _item;
        _item = new ArmBandLocalStepModel();
        final String _tmpCreateTime;
        // getString returns null for a NULL cell, so a missing value comes back as null in the
        // model.
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final long _tmpStep;
        _tmpStep = _cursor.getLong(_cursorIndexOfStep);
        _item.setStep(_tmpStep);
        _result.add(_item);
      }
      // An empty list is returned when nothing matches; the result is never null.
      return _result;
    } finally {
      // Cursor and pooled query are released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ArmBandLocalStepModel> queryByCreateTime(final String createTime) {
    final String _sql = "SELECT * FROM ArmBandLocalStepModel WHERE createTime = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (createTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, createTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final List<ArmBandLocalStepModel> _result = new ArrayList<ArmBandLocalStepModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArmBandLocalStepModel _item;
        _item = new ArmBandLocalStepModel();
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final long _tmpStep;
        _tmpStep = _cursor.getLong(_cursorIndexOfStep);
        _item.setStep(_tmpStep);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ArmBandLocalStepModel> queryAll() {
    final String _sql = "SELECT * FROM ArmBandLocalStepModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final List<ArmBandLocalStepModel> _result = new ArrayList<ArmBandLocalStepModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArmBandLocalStepModel _item;
        _item = new ArmBandLocalStepModel();
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final long _tmpStep;
        _tmpStep = _cursor.getLong(_cursorIndexOfStep);
        _item.setStep(_tmpStep);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
