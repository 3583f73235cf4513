/*
 * Stores, updates, removes and reads blood-sugar callback records in the SQLite table
 * BloodSugarCallBackDataModel through Room, mapping the model's 26 properties to 26 columns. The
 * constructor builds four reusable statements (insert, delete by key, update by key and
 * delete-all) around the one RoomDatabase it is given, and every write method runs its statement
 * inside a transaction on that database so a whole batch commits or rolls back together. The read
 * methods bind their arguments to a pooled RoomSQLiteQuery and resolve column positions by name.
 * They then copy each row into a new model and close the cursor and release the query in a finally
 * block. No instance state changes after construction, so calls may come in any order.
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

import com.rallavan.xubiwatch.database.model.BloodSugarCallBackDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BloodSugarCallBackDataDao on top of Room. Rows live only in the database; the object
 * itself holds just the database handle and the reusable statement builders, so one instance can
 * serve every call.
 */
@SuppressWarnings("unchecked")
public final class BloodSugarCallBackDataDao_Impl implements BloodSugarCallBackDataDao {
  /**
   * The database that every statement, query and transaction below runs against; all of them share
   * it, so a write here is seen by the next read on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE statement once and reuses it; its bind method decides how each
   * model property becomes a column value.
   */
  private final EntityInsertionAdapter<BloodSugarCallBackDataModel> __insertionAdapterOfBloodSugarCallBackDataModel;

  /**
   * Deletes rows by primary key only; the other properties of the model passed in are never read.
   */
  private final EntityDeletionOrUpdateAdapter<BloodSugarCallBackDataModel> __deletionAdapterOfBloodSugarCallBackDataModel;

  /**
   * Rewrites every column of the row whose _id matches the model, keyed on the same _id it writes
   * back.
   */
  private final EntityDeletionOrUpdateAdapter<BloodSugarCallBackDataModel> __updateAdapterOfBloodSugarCallBackDataModel;

