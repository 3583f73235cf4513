/*
 * Stores and reads ArmBandCallBackDataModel rows in a Room-managed SQLite table of the same name.
 * The constructor builds four reusable statement helpers on one RoomDatabase: insert-or-replace,
 * delete by _id, update by _id, and delete-all. Each write method runs its helper inside a
 * transaction that commits only if every row succeeds. Each read method binds userId and mac, runs
 * a SELECT *, and copies every cursor row column by column into a new model. The column lists in
 * the insert and update SQL must stay in step with the bind indices 1 to 20 (and 21 for the update
 * key), or values land in the wrong columns.
 */
package com.rallavan.xubiwatch.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.xubiwatch.database.model.ArmBandCallBackDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ArmBandCallBackDataDao_Impl implements ArmBandCallBackDataDao {
  /**
   * Database handle shared by every adapter, shared statement and query below; it is the source of
   * transactions, cursors and the invalidation tracker used for live data.
   */
  private final RoomDatabase __db;

  /**
   * Inserts rows with INSERT OR REPLACE, so a row whose _id already exists is overwritten in full
   * rather than raising a uniqueness error.
   */
  private final EntityInsertionAdapter<ArmBandCallBackDataModel> __insertionAdapterOfArmBandCallBackDataModel;

  /**
   * Deletes rows by matching _id only; every other field of the passed model is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ArmBandCallBackDataModel> __deletionAdapterOfArmBandCallBackDataModel;

  /**
   * Rewrites every column of the row whose _id equals the model's _id.
   */
  private final EntityDeletionOrUpdateAdapter<ArmBandCallBackDataModel> __updateAdapterOfArmBandCallBackDataModel;

  /**
   * One compiled DELETE statement that deleteAll borrows with acquire and returns with release, so
   * repeated calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ArmBandCallBackDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArmBandCallBackDataModel = new EntityInsertionAdapter<ArmBandCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, which for an integer primary key lets SQLite
        // choose the next rowid. For example, a model with _id 0 becomes a new row, while a model
        // with _id 7 replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `ArmBandCallBackDataModel` (`_id`,`createTime`,`userId`,`mac`,`deviceType`,`diastolic`,`systolic`,`heartRate`,`bloodOxygen`,`temperature`,`battery`,`flag`,`realId`,`wearFlag`,`bloodPressureFlag`,`heartRateFlag`,`temperatureFlag`,`bloodOxygenFlag`,`warningFlag`,`warningId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArmBandCallBackDataModel value) {
        // Placeholder numbers follow the column list above, starting at 1 for _id; inserting a
        // column means renumbering every later bind.
        stmt.bindLong(1, value.get_id());
        // Nullable strings bind an explicit NULL, because a null string cannot be passed to
        // bindString; the same pattern repeats for userId, mac, realId and warningFlag.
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
        // Primitive int fields bind as SQLite integers and can never be NULL.
        stmt.bindLong(5, value.getDeviceType());
        stmt.bindLong(6, value.getDiastolic());
        stmt.bindLong(7, value.getSystolic());
        stmt.bindLong(8, value.getHeartRate());
        stmt.bindLong(9, value.getBloodOxygen());
        // temperature is the only floating-point column and is bound as a double; the query
        // methods read it back with getDouble.
        stmt.bindDouble(10, value.getTemperature());
        stmt.bindLong(11, value.getBattery());
        stmt.bindLong(12, value.getFlag());
        if (value.getRealId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRealId());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; the query methods turn any nonzero value back into
        // true.
        _tmp = value.isWearFlag() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getBloodPressureFlag());
        stmt.bindLong(16, value.getHeartRateFlag());
        stmt.bindLong(17, value.getTemperatureFlag());
        stmt.bindLong(18, value.getBloodOxygenFlag());
        if (value.getWarningFlag() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWarningFlag());
        }
        // warningId fills the twentieth and last placeholder, matching the twenty columns in the
        // INSERT.
        stmt.bindLong(20, value.getWarningId());
      }
    };
    this.__deletionAdapterOfArmBandCallBackDataModel = new EntityDeletionOrUpdateAdapter<ArmBandCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses only the key, so a model with stale field values still deletes the
        // stored row with its _id.
        return "DELETE FROM `ArmBandCallBackDataModel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArmBandCallBackDataModel value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    // Update binding repeats the insert's first twenty indices and adds a twenty-first for the
    // WHERE key.
    this.__updateAdapterOfArmBandCallBackDataModel = new EntityDeletionOrUpdateAdapter<ArmBandCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement; the surrounding transaction
        // in update then rolls back the whole batch.
        return "UPDATE OR ABORT `ArmBandCallBackDataModel` SET `_id` = ?,`createTime` = ?,`userId` = ?,`mac` = ?,`deviceType` = ?,`diastolic` = ?,`systolic` = ?,`heartRate` = ?,`bloodOxygen` = ?,`temperature` = ?,`battery` = ?,`flag` = ?,`realId` = ?,`wearFlag` = ?,`bloodPressureFlag` = ?,`heartRateFlag` = ?,`temperatureFlag` = ?,`bloodOxygenFlag` = ?,`warningFlag` = ?,`warningId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArmBandCallBackDataModel value) {
        // Index 1 sets _id to the same value used in the WHERE clause at index 21, so an update
        // never moves a row to a new key.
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
        stmt.bindLong(9, value.getBloodOxygen());
        stmt.bindDouble(10, value.getTemperature());
        stmt.bindLong(11, value.getBattery());
        stmt.bindLong(12, value.getFlag());
        if (value.getRealId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRealId());
        }
        final int _tmp;
        // Same 1/0 encoding of the wear flag as the insert binding, so both write paths store
        // identical values.
        _tmp = value.isWearFlag() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getBloodPressureFlag());
        stmt.bindLong(16, value.getHeartRateFlag());
        stmt.bindLong(17, value.getTemperatureFlag());
        stmt.bindLong(18, value.getBloodOxygenFlag());
        if (value.getWarningFlag() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWarningFlag());
        }
        stmt.bindLong(20, value.getWarningId());
        // Twenty-first placeholder selects the row to update; when no row has this _id nothing
        // changes and no error is raised.
        stmt.bindLong(21, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of every user and device is removed.
        final String _query = "DELETE FROM ArmBandCallBackDataModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ArmBandCallBackDataModel... model) {
    // Fails fast if called while a suspending Room transaction is active, before any transaction
    // is opened here.
    __db.assertNotSuspendingTransaction();
    // The whole varargs batch goes into one transaction. If any row throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      // Each element is bound through the insertion adapter's bind and executed in turn; an empty
      // array writes nothing and still commits.
      __insertionAdapterOfArmBandCallBackDataModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ArmBandCallBackDataModel> model) {
    // Same single-transaction batch as the varargs form; only the container type differs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArmBandCallBackDataModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ArmBandCallBackDataModel> model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the keyed DELETE once per element; models whose _id matches no row are skipped
      // silently, and the count of deleted rows is discarded.
      __deletionAdapterOfArmBandCallBackDataModel.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ArmBandCallBackDataModel... model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each model is updated by its own _id. A failure on any element rolls back every earlier
      // update in the batch.
      __updateAdapterOfArmBandCallBackDataModel.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<ArmBandCallBackDataModel> model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of the batched update, with the same all-or-nothing rule.
      __updateAdapterOfArmBandCallBackDataModel.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is ignored; an already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ArmBandCallBackDataModel> queryByUserIdAndMac(final String userId, final String mac) {
    // Newest rows come first because rows are sorted by descending _id. For example, rows with _id
    // 3, 8 and 5 return as 8, 5, 3.
    final String _sql = "SELECT * FROM ArmBandCallBackDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC";
    // Borrows a pooled query object sized for two arguments; it is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId is bound as NULL, and in SQL `userId = NULL` never matches, so a null argument
    // always produces an empty result.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The second placeholder is mac; a null mac also matches no row.
    _argIndex = 2;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly without copying it into memory, and no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the row mapping does not
      // depend on the order of columns in SELECT *. A missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
      final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      final int _cursorIndexOfWearFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "wearFlag");
      final int _cursorIndexOfBloodPressureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureFlag");
      final int _cursorIndexOfHeartRateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateFlag");
      final int _cursorIndexOfTemperatureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureFlag");
      final int _cursorIndexOfBloodOxygenFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygenFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      // Pre-sizes the list to the cursor's row count, so it does not need to grow while rows are
      // added.
      final List<ArmBandCallBackDataModel> _result = new ArrayList<ArmBandCallBackDataModel>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, including the first, is visited
      // exactly once.
      while(_cursor.moveToNext()) {
        final ArmBandCallBackDataModel _item;
        _item = new ArmBandCallBackDataModel();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setMac(_cursor.getString(_cursorIndexOfMac));
        _item.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
        _item.setDiastolic(_cursor.getInt(_cursorIndexOfDiastolic));
        _item.setSystolic(_cursor.getInt(_cursorIndexOfSystolic));
        _item.setHeartRate(_cursor.getInt(_cursorIndexOfHeartRate));
        _item.setBloodOxygen(_cursor.getInt(_cursorIndexOfBloodOxygen));
        _item.setTemperature(_cursor.getDouble(_cursorIndexOfTemperature));
        _item.setBattery(_cursor.getInt(_cursorIndexOfBattery));
        _item.setFlag(_cursor.getInt(_cursorIndexOfFlag));
        _item.setRealId(_cursor.getString(_cursorIndexOfRealId));
        // The stored integer is decoded into a boolean, reversing the 1/0 encoding used by both
        // writes.
        final boolean _tmpWearFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWearFlag);
        // Any nonzero stored value counts as worn, not just 1.
        _tmpWearFlag = _tmp != 0;
        _item.setWearFlag(_tmpWearFlag);
        _item.setBloodPressureFlag(_cursor.getInt(_cursorIndexOfBloodPressureFlag));
        _item.setHeartRateFlag(_cursor.getInt(_cursorIndexOfHeartRateFlag));
        _item.setTemperatureFlag(_cursor.getInt(_cursorIndexOfTemperatureFlag));
        _item.setBloodOxygenFlag(_cursor.getInt(_cursorIndexOfBloodOxygenFlag));
        _item.setWarningFlag(_cursor.getString(_cursorIndexOfWarningFlag));
        _item.setWarningId(_cursor.getInt(_cursorIndexOfWarningId));
        _result.add(_item);
      }
      // With no matching rows this is an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArmBandCallBackDataModel getLastByUserIdAndMac(final String userId, final String mac) {
    // LIMIT 0,1 means offset 0, count 1, so only the row with the highest _id is read. With rows
    // 3, 8 and 5 for the pair, row 8 is returned.
    final String _sql = "SELECT * FROM ArmBandCallBackDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC LIMIT 0,1";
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
      final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      final int _cursorIndexOfWearFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "wearFlag");
      final int _cursorIndexOfBloodPressureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureFlag");
      final int _cursorIndexOfHeartRateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateFlag");
      final int _cursorIndexOfTemperatureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureFlag");
      final int _cursorIndexOfBloodOxygenFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygenFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      final ArmBandCallBackDataModel _result;
      // moveToFirst is false when no row matches, which leads to the null result.
      if(_cursor.moveToFirst()) {
        _result = new ArmBandCallBackDataModel();
        _result.set_id(_cursor.getInt(_cursorIndexOfId));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setMac(_cursor.getString(_cursorIndexOfMac));
        _result.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
        _result.setDiastolic(_cursor.getInt(_cursorIndexOfDiastolic));
        _result.setSystolic(_cursor.getInt(_cursorIndexOfSystolic));
        _result.setHeartRate(_cursor.getInt(_cursorIndexOfHeartRate));
        _result.setBloodOxygen(_cursor.getInt(_cursorIndexOfBloodOxygen));
        _result.setTemperature(_cursor.getDouble(_cursorIndexOfTemperature));
        _result.setBattery(_cursor.getInt(_cursorIndexOfBattery));
        _result.setFlag(_cursor.getInt(_cursorIndexOfFlag));
        _result.setRealId(_cursor.getString(_cursorIndexOfRealId));
        final boolean _tmpWearFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWearFlag);
        _tmpWearFlag = _tmp != 0;
        _result.setWearFlag(_tmpWearFlag);
        _result.setBloodPressureFlag(_cursor.getInt(_cursorIndexOfBloodPressureFlag));
        _result.setHeartRateFlag(_cursor.getInt(_cursorIndexOfHeartRateFlag));
        _result.setTemperatureFlag(_cursor.getInt(_cursorIndexOfTemperatureFlag));
        _result.setBloodOxygenFlag(_cursor.getInt(_cursorIndexOfBloodOxygenFlag));
        _result.setWarningFlag(_cursor.getString(_cursorIndexOfWarningFlag));
        _result.setWarningId(_cursor.getInt(_cursorIndexOfWarningId));
      } else {
        // Callers must handle null when the user and device pair has no stored row, or when either
        // argument is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ArmBandCallBackDataModel> getLastByUserIdAndMacLiveData(final String userId,
      final String mac) {
    // Same newest-row query as getLastByUserIdAndMac, but re-evaluated whenever the table changes.
    final String _sql = "SELECT * FROM ArmBandCallBackDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC LIMIT 0,1";
    // The arguments are bound once here. Every later re-run reuses this statement, so the userId
    // and mac stay fixed for the lifetime of the returned LiveData.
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
    // Watches the ArmBandCallBackDataModel table; any write through the methods above invalidates
    // it and runs call() again. The false argument means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArmBandCallBackDataModel"}, false, new Callable<ArmBandCallBackDataModel>() {
      @Override
      public ArmBandCallBackDataModel call() throws Exception {
        // Each re-run opens a fresh cursor on the same bound statement; only the cursor is closed
        // afterwards, since the statement must survive for the next run.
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
          final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
          final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
          final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
          final int _cursorIndexOfWearFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "wearFlag");
          final int _cursorIndexOfBloodPressureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureFlag");
          final int _cursorIndexOfHeartRateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateFlag");
          final int _cursorIndexOfTemperatureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureFlag");
          final int _cursorIndexOfBloodOxygenFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygenFlag");
          final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
          final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
          final ArmBandCallBackDataModel _result;
          // An empty table or no match emits null to observers rather than leaving the previous
          // value.
          if(_cursor.moveToFirst()) {
            _result = new ArmBandCallBackDataModel();
            _result.set_id(_cursor.getInt(_cursorIndexOfId));
            _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.setMac(_cursor.getString(_cursorIndexOfMac));
            _result.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
            _result.setDiastolic(_cursor.getInt(_cursorIndexOfDiastolic));
            _result.setSystolic(_cursor.getInt(_cursorIndexOfSystolic));
            _result.setHeartRate(_cursor.getInt(_cursorIndexOfHeartRate));
            _result.setBloodOxygen(_cursor.getInt(_cursorIndexOfBloodOxygen));
            _result.setTemperature(_cursor.getDouble(_cursorIndexOfTemperature));
            _result.setBattery(_cursor.getInt(_cursorIndexOfBattery));
            _result.setFlag(_cursor.getInt(_cursorIndexOfFlag));
            _result.setRealId(_cursor.getString(_cursorIndexOfRealId));
            final boolean _tmpWearFlag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWearFlag);
            _tmpWearFlag = _tmp != 0;
            _result.setWearFlag(_tmpWearFlag);
            _result.setBloodPressureFlag(_cursor.getInt(_cursorIndexOfBloodPressureFlag));
            _result.setHeartRateFlag(_cursor.getInt(_cursorIndexOfHeartRateFlag));
            _result.setTemperatureFlag(_cursor.getInt(_cursorIndexOfTemperatureFlag));
            _result.setBloodOxygenFlag(_cursor.getInt(_cursorIndexOfBloodOxygenFlag));
            _result.setWarningFlag(_cursor.getString(_cursorIndexOfWarningFlag));
            _result.setWarningId(_cursor.getInt(_cursorIndexOfWarningId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this callable is garbage-collected, because
        // every invalidation reuses it until then.
        _statement.release();
      }
    });
  }

  @Override
  public List<ArmBandCallBackDataModel> queryAll() {
    // With no WHERE and no ORDER BY, rows come from every user and device in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM ArmBandCallBackDataModel";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads the whole table through one uncopied cursor; memory use grows with the number of
    // stored rows.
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
      final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      final int _cursorIndexOfWearFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "wearFlag");
      final int _cursorIndexOfBloodPressureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureFlag");
      final int _cursorIndexOfHeartRateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateFlag");
      final int _cursorIndexOfTemperatureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureFlag");
      final int _cursorIndexOfBloodOxygenFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygenFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      // Pre-sized to the total row count of the table.
      final List<ArmBandCallBackDataModel> _result = new ArrayList<ArmBandCallBackDataModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArmBandCallBackDataModel _item;
        _item = new ArmBandCallBackDataModel();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setMac(_cursor.getString(_cursorIndexOfMac));
        _item.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
        _item.setDiastolic(_cursor.getInt(_cursorIndexOfDiastolic));
        _item.setSystolic(_cursor.getInt(_cursorIndexOfSystolic));
        _item.setHeartRate(_cursor.getInt(_cursorIndexOfHeartRate));
        _item.setBloodOxygen(_cursor.getInt(_cursorIndexOfBloodOxygen));
        _item.setTemperature(_cursor.getDouble(_cursorIndexOfTemperature));
        _item.setBattery(_cursor.getInt(_cursorIndexOfBattery));
        _item.setFlag(_cursor.getInt(_cursorIndexOfFlag));
        _item.setRealId(_cursor.getString(_cursorIndexOfRealId));
        final boolean _tmpWearFlag;
        final int _tmp;
        // Wear flag decoding matches the other read methods: any nonzero value becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfWearFlag);
        _tmpWearFlag = _tmp != 0;
        _item.setWearFlag(_tmpWearFlag);
        _item.setBloodPressureFlag(_cursor.getInt(_cursorIndexOfBloodPressureFlag));
        _item.setHeartRateFlag(_cursor.getInt(_cursorIndexOfHeartRateFlag));
        _item.setTemperatureFlag(_cursor.getInt(_cursorIndexOfTemperatureFlag));
        _item.setBloodOxygenFlag(_cursor.getInt(_cursorIndexOfBloodOxygenFlag));
        _item.setWarningFlag(_cursor.getString(_cursorIndexOfWarningFlag));
        _item.setWarningId(_cursor.getInt(_cursorIndexOfWarningId));
        _result.add(_item);
      }
      // An empty table yields an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
