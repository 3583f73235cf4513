/*
 * Stores and reads BloodSugarLocalDataModel rows in one SQLite table through Room, implementing
 * BloodSugarLocalDataDao. The constructor builds four reusable statement holders on the same
 * RoomDatabase: an insert that replaces on conflict, a delete and an update that both match on
 * createTime, and a delete of the whole table. Each write method first checks it is not inside a
 * suspending transaction, then opens a transaction, runs the matching holder, and marks success
 * before ending it, so a batch either commits whole or rolls back. The two queries bind their
 * arguments, look up every column by name, build one new model per cursor row, and free the cursor
 * and query in finally.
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

import com.rallavan.xubiwatch.database.model.BloodSugarLocalDataModel;

import java.util.ArrayList;
import java.util.List;

public final class BloodSugarLocalDataDao_Impl implements BloodSugarLocalDataDao {
  /**
   * Database that compiles every statement below and whose begin, success and end calls wrap each
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT text once and binds one entity per execution, so a batch reuses a single
   * prepared statement.
   */
  private final EntityInsertionAdapter<BloodSugarLocalDataModel> __insertionAdapterOfBloodSugarLocalDataModel;

  /**
   * Delete holder keyed on createTime alone; no other field of the passed model affects which row
   * goes.
   */
  private final EntityDeletionOrUpdateAdapter<BloodSugarLocalDataModel> __deletionAdapterOfBloodSugarLocalDataModel;

  /**
   * Update holder that rewrites all nineteen columns of the row whose createTime matches.
   */
  private final EntityDeletionOrUpdateAdapter<BloodSugarLocalDataModel> __updateAdapterOfBloodSugarLocalDataModel;

  /**
   * Pooled statement for deleteAll; every acquire must be paired with a release so the statement
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BloodSugarLocalDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodSugarLocalDataModel = new EntityInsertionAdapter<BloodSugarLocalDataModel>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness or key conflict, OR REPLACE removes the existing row and writes the new
        // one instead of failing, so inserting a model whose key is already stored overwrites it.
        // The nineteen placeholders match bind positions 1 to 19 in column order.
        return "INSERT OR REPLACE INTO `BloodSugarLocalDataModel` (`createTime`,`userId`,`mac`,`deviceType`,`glucoseState`,`HI`,`Lo`,`uaResult`,`glucose`,`valueChol`,`valueTrig`,`valueHdlChol`,`valueCalcLdl`,`valueTcHdl`,`ldlcHdlc`,`nonHdlc`,`cardioCbekUnit`,`glucoseUnit`,`uaResultUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodSugarLocalDataModel value) {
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
        // Bound without a null branch and read back through getInt in both queries.
        stmt.bindLong(4, value.getDeviceType());
        if (value.getGlucoseState() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGlucoseState());
        }
        // SQLite has no boolean type, so HI and Lo are stored as 1 for true and 0 for false; the
        // queries turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isHI() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLo() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // Stored with bindDouble but read back with getFloat, so precision beyond a float is lost
        // on the way back.
        stmt.bindDouble(8, value.getUaResult());
        if (value.getGlucose() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGlucose());
        }
        if (value.getValueChol() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getValueChol());
        }
        if (value.getValueTrig() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getValueTrig());
        }
        if (value.getValueHdlChol() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getValueHdlChol());
        }
        if (value.getValueCalcLdl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getValueCalcLdl());
        }
        if (value.getValueTcHdl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getValueTcHdl());
        }
        if (value.getLdlcHdlc() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLdlcHdlc());
        }
        if (value.getNonHdlc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNonHdlc());
        }
        if (value.getCardioCbekUnit() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCardioCbekUnit());
        }
        if (value.getGlucoseUnit() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGlucoseUnit());
        }
        if (value.getUaResultUnit() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUaResultUnit());
        }
      }
    };
    this.__deletionAdapterOfBloodSugarLocalDataModel = new EntityDeletionOrUpdateAdapter<BloodSugarLocalDataModel>(__db) {
      @Override
      public String createQuery() {
        // A model whose createTime is null binds NULL here, and in SQL createTime = NULL is never
        // true, so such a model deletes nothing.
        return "DELETE FROM `BloodSugarLocalDataModel` WHERE `createTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodSugarLocalDataModel value) {
        // Only position 1 exists in the DELETE text, so createTime is the only value bound.
        if (value.getCreateTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCreateTime());
        }
      }
    };
    this.__updateAdapterOfBloodSugarLocalDataModel = new EntityDeletionOrUpdateAdapter<BloodSugarLocalDataModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and roll back its changes.
        // There are twenty placeholders: nineteen SET values, then createTime for WHERE. Both get
        // the same createTime, so an update cannot change a row's createTime, and a model whose
        // createTime matches no stored row changes nothing.
        return "UPDATE OR ABORT `BloodSugarLocalDataModel` SET `createTime` = ?,`userId` = ?,`mac` = ?,`deviceType` = ?,`glucoseState` = ?,`HI` = ?,`Lo` = ?,`uaResult` = ?,`glucose` = ?,`valueChol` = ?,`valueTrig` = ?,`valueHdlChol` = ?,`valueCalcLdl` = ?,`valueTcHdl` = ?,`ldlcHdlc` = ?,`nonHdlc` = ?,`cardioCbekUnit` = ?,`glucoseUnit` = ?,`uaResultUnit` = ? WHERE `createTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodSugarLocalDataModel value) {
        // Positions 1 to 19 repeat the insert binding exactly; only position 20 is new.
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
        stmt.bindLong(4, value.getDeviceType());
        if (value.getGlucoseState() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGlucoseState());
        }
        final int _tmp;
        _tmp = value.isHI() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLo() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindDouble(8, value.getUaResult());
        if (value.getGlucose() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGlucose());
        }
        if (value.getValueChol() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getValueChol());
        }
        if (value.getValueTrig() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getValueTrig());
        }
        if (value.getValueHdlChol() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getValueHdlChol());
        }
        if (value.getValueCalcLdl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getValueCalcLdl());
        }
        if (value.getValueTcHdl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getValueTcHdl());
        }
        if (value.getLdlcHdlc() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLdlcHdlc());
        }
        if (value.getNonHdlc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNonHdlc());
        }
        if (value.getCardioCbekUnit() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCardioCbekUnit());
        }
        if (value.getGlucoseUnit() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGlucoseUnit());
        }
        if (value.getUaResultUnit() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUaResultUnit());
        }
        // Position 20 is the WHERE key. It takes the same createTime as position 1, so the SET
        // clause writes back the key it matched.
        if (value.getCreateTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCreateTime());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so executing this empties the table.
        final String _query = "DELETE FROM BloodSugarLocalDataModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BloodSugarLocalDataModel... models) {
    // Room's guard against running this blocking call inside a suspending transaction; it runs
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    // One transaction covers every model in the call. If the insert throws on, say, the third of
    // three models, setTransactionSuccessful is skipped and endTransaction rolls back the first
    // two.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBloodSugarLocalDataModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure; without the success mark set above it, ending the
      // transaction discards the work.
      __db.endTransaction();
    }
  }

  /**
   * Same flow as the varargs insert, taking a List.
   */
  @Override
  public void insert(final List<BloodSugarLocalDataModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBloodSugarLocalDataModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed model by its createTime inside one transaction; an empty list commits a
   * transaction that changes nothing.
   */
  @Override
  public void delete(final List<BloodSugarLocalDataModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple executes the compiled DELETE once for each model, binding that model's
      // createTime each time.
      __deletionAdapterOfBloodSugarLocalDataModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each model by createTime inside one transaction, so a failure on any model rolls back
   * every update in the call.
   */
  @Override
  public void update(final BloodSugarLocalDataModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per model; a model that matches no row is not an error
      // and is just skipped.
      __updateAdapterOfBloodSugarLocalDataModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same flow as the varargs update, taking a List.
   */
  @Override
  public void update(final List<BloodSugarLocalDataModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBloodSugarLocalDataModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after the
    // transaction ends, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that this returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BloodSugarLocalDataModel> queryByUserIdAndMac(String user_id, String mac,
      int device_type) {
    // A null user_id or mac binds NULL, and userId = NULL never matches in SQL, so null arguments
    // return an empty list, not the rows whose column is null.
    final String _sql = "SELECT * FROM BloodSugarLocalDataModel WHERE userId = ? AND mac = ? AND deviceType = ?";
    // Takes a pooled query object sized for three arguments; it is returned to the pool by release
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, device_type);
    __db.assertNotSuspendingTransaction();
    // false and null ask for the cursor without copying it and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop, so the order of SELECT * does not matter;
      // a missing column throws here instead of giving wrong data.
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfGlucoseState = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseState");
      final int _cursorIndexOfHI = CursorUtil.getColumnIndexOrThrow(_cursor, "HI");
      final int _cursorIndexOfLo = CursorUtil.getColumnIndexOrThrow(_cursor, "Lo");
      final int _cursorIndexOfUaResult = CursorUtil.getColumnIndexOrThrow(_cursor, "uaResult");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfValueChol = CursorUtil.getColumnIndexOrThrow(_cursor, "valueChol");
      final int _cursorIndexOfValueTrig = CursorUtil.getColumnIndexOrThrow(_cursor, "valueTrig");
      final int _cursorIndexOfValueHdlChol = CursorUtil.getColumnIndexOrThrow(_cursor, "valueHdlChol");
      final int _cursorIndexOfValueCalcLdl = CursorUtil.getColumnIndexOrThrow(_cursor, "valueCalcLdl");
      final int _cursorIndexOfValueTcHdl = CursorUtil.getColumnIndexOrThrow(_cursor, "valueTcHdl");
      final int _cursorIndexOfLdlcHdlc = CursorUtil.getColumnIndexOrThrow(_cursor, "ldlcHdlc");
      final int _cursorIndexOfNonHdlc = CursorUtil.getColumnIndexOrThrow(_cursor, "nonHdlc");
      final int _cursorIndexOfCardioCbekUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardioCbekUnit");
      final int _cursorIndexOfGlucoseUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseUnit");
      final int _cursorIndexOfUaResultUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "uaResultUnit");
      // Sized to the row count up front; zero matching rows gives an empty list, never null.
      final List<BloodSugarLocalDataModel> _result = new ArrayList<BloodSugarLocalDataModel>(_cursor.getCount());
      // Each row gets a new model whose fields are set one by one, in the same column order used
      // for binding.
      while (_cursor.moveToNext()) {
        final BloodSugarLocalDataModel _item;
        _item = new BloodSugarLocalDataModel();
        final String _tmpCreateTime;
        // getString returns null for a NULL column, so fields that were stored null come back
        // null.
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpGlucoseState;
        _tmpGlucoseState = _cursor.getString(_cursorIndexOfGlucoseState);
        _item.setGlucoseState(_tmpGlucoseState);
        final boolean _tmpHI;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHI);
        // Turns the stored integer back into a boolean: 0 gives false, and 1 or any other non-zero
        // value gives true.
        _tmpHI = _tmp != 0;
        _item.setHI(_tmpHI);
        final boolean _tmpLo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLo);
        _tmpLo = _tmp_1 != 0;
        _item.setLo(_tmpLo);
        final float _tmpUaResult;
        // Reads the REAL column as a float, narrowing the double that was bound on insert or
        // update.
        _tmpUaResult = _cursor.getFloat(_cursorIndexOfUaResult);
        _item.setUaResult(_tmpUaResult);
        final String _tmpGlucose;
        _tmpGlucose = _cursor.getString(_cursorIndexOfGlucose);
        _item.setGlucose(_tmpGlucose);
        final String _tmpValueChol;
        _tmpValueChol = _cursor.getString(_cursorIndexOfValueChol);
        _item.setValueChol(_tmpValueChol);
        final String _tmpValueTrig;
        _tmpValueTrig = _cursor.getString(_cursorIndexOfValueTrig);
        _item.setValueTrig(_tmpValueTrig);
        final String _tmpValueHdlChol;
        _tmpValueHdlChol = _cursor.getString(_cursorIndexOfValueHdlChol);
        _item.setValueHdlChol(_tmpValueHdlChol);
        final String _tmpValueCalcLdl;
        _tmpValueCalcLdl = _cursor.getString(_cursorIndexOfValueCalcLdl);
        _item.setValueCalcLdl(_tmpValueCalcLdl);
        final String _tmpValueTcHdl;
        _tmpValueTcHdl = _cursor.getString(_cursorIndexOfValueTcHdl);
        _item.setValueTcHdl(_tmpValueTcHdl);
        final String _tmpLdlcHdlc;
        _tmpLdlcHdlc = _cursor.getString(_cursorIndexOfLdlcHdlc);
        _item.setLdlcHdlc(_tmpLdlcHdlc);
        final String _tmpNonHdlc;
        _tmpNonHdlc = _cursor.getString(_cursorIndexOfNonHdlc);
        _item.setNonHdlc(_tmpNonHdlc);
        final String _tmpCardioCbekUnit;
        _tmpCardioCbekUnit = _cursor.getString(_cursorIndexOfCardioCbekUnit);
        _item.setCardioCbekUnit(_tmpCardioCbekUnit);
        final String _tmpGlucoseUnit;
        _tmpGlucoseUnit = _cursor.getString(_cursorIndexOfGlucoseUnit);
        _item.setGlucoseUnit(_tmpGlucoseUnit);
        final String _tmpUaResultUnit;
        _tmpUaResultUnit = _cursor.getString(_cursorIndexOfUaResultUnit);
        _item.setUaResultUnit(_tmpUaResultUnit);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether the mapping finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BloodSugarLocalDataModel> queryAll() {
    // No ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM BloodSugarLocalDataModel";
    // The zero argument count matches the query, which has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same direct, uncancellable cursor as the filtered query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as the filtered query; it throws if the table is missing a
      // column.
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfGlucoseState = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseState");
      final int _cursorIndexOfHI = CursorUtil.getColumnIndexOrThrow(_cursor, "HI");
      final int _cursorIndexOfLo = CursorUtil.getColumnIndexOrThrow(_cursor, "Lo");
      final int _cursorIndexOfUaResult = CursorUtil.getColumnIndexOrThrow(_cursor, "uaResult");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfValueChol = CursorUtil.getColumnIndexOrThrow(_cursor, "valueChol");
      final int _cursorIndexOfValueTrig = CursorUtil.getColumnIndexOrThrow(_cursor, "valueTrig");
      final int _cursorIndexOfValueHdlChol = CursorUtil.getColumnIndexOrThrow(_cursor, "valueHdlChol");
      final int _cursorIndexOfValueCalcLdl = CursorUtil.getColumnIndexOrThrow(_cursor, "valueCalcLdl");
      final int _cursorIndexOfValueTcHdl = CursorUtil.getColumnIndexOrThrow(_cursor, "valueTcHdl");
      final int _cursorIndexOfLdlcHdlc = CursorUtil.getColumnIndexOrThrow(_cursor, "ldlcHdlc");
      final int _cursorIndexOfNonHdlc = CursorUtil.getColumnIndexOrThrow(_cursor, "nonHdlc");
      final int _cursorIndexOfCardioCbekUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardioCbekUnit");
      final int _cursorIndexOfGlucoseUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseUnit");
      final int _cursorIndexOfUaResultUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "uaResultUnit");
      // An empty table gives an empty list.
      final List<BloodSugarLocalDataModel> _result = new ArrayList<BloodSugarLocalDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BloodSugarLocalDataModel _item;
        _item = new BloodSugarLocalDataModel();
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpGlucoseState;
        _tmpGlucoseState = _cursor.getString(_cursorIndexOfGlucoseState);
        _item.setGlucoseState(_tmpGlucoseState);
        final boolean _tmpHI;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHI);
        // Any non-zero stored value becomes true.
        _tmpHI = _tmp != 0;
        _item.setHI(_tmpHI);
        final boolean _tmpLo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLo);
        _tmpLo = _tmp_1 != 0;
        _item.setLo(_tmpLo);
        final float _tmpUaResult;
        // Reads back as a float, as in the filtered query.
        _tmpUaResult = _cursor.getFloat(_cursorIndexOfUaResult);
        _item.setUaResult(_tmpUaResult);
        final String _tmpGlucose;
        _tmpGlucose = _cursor.getString(_cursorIndexOfGlucose);
        _item.setGlucose(_tmpGlucose);
        final String _tmpValueChol;
        _tmpValueChol = _cursor.getString(_cursorIndexOfValueChol);
        _item.setValueChol(_tmpValueChol);
        final String _tmpValueTrig;
        _tmpValueTrig = _cursor.getString(_cursorIndexOfValueTrig);
        _item.setValueTrig(_tmpValueTrig);
        final String _tmpValueHdlChol;
        _tmpValueHdlChol = _cursor.getString(_cursorIndexOfValueHdlChol);
        _item.setValueHdlChol(_tmpValueHdlChol);
        final String _tmpValueCalcLdl;
        _tmpValueCalcLdl = _cursor.getString(_cursorIndexOfValueCalcLdl);
        _item.setValueCalcLdl(_tmpValueCalcLdl);
        final String _tmpValueTcHdl;
        _tmpValueTcHdl = _cursor.getString(_cursorIndexOfValueTcHdl);
        _item.setValueTcHdl(_tmpValueTcHdl);
        final String _tmpLdlcHdlc;
        _tmpLdlcHdlc = _cursor.getString(_cursorIndexOfLdlcHdlc);
        _item.setLdlcHdlc(_tmpLdlcHdlc);
        final String _tmpNonHdlc;
        _tmpNonHdlc = _cursor.getString(_cursorIndexOfNonHdlc);
        _item.setNonHdlc(_tmpNonHdlc);
        final String _tmpCardioCbekUnit;
        _tmpCardioCbekUnit = _cursor.getString(_cursorIndexOfCardioCbekUnit);
        _item.setCardioCbekUnit(_tmpCardioCbekUnit);
        final String _tmpGlucoseUnit;
        _tmpGlucoseUnit = _cursor.getString(_cursorIndexOfGlucoseUnit);
        _item.setGlucoseUnit(_tmpGlucoseUnit);
        final String _tmpUaResultUnit;
        _tmpUaResultUnit = _cursor.getString(_cursorIndexOfUaResultUnit);
        _item.setUaResultUnit(_tmpUaResultUnit);
        // Each row becomes its own new model; no instance is reused between rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the cursor and the pooled query even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