  /**
   * One compiled DELETE statement without parameters, borrowed with acquire and handed back with
   * release on each call to deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the statement helpers; no SQL is executed until one of the public methods runs.
   */
  public BloodSugarCallBackDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodSugarCallBackDataModel = new EntityInsertionAdapter<BloodSugarCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes bind positions 1 to 26 used below, so columns and
        // bind indexes must change together. nullif(?, 0) turns an _id of 0 into NULL, so a fresh
        // model with id 0 writes no literal 0 key. A model with a nonzero id such as 7 hits OR
        // REPLACE instead, and that overwrites any existing row with key 7.
        return "INSERT OR REPLACE INTO `BloodSugarCallBackDataModel` (`_id`,`createTime`,`userId`,`mac`,`deviceType`,`HI`,`Lo`,`glucose`,`uaResult`,`valueChol`,`valueTrig`,`valueHdlChol`,`valueCalcLdl`,`valueTcHdl`,`ldlcHdlc`,`nonHdlc`,`cardioCbekUnit`,`glucoseState`,`glucoseFlag`,`uaFlag`,`cholFlag`,`trigFlag`,`hdlCholFlag`,`calcLdlFlag`,`warningFlag`,`warningId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodSugarCallBackDataModel value) {
        // The raw id goes in as is; the zero-to-NULL step happens in the SQL, not here.
        stmt.bindLong(1, value.get_id());
        // Every nullable String is checked first because the Android SQLite binding rejects a null
        // passed to bindString; bindNull stores SQL NULL instead, and the read methods turn that
        // back into a Java null.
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
        // deviceType is widened to long for binding and read back later with getInt, so values
        // stay within int range on the round trip.
        stmt.bindLong(5, value.getDeviceType());
        final int _tmp;
        // SQLite has no boolean type, so HI is stored as 1 for true and 0 for false; Lo below
        // follows the same rule.
        _tmp = value.isHI() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLo() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // glucose and uaResult are bound as doubles; the readers fetch them with getFloat, and a
        // float widened to double narrows back to the same float exactly.
        stmt.bindDouble(8, value.getGlucose());
        stmt.bindDouble(9, value.getUaResult());
        // Positions 10 to 25 are all nullable text columns that use the same null check; each
        // index must stay in step with its column in the INSERT list.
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
        if (value.getGlucoseState() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGlucoseState());
        }
        if (value.getGlucoseFlag() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGlucoseFlag());
        }
        if (value.getUaFlag() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUaFlag());
        }
        if (value.getCholFlag() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCholFlag());
        }
        if (value.getTrigFlag() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTrigFlag());
        }
        if (value.getHdlCholFlag() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHdlCholFlag());
        }
        if (value.getCalcLdlFlag() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCalcLdlFlag());
        }
        if (value.getWarningFlag() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWarningFlag());
        }
        // warningId takes the last placeholder, 26, matching the final column in the list.
        stmt.bindLong(26, value.getWarningId());
      }
    };
    // Only _id is bound, so a model carrying just the right key removes the same row as a fully
    // filled one.
    this.__deletionAdapterOfBloodSugarCallBackDataModel = new EntityDeletionOrUpdateAdapter<BloodSugarCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // A key that matches no row changes nothing and raises no error.
        return "DELETE FROM `BloodSugarCallBackDataModel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodSugarCallBackDataModel value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    // The update binds all 26 columns like the insert, plus the key again for the WHERE clause.
    this.__updateAdapterOfBloodSugarCallBackDataModel = new EntityDeletionOrUpdateAdapter<BloodSugarCallBackDataModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT writes every column, _id included, from the model. A constraint
        // violation aborts the statement and throws, and the surrounding transaction in update
        // then rolls back the whole batch. The 27th placeholder is the WHERE key.
        return "UPDATE OR ABORT `BloodSugarCallBackDataModel` SET `_id` = ?,`createTime` = ?,`userId` = ?,`mac` = ?,`deviceType` = ?,`HI` = ?,`Lo` = ?,`glucose` = ?,`uaResult` = ?,`valueChol` = ?,`valueTrig` = ?,`valueHdlChol` = ?,`valueCalcLdl` = ?,`valueTcHdl` = ?,`ldlcHdlc` = ?,`nonHdlc` = ?,`cardioCbekUnit` = ?,`glucoseState` = ?,`glucoseFlag` = ?,`uaFlag` = ?,`cholFlag` = ?,`trigFlag` = ?,`hdlCholFlag` = ?,`calcLdlFlag` = ?,`warningFlag` = ?,`warningId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodSugarCallBackDataModel value) {
        // Positions 1 to 26 mirror the insert binding one for one; a change to either bind method
        // has to be repeated in the other.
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
        final int _tmp;
        _tmp = value.isHI() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLo() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindDouble(8, value.getGlucose());
        stmt.bindDouble(9, value.getUaResult());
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
        if (value.getGlucoseState() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGlucoseState());
        }
        if (value.getGlucoseFlag() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGlucoseFlag());
        }
        if (value.getUaFlag() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUaFlag());
        }
        if (value.getCholFlag() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCholFlag());
        }
        if (value.getTrigFlag() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTrigFlag());
        }
        if (value.getHdlCholFlag() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHdlCholFlag());
        }
        if (value.getCalcLdlFlag() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCalcLdlFlag());
        }
        if (value.getWarningFlag() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWarningFlag());
        }
        stmt.bindLong(26, value.getWarningId());
        // The WHERE key is the same id as position 1, so the key never changes: a model with id 12
        // sets _id = 12 WHERE _id = 12. If no row 12 exists, nothing is written and no row is
        // inserted.
        stmt.bindLong(27, value.get_id());
      }
    };
    // Holds the text of the delete-all statement; it has no placeholders, so nothing is bound
    // before running it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: this removes the rows of every user and every device at once.
        final String _query = "DELETE FROM BloodSugarCallBackDataModel";
        return _query;
      }
    };
  }

  /**
   * Inserts all given models in one transaction, so if any insert throws, none of them stay in the
   * table.
   */
  @Override
  public void insert(BloodSugarCallBackDataModel... model) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes once per element; with no arguments nothing executes and an
      // empty transaction commits.
      __insertionAdapterOfBloodSugarCallBackDataModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; after an exception it
      // rolls back every insert of this call.
      __db.endTransaction();
    }
  }

  /**
   * The List form has the same all-or-nothing behaviour as the varargs form above.
   */
  @Override
  public void insert(List<BloodSugarCallBackDataModel> model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBloodSugarCallBackDataModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed model by its _id inside one transaction; models whose key is not in the
   * table are skipped without error.
   */
  @Override
  public void delete(List<BloodSugarCallBackDataModel> model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns how many rows were affected, but that count is discarded, so
      // callers cannot tell how many keys matched.
      __deletionAdapterOfBloodSugarCallBackDataModel.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each model by its _id in one transaction; if any row fails, every update of the batch
   * is rolled back.
   */
  @Override
  public void update(BloodSugarCallBackDataModel... model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so a model with no matching row fails silently instead
      // of being reported.
      __updateAdapterOfBloodSugarCallBackDataModel.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the update, with the same transaction and rollback rules as the varargs form.
   */
  @Override
  public void update(List<BloodSugarCallBackDataModel> model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBloodSugarCallBackDataModel.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the whole table inside a transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released only after it
    // ends, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is ignored here; running it on an empty table is
      // harmless.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow every acquire, or the next caller gets a fresh compiled statement
      // instead of this reused one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row for one user and device pair, highest _id first, as a new list; no match
   * gives an empty list, never null.
   */
  @Override
  public List<BloodSugarCallBackDataModel> queryByUserIdAndMac(String userId, String mac) {
    // ORDER BY _id DESC sorts rows with ids 2, 9 and 5 as 9, 5, 2.
    final String _sql = "SELECT * FROM BloodSugarCallBackDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC";
    // Takes a pooled query with two argument slots; it must go back with release, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and userId = NULL is never true in SQLite, so a null userId
    // or mac returns an empty list, not the rows whose column is NULL.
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
    // Same coroutine-transaction guard as the writers, run before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null passes no cancellation
    // signal, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop. If a column is missing
      // from the table, this throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfHI = CursorUtil.getColumnIndexOrThrow(_cursor, "HI");
      final int _cursorIndexOfLo = CursorUtil.getColumnIndexOrThrow(_cursor, "Lo");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfUaResult = CursorUtil.getColumnIndexOrThrow(_cursor, "uaResult");
      final int _cursorIndexOfValueChol = CursorUtil.getColumnIndexOrThrow(_cursor, "valueChol");
      final int _cursorIndexOfValueTrig = CursorUtil.getColumnIndexOrThrow(_cursor, "valueTrig");
      final int _cursorIndexOfValueHdlChol = CursorUtil.getColumnIndexOrThrow(_cursor, "valueHdlChol");
      final int _cursorIndexOfValueCalcLdl = CursorUtil.getColumnIndexOrThrow(_cursor, "valueCalcLdl");
      final int _cursorIndexOfValueTcHdl = CursorUtil.getColumnIndexOrThrow(_cursor, "valueTcHdl");
      final int _cursorIndexOfLdlcHdlc = CursorUtil.getColumnIndexOrThrow(_cursor, "ldlcHdlc");
      final int _cursorIndexOfNonHdlc = CursorUtil.getColumnIndexOrThrow(_cursor, "nonHdlc");
      final int _cursorIndexOfCardioCbekUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardioCbekUnit");
      final int _cursorIndexOfGlucoseState = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseState");
      final int _cursorIndexOfGlucoseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseFlag");
      final int _cursorIndexOfUaFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "uaFlag");
      final int _cursorIndexOfCholFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cholFlag");
      final int _cursorIndexOfTrigFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "trigFlag");
      final int _cursorIndexOfHdlCholFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "hdlCholFlag");
      final int _cursorIndexOfCalcLdlFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "calcLdlFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      // The list is sized to the cursor's row count up front, so no growth happens while rows are
      // added.
      final List<BloodSugarCallBackDataModel> _result = new ArrayList<BloodSugarCallBackDataModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodSugarCallBackDataModel _item;
        _item = new BloodSugarCallBackDataModel();
        final int _tmpId;
        // _id is read as an int, so keys beyond int range would not fit the model's setter.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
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
        final boolean _tmpHI;
        final int _tmp;
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and so would 2.
        _tmp = _cursor.getInt(_cursorIndexOfHI);
        _tmpHI = _tmp != 0;
        _item.setHI(_tmpHI);
        final boolean _tmpLo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLo);
        _tmpLo = _tmp_1 != 0;
        _item.setLo(_tmpLo);
        final float _tmpGlucose;
        // Read as float to match the model; values written by the insert above come back exactly.
        _tmpGlucose = _cursor.getFloat(_cursorIndexOfGlucose);
        _item.setGlucose(_tmpGlucose);
        final float _tmpUaResult;
        _tmpUaResult = _cursor.getFloat(_cursorIndexOfUaResult);
        _item.setUaResult(_tmpUaResult);
        final String _tmpValueChol;
        // getString yields null for a NULL column, so nullable text properties keep their null on
        // the round trip.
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
        final String _tmpGlucoseState;
        _tmpGlucoseState = _cursor.getString(_cursorIndexOfGlucoseState);
        _item.setGlucoseState(_tmpGlucoseState);
        final String _tmpGlucoseFlag;
        _tmpGlucoseFlag = _cursor.getString(_cursorIndexOfGlucoseFlag);
        _item.setGlucoseFlag(_tmpGlucoseFlag);
        final String _tmpUaFlag;
        _tmpUaFlag = _cursor.getString(_cursorIndexOfUaFlag);
        _item.setUaFlag(_tmpUaFlag);
        final String _tmpCholFlag;
        _tmpCholFlag = _cursor.getString(_cursorIndexOfCholFlag);
        _item.setCholFlag(_tmpCholFlag);
        final String _tmpTrigFlag;
        _tmpTrigFlag = _cursor.getString(_cursorIndexOfTrigFlag);
        _item.setTrigFlag(_tmpTrigFlag);
        final String _tmpHdlCholFlag;
        _tmpHdlCholFlag = _cursor.getString(_cursorIndexOfHdlCholFlag);
        _item.setHdlCholFlag(_tmpHdlCholFlag);
        final String _tmpCalcLdlFlag;
        _tmpCalcLdlFlag = _cursor.getString(_cursorIndexOfCalcLdlFlag);
        _item.setCalcLdlFlag(_tmpCalcLdlFlag);
        final String _tmpWarningFlag;
        _tmpWarningFlag = _cursor.getString(_cursorIndexOfWarningFlag);
        _item.setWarningFlag(_tmpWarningFlag);
        final int _tmpWarningId;
        _tmpWarningId = _cursor.getInt(_cursorIndexOfWarningId);
        _item.setWarningId(_tmpWarningId);
        // Each row becomes its own new model instance, so editing one list entry never changes
        // another.
        _result.add(_item);
      }
      // Returned while the cursor is still open; the finally block then closes it.
      return _result;
    } finally {
      // The cursor closes first, and only then is the query returned to the pool; skipping either
      // one leaks the resource.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single row with the highest _id for the user and device pair, or null when there
   * is none.
   */
  @Override
  public BloodSugarCallBackDataModel getLastByUserIdAndMac(String userId, String mac) {
    // LIMIT 0,1 means offset 0, count 1, so with ids 9, 5, 2 only row 9 comes back.
    final String _sql = "SELECT * FROM BloodSugarCallBackDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC LIMIT 0,1";
    // Same pooled two-argument query as the list method; the same null-argument rule applies, so a
    // null userId or mac always yields null.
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
    // Opened after the guard, with no cursor copy and no cancellation, exactly as in the list
    // query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved even when the cursor turns out empty, so a missing column
      // throws before the empty check.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfHI = CursorUtil.getColumnIndexOrThrow(_cursor, "HI");
      final int _cursorIndexOfLo = CursorUtil.getColumnIndexOrThrow(_cursor, "Lo");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfUaResult = CursorUtil.getColumnIndexOrThrow(_cursor, "uaResult");
      final int _cursorIndexOfValueChol = CursorUtil.getColumnIndexOrThrow(_cursor, "valueChol");
      final int _cursorIndexOfValueTrig = CursorUtil.getColumnIndexOrThrow(_cursor, "valueTrig");
      final int _cursorIndexOfValueHdlChol = CursorUtil.getColumnIndexOrThrow(_cursor, "valueHdlChol");
      final int _cursorIndexOfValueCalcLdl = CursorUtil.getColumnIndexOrThrow(_cursor, "valueCalcLdl");
      final int _cursorIndexOfValueTcHdl = CursorUtil.getColumnIndexOrThrow(_cursor, "valueTcHdl");
      final int _cursorIndexOfLdlcHdlc = CursorUtil.getColumnIndexOrThrow(_cursor, "ldlcHdlc");
      final int _cursorIndexOfNonHdlc = CursorUtil.getColumnIndexOrThrow(_cursor, "nonHdlc");
      final int _cursorIndexOfCardioCbekUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardioCbekUnit");
      final int _cursorIndexOfGlucoseState = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseState");
      final int _cursorIndexOfGlucoseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseFlag");
      final int _cursorIndexOfUaFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "uaFlag");
      final int _cursorIndexOfCholFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cholFlag");
      final int _cursorIndexOfTrigFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "trigFlag");
      final int _cursorIndexOfHdlCholFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "hdlCholFlag");
      final int _cursorIndexOfCalcLdlFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "calcLdlFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      final BloodSugarCallBackDataModel _result;
      // moveToFirst is false for an empty cursor, which is how the method tells that no row
      // matched.
      if (_cursor.moveToFirst()) {
        _result = new BloodSugarCallBackDataModel();
        final int _tmpId;
        // Row fields are copied the same way as in queryByUserIdAndMac, including the
        // nonzero-is-true rule for HI and Lo.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmpId);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _result.setMac(_tmpMac);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _result.setDeviceType(_tmpDeviceType);
        final boolean _tmpHI;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHI);
        _tmpHI = _tmp != 0;
        _result.setHI(_tmpHI);
        final boolean _tmpLo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLo);
        _tmpLo = _tmp_1 != 0;
        _result.setLo(_tmpLo);
        final float _tmpGlucose;
        _tmpGlucose = _cursor.getFloat(_cursorIndexOfGlucose);
        _result.setGlucose(_tmpGlucose);
        final float _tmpUaResult;
        _tmpUaResult = _cursor.getFloat(_cursorIndexOfUaResult);
        _result.setUaResult(_tmpUaResult);
        final String _tmpValueChol;
        _tmpValueChol = _cursor.getString(_cursorIndexOfValueChol);
        _result.setValueChol(_tmpValueChol);
        final String _tmpValueTrig;
        _tmpValueTrig = _cursor.getString(_cursorIndexOfValueTrig);
        _result.setValueTrig(_tmpValueTrig);
        final String _tmpValueHdlChol;
        _tmpValueHdlChol = _cursor.getString(_cursorIndexOfValueHdlChol);
        _result.setValueHdlChol(_tmpValueHdlChol);
        final String _tmpValueCalcLdl;
        _tmpValueCalcLdl = _cursor.getString(_cursorIndexOfValueCalcLdl);
        _result.setValueCalcLdl(_tmpValueCalcLdl);
        final String _tmpValueTcHdl;
        _tmpValueTcHdl = _cursor.getString(_cursorIndexOfValueTcHdl);
        _result.setValueTcHdl(_tmpValueTcHdl);
        final String _tmpLdlcHdlc;
        _tmpLdlcHdlc = _cursor.getString(_cursorIndexOfLdlcHdlc);
        _result.setLdlcHdlc(_tmpLdlcHdlc);
        final String _tmpNonHdlc;
        _tmpNonHdlc = _cursor.getString(_cursorIndexOfNonHdlc);
        _result.setNonHdlc(_tmpNonHdlc);
        final String _tmpCardioCbekUnit;
        _tmpCardioCbekUnit = _cursor.getString(_cursorIndexOfCardioCbekUnit);
        _result.setCardioCbekUnit(_tmpCardioCbekUnit);
        final String _tmpGlucoseState;
        _tmpGlucoseState = _cursor.getString(_cursorIndexOfGlucoseState);
        _result.setGlucoseState(_tmpGlucoseState);
        final String _tmpGlucoseFlag;
        _tmpGlucoseFlag = _cursor.getString(_cursorIndexOfGlucoseFlag);
        _result.setGlucoseFlag(_tmpGlucoseFlag);
        final String _tmpUaFlag;
        _tmpUaFlag = _cursor.getString(_cursorIndexOfUaFlag);
        _result.setUaFlag(_tmpUaFlag);
        final String _tmpCholFlag;
        _tmpCholFlag = _cursor.getString(_cursorIndexOfCholFlag);
        _result.setCholFlag(_tmpCholFlag);
        final String _tmpTrigFlag;
        _tmpTrigFlag = _cursor.getString(_cursorIndexOfTrigFlag);
        _result.setTrigFlag(_tmpTrigFlag);
        final String _tmpHdlCholFlag;
        _tmpHdlCholFlag = _cursor.getString(_cursorIndexOfHdlCholFlag);
        _result.setHdlCholFlag(_tmpHdlCholFlag);
        final String _tmpCalcLdlFlag;
        _tmpCalcLdlFlag = _cursor.getString(_cursorIndexOfCalcLdlFlag);
        _result.setCalcLdlFlag(_tmpCalcLdlFlag);
        final String _tmpWarningFlag;
        _tmpWarningFlag = _cursor.getString(_cursorIndexOfWarningFlag);
        _result.setWarningFlag(_tmpWarningFlag);
        final int _tmpWarningId;
        _tmpWarningId = _cursor.getInt(_cursorIndexOfWarningId);
        _result.setWarningId(_tmpWarningId);
      } else {
        // Callers must check for null before using the result.
        _result = null;
      }
      // Either a fully populated model or null; a model with only part of its fields set is never
      // returned.
      return _result;
    } finally {
      // Closed on both the found and not-found paths, and also when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row of every user and device into a new list; an empty table gives an empty list.
   */
  @Override
  public List<BloodSugarCallBackDataModel> queryAll() {
    // With no ORDER BY, SQLite does not promise any row order, so callers needing newest-first
    // should sort or use the keyed queries.
    final String _sql = "SELECT * FROM BloodSugarCallBackDataModel";
    // Zero argument slots, since the SQL has no placeholders; the query still comes from the pool
    // and must be released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The whole table is read through one cursor, and each row becomes a model in memory before
    // returning.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same by-name index lookup as the other queries; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfHI = CursorUtil.getColumnIndexOrThrow(_cursor, "HI");
      final int _cursorIndexOfLo = CursorUtil.getColumnIndexOrThrow(_cursor, "Lo");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfUaResult = CursorUtil.getColumnIndexOrThrow(_cursor, "uaResult");
      final int _cursorIndexOfValueChol = CursorUtil.getColumnIndexOrThrow(_cursor, "valueChol");
      final int _cursorIndexOfValueTrig = CursorUtil.getColumnIndexOrThrow(_cursor, "valueTrig");
      final int _cursorIndexOfValueHdlChol = CursorUtil.getColumnIndexOrThrow(_cursor, "valueHdlChol");
      final int _cursorIndexOfValueCalcLdl = CursorUtil.getColumnIndexOrThrow(_cursor, "valueCalcLdl");
      final int _cursorIndexOfValueTcHdl = CursorUtil.getColumnIndexOrThrow(_cursor, "valueTcHdl");
      final int _cursorIndexOfLdlcHdlc = CursorUtil.getColumnIndexOrThrow(_cursor, "ldlcHdlc");
      final int _cursorIndexOfNonHdlc = CursorUtil.getColumnIndexOrThrow(_cursor, "nonHdlc");
      final int _cursorIndexOfCardioCbekUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardioCbekUnit");
      final int _cursorIndexOfGlucoseState = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseState");
      final int _cursorIndexOfGlucoseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseFlag");
      final int _cursorIndexOfUaFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "uaFlag");
      final int _cursorIndexOfCholFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cholFlag");
      final int _cursorIndexOfTrigFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "trigFlag");
      final int _cursorIndexOfHdlCholFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "hdlCholFlag");
      final int _cursorIndexOfCalcLdlFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "calcLdlFlag");
      final int _cursorIndexOfWarningFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "warningFlag");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warningId");
      // Sized to the full row count, so memory use grows with the whole table.
      final List<BloodSugarCallBackDataModel> _result = new ArrayList<BloodSugarCallBackDataModel>(_cursor.getCount());
      // Each step maps one row with the same conversions as the keyed list query.
      while(_cursor.moveToNext()) {
        final BloodSugarCallBackDataModel _item;
        _item = new BloodSugarCallBackDataModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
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
        final boolean _tmpHI;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHI);
        // As elsewhere, any nonzero stored value for HI or Lo becomes true.
        _tmpHI = _tmp != 0;
        _item.setHI(_tmpHI);
        final boolean _tmpLo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLo);
        _tmpLo = _tmp_1 != 0;
        _item.setLo(_tmpLo);
        final float _tmpGlucose;
        _tmpGlucose = _cursor.getFloat(_cursorIndexOfGlucose);
        _item.setGlucose(_tmpGlucose);
        final float _tmpUaResult;
        _tmpUaResult = _cursor.getFloat(_cursorIndexOfUaResult);
        _item.setUaResult(_tmpUaResult);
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
        final String _tmpGlucoseState;
        _tmpGlucoseState = _cursor.getString(_cursorIndexOfGlucoseState);
        _item.setGlucoseState(_tmpGlucoseState);
        final String _tmpGlucoseFlag;
        _tmpGlucoseFlag = _cursor.getString(_cursorIndexOfGlucoseFlag);
        _item.setGlucoseFlag(_tmpGlucoseFlag);
        final String _tmpUaFlag;
        _tmpUaFlag = _cursor.getString(_cursorIndexOfUaFlag);
        _item.setUaFlag(_tmpUaFlag);
        final String _tmpCholFlag;
        _tmpCholFlag = _cursor.getString(_cursorIndexOfCholFlag);
        _item.setCholFlag(_tmpCholFlag);
        final String _tmpTrigFlag;
        _tmpTrigFlag = _cursor.getString(_cursorIndexOfTrigFlag);
        _item.setTrigFlag(_tmpTrigFlag);
        final String _tmpHdlCholFlag;
        _tmpHdlCholFlag = _cursor.getString(_cursorIndexOfHdlCholFlag);
        _item.setHdlCholFlag(_tmpHdlCholFlag);
        final String _tmpCalcLdlFlag;
        _tmpCalcLdlFlag = _cursor.getString(_cursorIndexOfCalcLdlFlag);
        _item.setCalcLdlFlag(_tmpCalcLdlFlag);
        final String _tmpWarningFlag;
        _tmpWarningFlag = _cursor.getString(_cursorIndexOfWarningFlag);
        _item.setWarningFlag(_tmpWarningFlag);
        final int _tmpWarningId;
        _tmpWarningId = _cursor.getInt(_cursorIndexOfWarningId);
        _item.setWarningId(_tmpWarningId);
        // Rows are appended in whatever order the cursor returns them.
        _result.add(_item);
      }
      // The list belongs to the caller; later database changes do not alter it.
      return _result;
    } finally {
      // Cursor first, then the pooled query, matching the cleanup order of the other two readers.
      _cursor.close();
      _statement.release();
    }
  }
}
