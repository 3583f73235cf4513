/*
 * Reads and writes chat contact-history rows in SQLite through a RoomDatabase, implementing
 * DBChatContactHistoryDao. Each entity maps to eight columns bound by position. Insert, delete and
 * update go through adapters built once in the constructor, the two bulk deletes reuse shared
 * prepared statements, and each read acquires a pooled query per call. Every write runs in its own
 * transaction that commits only if no exception was thrown, and every statement or query is
 * released in a finally block so pooled objects go back even on failure. Every query method and
 * bulk delete filters by loginJidName, while the entity delete and update adapters match by
 * otherJidName alone.
 */
package com.rallavan.chat.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.chat.database.entity.DBChatContactHistoryEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DBChatContactHistoryDao_Impl implements DBChatContactHistoryDao {
  /**
   * Single database handle: every adapter and shared statement below is bound to it, and every
   * method checks transaction state and opens transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity with INSERT OR REPLACE and is used by all three insert overloads.
   */
  private final EntityInsertionAdapter<DBChatContactHistoryEntity> __insertionAdapterOfDBChatContactHistoryEntity;

  /**
   * Deletes by the entity's otherJidName value; the other fields of the passed entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DBChatContactHistoryEntity> __deletionAdapterOfDBChatContactHistoryEntity;

  /**
   * Rewrites all eight columns of the row whose otherJidName equals the entity's, and is used by
   * both update overloads.
   */
  private final EntityDeletionOrUpdateAdapter<DBChatContactHistoryEntity> __updateAdapterOfDBChatContactHistoryEntity;

  /**
   * Reusable compiled statement for deleteInvitation, acquired before binding and released after
   * execution so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteInvitation;

  /**
   * Same pattern for deleteAll, which binds only loginJidName.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DBChatContactHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBChatContactHistoryEntity = new EntityInsertionAdapter<DBChatContactHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting an entity whose key or unique value already exists
        // removes the old row and writes the new one instead of failing, so repeated inserts for
        // the same contact do not throw.
        return "INSERT OR REPLACE INTO `DBChatContactHistoryEntity` (`otherJidName`,`otherNickName`,`iconImageUrl`,`loginJidName`,`contactStatus`,`isRead`,`createTime`,`desc`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBChatContactHistoryEntity value) {
        // Placeholders are 1-based and follow the column order of the INSERT above, so a null
        // string makes its column store SQL NULL.
        if (value.getOtherJidName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOtherJidName());
        }
        if (value.getOtherNickName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOtherNickName());
        }
        if (value.getIconImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconImageUrl());
        }
        if (value.getLoginJidName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLoginJidName());
        }
        // contactStatus and createTime are stored as SQLite integers.
        stmt.bindLong(5, value.getContactStatus());
        final int _tmp;
        // SQLite has no boolean type, so isRead is stored as 1 for true and 0 for false, and the
        // readers below turn any nonzero value back into true.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getCreateTime());
        if (value.getDesc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDesc());
        }
      }
    };
    this.__deletionAdapterOfDBChatContactHistoryEntity = new EntityDeletionOrUpdateAdapter<DBChatContactHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Matching uses otherJidName alone, so which row is removed does not depend on
        // loginJidName.
        return "DELETE FROM `DBChatContactHistoryEntity` WHERE `otherJidName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBChatContactHistoryEntity value) {
        if (value.getOtherJidName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOtherJidName());
        }
      }
    };
    this.__updateAdapterOfDBChatContactHistoryEntity = new EntityDeletionOrUpdateAdapter<DBChatContactHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and the surrounding transaction in update
        // then rolls back every entity in the batch. An entity that matches no row changes nothing
        // and raises no error.
        return "UPDATE OR ABORT `DBChatContactHistoryEntity` SET `otherJidName` = ?,`otherNickName` = ?,`iconImageUrl` = ?,`loginJidName` = ?,`contactStatus` = ?,`isRead` = ?,`createTime` = ?,`desc` = ? WHERE `otherJidName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBChatContactHistoryEntity value) {
        if (value.getOtherJidName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOtherJidName());
        }
        if (value.getOtherNickName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOtherNickName());
        }
        if (value.getIconImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconImageUrl());
        }
        if (value.getLoginJidName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLoginJidName());
        }
        stmt.bindLong(5, value.getContactStatus());
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getCreateTime());
        if (value.getDesc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDesc());
        }
        // Placeholder 9 feeds the WHERE clause with the same otherJidName as the SET, so update
        // can change every other column but cannot rename the key. An entity with otherJidName "x"
        // rewrites only the row already stored under "x".
        if (value.getOtherJidName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOtherJidName());
        }
      }
    };
    this.__preparedStmtOfDeleteInvitation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows that match account, contact and contactStatus together, so rows for the
        // same pair with a different status are kept.
        final String _query = "DELETE FROM DBChatContactHistoryEntity where loginJidName =? and otherJidName =? and contactStatus =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the given account and leaves other accounts' rows untouched.
        final String _query = "DELETE FROM DBChatContactHistoryEntity where loginJidName =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(DBChatContactHistoryEntity... entities) {
    // Fails fast if the current thread is inside a suspending Room transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The batch is all-or-nothing: setTransactionSuccessful runs only after every entity was
    // written, so an exception midway skips it and endTransaction in finally rolls back the
    // earlier rows.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBChatContactHistoryEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(DBChatContactHistoryEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Holds the row id from the insert. The finally block still runs endTransaction, which
      // commits, before the value reaches the caller.
      long _result = __insertionAdapterOfDBChatContactHistoryEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<DBChatContactHistoryEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs overload; an empty list writes nothing and commits an empty
      // transaction.
      __insertionAdapterOfDBChatContactHistoryEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DBChatContactHistoryEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity. The affected-row count it returns is
      // dropped because this method is void.
      __deletionAdapterOfDBChatContactHistoryEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<DBChatContactHistoryEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDBChatContactHistoryEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DBChatContactHistoryEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated with its own bound values; an exception on any one of them rolls
      // back all of them.
      __updateAdapterOfDBChatContactHistoryEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<DBChatContactHistoryEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDBChatContactHistoryEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInvitation(String loginJidName, String otherJidName, int status) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins. The release in finally hands the
    // statement back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvitation.acquire();
    int _argIndex = 1;
    if (loginJidName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loginJidName);
    }
    _argIndex = 2;
    if (otherJidName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, otherJidName);
    }
    _argIndex = 3;
    // status is compared with contactStatus, so status 2 deletes only rows whose contactStatus is
    // 2.
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInvitation.release(_stmt);
    }
  }

  @Override
  public void deleteAll(String loginJidName) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release order as deleteInvitation, with a single argument.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    if (loginJidName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loginJidName);
    }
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
  public int queryUnReadCount(String loginJidName, boolean isRead) {
    // Counts the account's rows whose isRead flag equals the argument, so passing false gives the
    // unread count.
    final String _sql = "SELECT count(*) FROM DBChatContactHistoryEntity where loginJidName =? and isRead =?";
    // The 2 is the number of bind arguments. The query object comes from a pool and is returned by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginJidName);
    }
    _argIndex = 2;
    final int _tmp;
    // Converted to 1 or 0 to match how the insert and update adapters store isRead.
    _tmp = isRead ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor to be returned as-is rather than copied, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A count query yields one row. If the cursor is still empty, the method reports 0 instead
      // of failing.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a row count, not a boolean: 0 means no row matches the account, contact and status,
   * and any positive value means at least one does.
   */
  @Override
  public int isExist(String loginJidName, String otherJidName, int status) {
    final String _sql = "SELECT count(*) FROM DBChatContactHistoryEntity where loginJidName =? and otherJidName =? and contactStatus =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loginJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginJidName);
    }
    _argIndex = 2;
    if (otherJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, otherJidName);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DBChatContactHistoryEntity queryByJidName(String loginJidName, String otherJidName) {
    final String _sql = "SELECT * FROM DBChatContactHistoryEntity where loginJidName =? and otherJidName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginJidName);
    }
    _argIndex = 2;
    if (otherJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, otherJidName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, and a missing column
      // throws instead of letting the wrong field be read.
      final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
      final int _cursorIndexOfOtherNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherNickName");
      final int _cursorIndexOfIconImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconImageUrl");
      final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
      final int _cursorIndexOfContactStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contactStatus");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final DBChatContactHistoryEntity _result;
      // Only the first matching row is mapped; any further rows for the same account and contact
      // are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DBChatContactHistoryEntity();
        _result.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
        _result.setOtherNickName(_cursor.getString(_cursorIndexOfOtherNickName));
        _result.setIconImageUrl(_cursor.getString(_cursorIndexOfIconImageUrl));
        _result.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
        _result.setContactStatus(_cursor.getInt(_cursorIndexOfContactStatus));
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        _tmpIsRead = _tmp != 0;
        _result.setRead(_tmpIsRead);
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setDesc(_cursor.getString(_cursorIndexOfDesc));
      } else {
        // No match returns null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBChatContactHistoryEntity> queryByRead(String loginJidName, boolean isRead) {
    // Newest first: descending createTime puts a row with createTime 200 before one with 100.
    final String _sql = "SELECT * FROM DBChatContactHistoryEntity where loginJidName =? and isRead =? order by createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginJidName);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = isRead ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
      final int _cursorIndexOfOtherNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherNickName");
      final int _cursorIndexOfIconImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconImageUrl");
      final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
      final int _cursorIndexOfContactStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contactStatus");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      // Capacity comes from the row count so the list does not resize. With no matching rows the
      // method returns an empty list, not null.
      final List<DBChatContactHistoryEntity> _result = new ArrayList<DBChatContactHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBChatContactHistoryEntity _item;
        _item = new DBChatContactHistoryEntity();
        _item.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
        _item.setOtherNickName(_cursor.getString(_cursorIndexOfOtherNickName));
        _item.setIconImageUrl(_cursor.getString(_cursorIndexOfIconImageUrl));
        _item.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
        _item.setContactStatus(_cursor.getInt(_cursorIndexOfContactStatus));
        final boolean _tmpIsRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_1 != 0;
        _item.setRead(_tmpIsRead);
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBChatContactHistoryEntity> queryAll(String loginJidName) {
    // Same mapping as queryByRead but without the isRead filter, so all of the account's rows come
    // back newest first.
    final String _sql = "SELECT * FROM DBChatContactHistoryEntity where loginJidName =? order by createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loginJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginJidName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
      final int _cursorIndexOfOtherNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherNickName");
      final int _cursorIndexOfIconImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconImageUrl");
      final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
      final int _cursorIndexOfContactStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contactStatus");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final List<DBChatContactHistoryEntity> _result = new ArrayList<DBChatContactHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBChatContactHistoryEntity _item;
        _item = new DBChatContactHistoryEntity();
        _item.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
        _item.setOtherNickName(_cursor.getString(_cursorIndexOfOtherNickName));
        _item.setIconImageUrl(_cursor.getString(_cursorIndexOfIconImageUrl));
        _item.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
        _item.setContactStatus(_cursor.getInt(_cursorIndexOfContactStatus));
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        _item.setRead(_tmpIsRead);
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
