/*
 * Stores and reads blood-oxygen readings in the BloodOxygenLocalDataModel table through Room,
 * implementing BloodOxygenLocalDataDao. The constructor builds one insert statement, one
 * delete-by-key statement, one update-by-key statement and one delete-all statement against the
 * shared RoomDatabase. Each write method runs its statement inside its own transaction, which
 * commits only if no exception escapes. The three read methods bind their arguments to a pooled
 * query and copy each cursor row into a new model, finding column positions by name. They close
 * the cursor and release the query in a finally block.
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

import com.rallavan.xubiwatch.database.model.BloodOxygenLocalDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one statement wrapper per write operation, all created once in the constructor and bound
 * to the same database, so write calls reuse them instead of rebuilding SQL each time.
 */
@SuppressWarnings("unchecked")
public final class BloodOxygenLocalDataDao_Impl implements BloodOxygenLocalDataDao {
  /**
   * Database that every statement and transaction in this class runs on; the adapters below are
   * tied to it when they are built.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BloodOxygenLocalDataModel> __insertionAdapterOfBloodOxygenLocalDataModel;

  private final EntityDeletionOrUpdateAdapter<BloodOxygenLocalDataModel> __deletionAdapterOfBloodOxygenLocalDataModel;

  private final EntityDeletionOrUpdateAdapter<BloodOxygenLocalDataModel> __updateAdapterOfBloodOxygenLocalDataModel;

  /**
   * Shared delete-all statement that deleteAll borrows with acquire and must hand back with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BloodOxygenLocalDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodOxygenLocalDataModel = new EntityInsertionAdapter<BloodOxygenLocalDataModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an _id of 0 into NULL, so a new model is written without a key of 0, while
        // any other _id is passed through. With OR REPLACE, a row that conflicts on a key is
        // deleted and replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `BloodOxygenLocalDataModel` (`_id`,`createTime`,`userId`,`mac`,`heartRate`,`bloodOxygen`,`pi`,`packageNum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygenLocalDataModel value) {
        // Parameter positions must follow the column list in the query: 1 _id, 2 createTime, 3
        // userId, 4 mac, 5 heartRate, 6 bloodOxygen, 7 pi, 8 packageNum.
        stmt.bindLong(1, value.get_id());
        // String fields are bound as SQL NULL when null; the numeric fields below are bound with
        // no null check.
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
        stmt.bindLong(5, value.getHeartRate());
        stmt.bindLong(6, value.getBloodOxygen());
        // pi is the only column bound as a double; the other numbers are widened to long.
        stmt.bindDouble(7, value.getPi());
        stmt.bindLong(8, value.getPackageNum());
      }
    };
    this.__deletionAdapterOfBloodOxygenLocalDataModel = new EntityDeletionOrUpdateAdapter<BloodOxygenLocalDataModel>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on _id alone, so the other fields of the passed model play no part in
        // which row is removed.
        return "DELETE FROM `BloodOxygenLocalDataModel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygenLocalDataModel value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfBloodOxygenLocalDataModel = new EntityDeletionOrUpdateAdapter<BloodOxygenLocalDataModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in
        // update and so rolls back the whole batch.
        return "UPDATE OR ABORT `BloodOxygenLocalDataModel` SET `_id` = ?,`createTime` = ?,`userId` = ?,`mac` = ?,`heartRate` = ?,`bloodOxygen` = ?,`pi` = ?,`packageNum` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygenLocalDataModel value) {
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
        stmt.bindLong(5, value.getHeartRate());
        stmt.bindLong(6, value.getBloodOxygen());
        stmt.bindDouble(7, value.getPi());
        stmt.bindLong(8, value.getPackageNum());
        // The ninth parameter repeats _id for the WHERE clause, so the row is found by its own key
        // and the SET of _id leaves the key unchanged; a model whose _id matches no row changes
        // nothing.
        stmt.bindLong(9, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM BloodOxygenLocalDataModel";
      }
    };
  }

  @Override
  public void insert(BloodOxygenLocalDataModel... data) {
    // Every write path checks the calling context first and then opens a transaction before
    // touching the table.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // All rows go in as one unit. If the insert of any element throws, setTransactionSuccessful is
    // never reached and endTransaction rolls back every row of the call.
    try {
      __insertionAdapterOfBloodOxygenLocalDataModel.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<BloodOxygenLocalDataModel> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBloodOxygenLocalDataModel.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<BloodOxygenLocalDataModel> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element; an empty list runs no statement but still
      // opens and closes a transaction.
      __deletionAdapterOfBloodOxygenLocalDataModel.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BloodOxygenLocalDataModel... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements are updated one by one inside the same transaction, so an aborting conflict on
      // the third element also undoes the first two.
      __updateAdapterOfBloodOxygenLocalDataModel.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<BloodOxygenLocalDataModel> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBloodOxygenLocalDataModel.handleMultiple(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction. Releasing it returns it to the shared wrapper so a later deleteAll can reuse
    // it.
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
  public List<BloodOxygenLocalDataModel> queryByUserIdAndMac(String userId, String mac) {
    // A null userId or mac is bound as SQL NULL, and because NULL = NULL is not true in SQL, such
    // a call matches no rows and returns an empty list.
    final String _sql = "SELECT * FROM BloodOxygenLocalDataModel WHERE userId = ? AND mac = ?";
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
      // Columns are located by name once per cursor rather than by position, so the column order
      // of SELECT * does not matter; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfPackageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "packageNum");
      // The list is sized from the cursor's row count; with no rows the loop never runs and an
      // empty list, not null, is returned.
      final List<BloodOxygenLocalDataModel> _result = new ArrayList<BloodOxygenLocalDataModel>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends when it returns false.
      while (_cursor.moveToNext()) {
        final BloodOxygenLocalDataModel _item;
        _item = new BloodOxygenLocalDataModel();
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
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.setHeartRate(_tmpHeartRate);
        final int _tmpBloodOxygen;
        _tmpBloodOxygen = _cursor.getInt(_cursorIndexOfBloodOxygen);
        _item.setBloodOxygen(_tmpBloodOxygen);
        final double _tmpPi;
        _tmpPi = _cursor.getDouble(_cursorIndexOfPi);
        _item.setPi(_tmpPi);
        final int _tmpPackageNum;
        _tmpPackageNum = _cursor.getInt(_cursorIndexOfPackageNum);
        _item.setPackageNum(_tmpPackageNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BloodOxygenLocalDataModel getLastByUserIdAndMac(String userId, String mac) {
    // Rows are sorted by _id from highest to lowest and LIMIT 0,1 keeps one row at offset 0. For
    // example, with rows 3, 7 and 5 for this userId and mac, row 7 is returned.
    final String _sql = "SELECT * FROM BloodOxygenLocalDataModel WHERE userId = ? AND mac = ? ORDER BY _id DESC LIMIT 0,1";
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
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfPackageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "packageNum");
      final BloodOxygenLocalDataModel _result;
      // Only the first row is read; if the query matched nothing, the method returns null instead
      // of an empty model.
      if(_cursor.moveToFirst()) {
        _result = new BloodOxygenLocalDataModel();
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
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        _result.setHeartRate(_tmpHeartRate);
        final int _tmpBloodOxygen;
        _tmpBloodOxygen = _cursor.getInt(_cursorIndexOfBloodOxygen);
        _result.setBloodOxygen(_tmpBloodOxygen);
        final double _tmpPi;
        _tmpPi = _cursor.getDouble(_cursorIndexOfPi);
        _result.setPi(_tmpPi);
        final int _tmpPackageNum;
        _tmpPackageNum = _cursor.getInt(_cursorIndexOfPackageNum);
        _result.setPackageNum(_tmpPackageNum);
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
  public List<BloodOxygenLocalDataModel> queryAll() {
    // No filter and no ORDER BY, so every row is returned in whatever order SQLite yields.
    final String _sql = "SELECT * FROM BloodOxygenLocalDataModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfBloodOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygen");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfPackageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "packageNum");
      final List<BloodOxygenLocalDataModel> _result = new ArrayList<BloodOxygenLocalDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BloodOxygenLocalDataModel _item;
        _item = new BloodOxygenLocalDataModel();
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
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.setHeartRate(_tmpHeartRate);
        final int _tmpBloodOxygen;
        _tmpBloodOxygen = _cursor.getInt(_cursorIndexOfBloodOxygen);
        _item.setBloodOxygen(_tmpBloodOxygen);
        final double _tmpPi;
        _tmpPi = _cursor.getDouble(_cursorIndexOfPi);
        _item.setPi(_tmpPi);
        final int _tmpPackageNum;
        _tmpPackageNum = _cursor.getInt(_cursorIndexOfPackageNum);
        _item.setPackageNum(_tmpPackageNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
