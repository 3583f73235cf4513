/*
 * Stores and reads ReadFinishFileModel rows (fileId, packageNum, isFinish) through Room. The
 * constructor builds one statement adapter for each kind of write. insert, delete and update pass
 * their models to the matching adapter inside a transaction, so each call commits all of its rows
 * or none. Reads borrow a pooled RoomSQLiteQuery, bind the arguments and copy cursor rows into new
 * model objects, then close the cursor and release the query, in that order. Delete and update
 * find rows by fileId, while isFinish filters on fileId plus packageNum.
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

import com.rallavan.xubiwatch.database.model.ReadFinishFileModel;

import java.util.ArrayList;
import java.util.List;

public final class ReadFinishFileDao_Impl implements ReadFinishFileDao {
  /**
   * Every method goes through this database, which holds the connection and the transaction state
   * that the write methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Binds fileId, packageNum and isFinish in column order. OR REPLACE means a model whose key
   * already has a row replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<ReadFinishFileModel> __insertionAdapterOfReadFinishFileModel;

  /**
   * Deletes by fileId alone and ignores the model's other fields.
   */
  private final EntityDeletionOrUpdateAdapter<ReadFinishFileModel> __deletionAdapterOfReadFinishFileModel;

  /**
   * Rewrites all three columns of the row whose fileId equals the model's.
   */
  private final EntityDeletionOrUpdateAdapter<ReadFinishFileModel> __updateAdapterOfReadFinishFileModel;

  /**
   * Compiled once and reused across deleteAll calls, so each acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ReadFinishFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadFinishFileModel = new EntityInsertionAdapter<ReadFinishFileModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ReadFinishFileModel` (`fileId`,`packageNum`,`isFinish`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadFinishFileModel value) {
        // A null fileId is bound as SQL NULL rather than skipped, so all three placeholders are
        // always filled.
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getPackageNum() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageNum());
        }
        // isFinish is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(3, value.getIsFinish());
      }
    };
    this.__deletionAdapterOfReadFinishFileModel = new EntityDeletionOrUpdateAdapter<ReadFinishFileModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ReadFinishFileModel` WHERE `fileId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadFinishFileModel value) {
        // With a null fileId the WHERE test compares with NULL, which is never true in SQL, so
        // nothing is deleted.
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
      }
    };
    this.__updateAdapterOfReadFinishFileModel = new EntityDeletionOrUpdateAdapter<ReadFinishFileModel>(__db) {
      @Override
      public String createQuery() {
        // fileId is written back to its own value, so the key never changes. OR ABORT makes a
        // constraint violation throw, and the enclosing transaction then rolls back. An update
        // whose fileId has no row changes nothing and does not throw.
        return "UPDATE OR ABORT `ReadFinishFileModel` SET `fileId` = ?,`packageNum` = ?,`isFinish` = ? WHERE `fileId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadFinishFileModel value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getPackageNum() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageNum());
        }
        stmt.bindLong(3, value.getIsFinish());
        // Placeholder 4 is the WHERE key and takes the same fileId as placeholder 1.
        if (value.getFileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReadFinishFileModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(ReadFinishFileModel... models) {
    // Room's check that this blocking call is not made inside a suspending transaction; it throws
    // if it is.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the batch atomic: if the second of three models fails, the first is
    // rolled back too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReadFinishFileModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction always ends; if setTransactionSuccessful was not
      // reached, ending it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ReadFinishFileModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs form; an empty list runs no statements and commits an empty
      // transaction.
      __insertionAdapterOfReadFinishFileModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ReadFinishFileModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per model; models with no matching row are passed over without error.
      __deletionAdapterOfReadFinishFileModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ReadFinishFileModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Even a single model runs inside its own transaction.
      __deletionAdapterOfReadFinishFileModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ReadFinishFileModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReadFinishFileModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<ReadFinishFileModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReadFinishFileModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // the next deleteAll can reuse it.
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
  public int isFinish(final String fileId, final int isFinish) {
    // count(*) always yields one row. The result is the number of rows with this fileId and
    // packageNum, and 0 when none match or fileId is null.
    final String _sql = "SELECT count(*) FROM ReadFinishFileModel WHERE fileId = ? AND packageNum = ?";
    // Borrows a pooled query object with two argument slots; the finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    _argIndex = 2;
    // The second placeholder, which filters on packageNum, receives the isFinish argument as a
    // number.
    _statement.bindLong(_argIndex, isFinish);
    __db.assertNotSuspendingTransaction();
    // false keeps the cursor lazy instead of copying it into memory first; null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to the pool only after the cursor is closed, because the pool
      // may hand it out again.
      _statement.release();
    }
  }

  @Override
  public ReadFinishFileModel continueRead(final String fileId, final int packageNum) {
    // The file's row with the highest packageNum, as the query on the interface asks; packageNum
    // is not used. Returns null when none match, including for a null fileId.
    final String _sql = "SELECT * FROM ReadFinishFileModel WHERE fileId = ? ORDER BY packageNum DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws instead of filling the wrong field.
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfPackageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "packageNum");
      final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
      final ReadFinishFileModel _result;
      // LIMIT 1 allows at most one row, so moveToFirst alone decides between a model and null.
      if (_cursor.moveToFirst()) {
        _result = new ReadFinishFileModel();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpPackageNum;
        _tmpPackageNum = _cursor.getString(_cursorIndexOfPackageNum);
        _result.setPackageNum(_tmpPackageNum);
        final int _tmpIsFinish;
        _tmpIsFinish = _cursor.getInt(_cursorIndexOfIsFinish);
        _result.setIsFinish(_tmpIsFinish);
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
  public List<ReadFinishFileModel> queryAll() {
    final String _sql = "SELECT * FROM ReadFinishFileModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfPackageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "packageNum");
      final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<ReadFinishFileModel> _result = new ArrayList<ReadFinishFileModel>(_cursor.getCount());
      // The cursor starts before the first row, so each row is read once, in whatever order SQLite
      // returns, since the query has no ORDER BY.
      while (_cursor.moveToNext()) {
        final ReadFinishFileModel _item;
        _item = new ReadFinishFileModel();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _item.setFileId(_tmpFileId);
        final String _tmpPackageNum;
        _tmpPackageNum = _cursor.getString(_cursorIndexOfPackageNum);
        _item.setPackageNum(_tmpPackageNum);
        final int _tmpIsFinish;
        _tmpIsFinish = _cursor.getInt(_cursorIndexOfIsFinish);
        _item.setIsFinish(_tmpIsFinish);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
