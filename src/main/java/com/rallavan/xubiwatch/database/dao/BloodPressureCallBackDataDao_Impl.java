/*
 * Stores and reads blood pressure callback records through Room. The constructor builds four
 * helpers on the shared database: an insert-or-replace adapter, a delete-by-_id adapter, an
 * update-by-_id adapter and a reusable delete-all statement. Each write method checks that it is
 * not inside a suspending transaction, opens a transaction, runs its helper, marks the transaction
 * successful and ends it in finally, so a thrown error rolls the whole batch back. Each read
 * method binds its arguments to a pooled query and fetches a cursor. It looks up every column
 * index by name, copies each row field by field into a new model, and closes the cursor and
 * releases the query in finally.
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

import com.rallavan.xubiwatch.database.model.BloodPressureCallBackDataModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BloodPressureCallBackDataDao_Impl implements BloodPressureCallBackDataDao {
  /**
   * Database handle used by every adapter, statement and method here; all transactions are opened
   * and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole models; the column list in its SQL fixes the parameter order that its bind method
   * must follow, 1 to 16.
   */
  private final EntityInsertionAdapter<BloodPressureCallBackDataModel> __insertionAdapterOfBloodPressureCallBackDataModel;

  /**
   * Deletes rows by _id only; the model's other fields play no part in matching.
   */
  private final EntityDeletionOrUpdateAdapter<BloodPressureCallBackDataModel> __deletionAdapterOfBloodPressureCallBackDataModel;

  /**
   * Overwrites every column of the row whose _id equals the model's _id.
   */
  private final EntityDeletionOrUpdateAdapter<BloodPressureCallBackDataModel> __updateAdapterOfBloodPressureCallBackDataModel;

  /**
   * One compiled DELETE with no parameters, acquired and released around each deleteAll call
   * instead of being rebuilt every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BloodPressureCallBackDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodPressureCallBackDataModel = new EntityInsertionAdapter<BloodPressureCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound _id of 0 into NULL, so an unsaved model with _id 0 never
        // writes the literal key 0. Because of OR REPLACE, a model whose _id already exists
        // replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `BloodPressureCallBackDataModel` (`_id`,`createTime`,`userId`,`mac`,`deviceType`,`diastolic`,`systolic`,`heartRate`,`HeartAnomaly`,`bloodPressureFlag`,`heartRateFlag`,`flag`,`realId`,`warningFlag`,`warningId`,`about`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodPressureCallBackDataModel value) {
        // Parameter 1 is the _id that nullif checks; the rest follow the column list, so adding a
        // column means changing the SQL and these indexes together.
        stmt.bindLong(1, value.get_id());
        // Each String field is checked first and bound with bindNull when absent, so a null in the
        // model is stored as SQL NULL.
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
        // Numeric fields are bound straight as longs with no null branch; the query methods read
        // them back with getInt.
        stmt.bindLong(5, value.getDeviceType());
        stmt.bindLong(6, value.getDiastolic());
        stmt.bindLong(7, value.getSystolic());
        stmt.bindLong(8, value.getHeartRate());
        stmt.bindLong(9, value.getHeartAnomaly());
        stmt.bindLong(10, value.getBloodPressureFlag());
        stmt.bindLong(11, value.getHeartRateFlag());
        stmt.bindLong(12, value.getFlag());
        if (value.getRealId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRealId());
        }
        if (value.getWarningFlag() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWarningFlag());
        }
        // warningId is numeric even though it sits between the String columns warningFlag and
        // about.
        stmt.bindLong(15, value.getWarningId());
        if (value.getAbout() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAbout());
        }
      }
    };
    this.__deletionAdapterOfBloodPressureCallBackDataModel = new EntityDeletionOrUpdateAdapter<BloodPressureCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // A model whose _id matches no row deletes nothing and raises no error.
        return "DELETE FROM `BloodPressureCallBackDataModel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodPressureCallBackDataModel value) {
        // The only parameter is the key, so a model holding just the right _id is enough to delete
        // its row.
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfBloodPressureCallBackDataModel = new EntityDeletionOrUpdateAdapter<BloodPressureCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. The calling method then skips
        // setTransactionSuccessful, so the enclosing transaction rolls back every row in the
        // batch.
        return "UPDATE OR ABORT `BloodPressureCallBackDataModel` SET `_id` = ?,`createTime` = ?,`userId` = ?,`mac` = ?,`deviceType` = ?,`diastolic` = ?,`systolic` = ?,`heartRate` = ?,`HeartAnomaly` = ?,`bloodPressureFlag` = ?,`heartRateFlag` = ?,`flag` = ?,`realId` = ?,`warningFlag` = ?,`warningId` = ?,`about` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodPressureCallBackDataModel value) {
        // Parameters 1 to 16 set the columns in the same order as the insert adapter binds them.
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
        stmt.bindLong(6, value.getDiastolic());
        stmt.bindLong(7, value.getSystolic());
        stmt.bindLong(8, value.getHeartRate());
        stmt.bindLong(9, value.getHeartAnomaly());
        stmt.bindLong(10, value.getBloodPressureFlag());
        stmt.bindLong(11, value.getHeartRateFlag());
        stmt.bindLong(12, value.getFlag());
        if (value.getRealId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRealId());
        }
        if (value.getWarningFlag() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWarningFlag());
        }
        stmt.bindLong(15, value.getWarningId());
        if (value.getAbout() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAbout());
        }
        // Parameter 17 is the WHERE key. It is the same _id as parameter 1, so an update can never
        // move a row to a new key, and a model with no matching row changes nothing.
        stmt.bindLong(17, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this clears the table for every user and device.
        final String _query = "DELETE FROM BloodPressureCallBackDataModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(BloodPressureCallBackDataModel... data) {
    // Room's guard against calling this blocking method from within a suspending transaction;
    // every method here runs it before touching the database.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole array, so either every model is written or, if one throws,
    // none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBloodPressureCallBackDataModel.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after an exception; without setTransactionSuccessful having run,
      // it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<BloodPressureCallBackDataModel> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBloodPressureCallBackDataModel.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<BloodPressureCallBackDataModel> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBloodPressureCallBackDataModel.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BloodPressureCallBackDataModel... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBloodPressureCallBackDataModel.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<BloodPressureCallBackDataModel> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBloodPressureCallBackDataModel.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released in finally after
    // it ends, so it goes back for reuse even when the delete throws.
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
  public List<BloodPressureCallBackDataModel> queryByUserIdAndMac(String userId, String mac) {
    final String _sql = "SELECT * FROM BloodPressureCallBackDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC";
    // Pooled query sized for two arguments; it must be released after use, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds SQL NULL, and "userId = NULL" is never true in SQL, so a null argument
    // yields an empty list instead of rows whose userId is NULL. The same holds for mac.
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
    // The cursor is used directly without copying and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws if the
      // table lacks a column the model expects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
      final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      // This column name is capitalised, unlike the others, and must match the table exactly.
      final int _cursorIndexOfHeartAnomaly = CursorUtil.getColumnIndexOrThrow(_cursor, "HeartAnomaly");
      final int _cursorIndexOfBloodPressureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureFlag");
      final int _cursorIndexOfHeartRateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateFlag");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      // The list is presized to the cursor's row count; zero rows gives an empty list, never null.
      final List<BloodPressureCallBackDataModel> _result = new ArrayList<BloodPressureCallBackDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BloodPressureCallBackDataModel _item;
        _item = new BloodPressureCallBackDataModel();
        final int _tmp;
        // Numeric columns are read with getInt and set on the model unchanged.
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        // getString returns null for a NULL column, so String fields stored as NULL come back as
        // null.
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
        _tmp_5 = _cursor.getInt(_cursorIndexOfDiastolic);
        _item.setDiastolic(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSystolic);
        _item.setSystolic(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.setHeartRate(_tmp_7);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfHeartAnomaly);
        _item.setHeartAnomaly(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfBloodPressureFlag);
        _item.setBloodPressureFlag(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfHeartRateFlag);
        _item.setHeartRateFlag(_tmp_10);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfFlag);
        _item.setFlag(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfRealId);
        _item.setRealId(_tmp_12);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfWarningFlag);
        _item.setWarningFlag(_tmp_13);
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfWarningId);
        _item.setWarningId(_tmp_14);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfAbout);
        _item.setAbout(_tmp_15);
        _result.add(_item);
      }
      // Rows keep the query's order, so index 0 holds the largest _id.
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if building a model throws, so neither
      // leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BloodPressureCallBackDataModel getLastByUserIdAndMac(String userId, String mac) {
    // LIMIT 0,1 means offset 0 and count 1, so with the descending sort only the row with the
    // largest _id is read.
    final String _sql = "SELECT * FROM BloodPressureCallBackDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC LIMIT 0,1";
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
      final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
      final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfHeartAnomaly = CursorUtil.getColumnIndexOrThrow(_cursor, "HeartAnomaly");
      final int _cursorIndexOfBloodPressureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureFlag");
      final int _cursorIndexOfHeartRateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateFlag");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final BloodPressureCallBackDataModel _result;
      // moveToFirst is false on an empty result, which is the only path that returns null.
      if(_cursor.moveToFirst()) {
        _result = new BloodPressureCallBackDataModel();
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
        _tmp_5 = _cursor.getInt(_cursorIndexOfDiastolic);
        _result.setDiastolic(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSystolic);
        _result.setSystolic(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHeartRate);
        _result.setHeartRate(_tmp_7);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfHeartAnomaly);
        _result.setHeartAnomaly(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfBloodPressureFlag);
        _result.setBloodPressureFlag(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfHeartRateFlag);
        _result.setHeartRateFlag(_tmp_10);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfFlag);
        _result.setFlag(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfRealId);
        _result.setRealId(_tmp_12);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfWarningFlag);
        _result.setWarningFlag(_tmp_13);
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfWarningId);
        _result.setWarningId(_tmp_14);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfAbout);
        _result.setAbout(_tmp_15);
      } else {
        // Callers must expect null here, including when userId or mac is null, since those bind
        // NULL and match nothing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BloodPressureCallBackDataModel> queryAll() {
    // There is no ORDER BY, so callers cannot rely on the row order here, unlike
    // queryByUserIdAndMac.
    final String _sql = "SELECT * FROM BloodPressureCallBackDataModel";
    // Zero arguments, so nothing is bound before running it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
      final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfHeartAnomaly = CursorUtil.getColumnIndexOrThrow(_cursor, "HeartAnomaly");
      final int _cursorIndexOfBloodPressureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureFlag");
      final int _cursorIndexOfHeartRateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateFlag");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      // An empty table gives an empty list.
      final List<BloodPressureCallBackDataModel> _result = new ArrayList<BloodPressureCallBackDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BloodPressureCallBackDataModel _item;
        _item = new BloodPressureCallBackDataModel();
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
        _tmp_5 = _cursor.getInt(_cursorIndexOfDiastolic);
        _item.setDiastolic(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSystolic);
        _item.setSystolic(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.setHeartRate(_tmp_7);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfHeartAnomaly);
        _item.setHeartAnomaly(_tmp_8);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfBloodPressureFlag);
        _item.setBloodPressureFlag(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfHeartRateFlag);
        _item.setHeartRateFlag(_tmp_10);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfFlag);
        _item.setFlag(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfRealId);
        _item.setRealId(_tmp_12);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfWarningFlag);
        _item.setWarningFlag(_tmp_13);
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfWarningId);
        _item.setWarningId(_tmp_14);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfAbout);
        _item.setAbout(_tmp_15);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
