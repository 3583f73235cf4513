/*
 * Implements the contact DAO on a single shared RoomDatabase. Each write (insert, delete, update,
 * deleteAll) runs in its own transaction that is opened with beginTransaction and closed in a
 * finally block, so an exception skips setTransactionSuccessful and nothing is committed. Each
 * read binds its arguments to a pooled RoomSQLiteQuery and walks the returned cursor, either
 * reading one count or copying every column into a new DBChatContactEntity. The constructor builds
 * the insert, delete, update and delete-by-login statements once. Delete and update match rows by
 * otherJidName alone, while deleteAll and the queries filter by loginJidName.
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

import com.rallavan.chat.database.entity.DBChatContactEntity;

import java.util.ArrayList;
import java.util.List;

public final class DBChatContactDao_Impl implements DBChatContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBChatContactEntity> __insertionAdapterOfDBChatContactEntity;

  private final EntityDeletionOrUpdateAdapter<DBChatContactEntity> __deletionAdapterOfDBChatContactEntity;

  private final EntityDeletionOrUpdateAdapter<DBChatContactEntity> __updateAdapterOfDBChatContactEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DBChatContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE replaces an existing row when the new one collides on a primary or unique
    // key, instead of failing. Null getters are bound as SQL NULL. Bind positions 1 to 5 must
    // follow the column order written in the query text.
    this.__insertionAdapterOfDBChatContactEntity = new EntityInsertionAdapter<DBChatContactEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DBChatContactEntity` (`otherJidName`,`otherNickName`,`iconImageUrl`,`loginJidName`,`uid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBChatContactEntity value) {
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
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUid());
        }
      }
    };
    // The WHERE clause holds only otherJidName, so deleting an entity removes whichever rows carry
    // that otherJidName, whatever their other fields hold.
    this.__deletionAdapterOfDBChatContactEntity = new EntityDeletionOrUpdateAdapter<DBChatContactEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DBChatContactEntity` WHERE `otherJidName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBChatContactEntity value) {
        if (value.getOtherJidName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOtherJidName());
        }
      }
    };
    // Position 6 binds otherJidName a second time as the WHERE key. Because of this, the update
    // cannot rename otherJidName; it rewrites the row whose otherJidName already equals the
    // entity's value. With OR ABORT, a constraint violation throws out of the enclosing
    // transaction.
    this.__updateAdapterOfDBChatContactEntity = new EntityDeletionOrUpdateAdapter<DBChatContactEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DBChatContactEntity` SET `otherJidName` = ?,`otherNickName` = ?,`iconImageUrl` = ?,`loginJidName` = ?,`uid` = ? WHERE `otherJidName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBChatContactEntity value) {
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
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUid());
        }
        if (value.getOtherJidName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOtherJidName());
        }
      }
    };
    // Compiled once and reused through acquire and release, so every acquire must be paired with a
    // release, as deleteAll does in its finally block.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBChatContactEntity where loginJidName =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DBChatContactEntity... players) {
    // Fails fast when called from inside a Room suspending transaction, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction. If any insert throws, none of them are
      // committed.
      __insertionAdapterOfDBChatContactEntity.insert(players);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final DBChatContactEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row.
      long _result = __insertionAdapterOfDBChatContactEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<DBChatContactEntity> players) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBChatContactEntity.insert(players);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DBChatContactEntity... players) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per entity, in order. An entity with no matching row is passed over
      // without error.
      __deletionAdapterOfDBChatContactEntity.handleMultiple(players);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<DBChatContactEntity> players) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDBChatContactEntity.handleMultiple(players);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DBChatContactEntity... players) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any entity's update violates a constraint, OR ABORT throws, setTransactionSuccessful is
      // never reached, and the whole batch rolls back.
      __updateAdapterOfDBChatContactEntity.handleMultiple(players);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<DBChatContactEntity> players) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDBChatContactEntity.handleMultiple(players);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final String jid) {
    __db.assertNotSuspendingTransaction();
    // A null jid binds NULL. In SQL, loginJidName = NULL is never true, so deleteAll(null) deletes
    // no rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    if (jid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits after endTransaction in the finally block, so the shared statement goes
      // back even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int isExist(final String loginJidName, final String otherJidName) {
    // Returns the number of rows matching both names, not a boolean flag. count(*) always yields
    // one row, so the fallback to 0 only covers an empty cursor.
    final String _sql = "SELECT count(*) FROM DBChatContactEntity where loginJidName =? and otherJidName =?";
    // The 2 is the number of bind arguments, which must equal the number of placeholders in the
    // SQL.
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
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement here returns the pooled query on both the
      // normal path and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DBChatContactEntity queryByJidName(final String loginJidName, final String otherJidName) {
    final String _sql = "SELECT * FROM DBChatContactEntity where loginJidName =? and otherJidName =?";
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
      // Columns are looked up by name, so the order of SELECT * does not matter. A missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
      final int _cursorIndexOfOtherNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherNickName");
      final int _cursorIndexOfIconImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconImageUrl");
      final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final DBChatContactEntity _result;
      // Only the first row is read, and any further rows matching both names are ignored. No match
      // returns null rather than an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new DBChatContactEntity();
        final String _tmpOtherJidName;
        // getString returns null for a NULL column, so unset fields stay null on the entity.
        _tmpOtherJidName = _cursor.getString(_cursorIndexOfOtherJidName);
        _result.setOtherJidName(_tmpOtherJidName);
        final String _tmpOtherNickName;
        _tmpOtherNickName = _cursor.getString(_cursorIndexOfOtherNickName);
        _result.setOtherNickName(_tmpOtherNickName);
        final String _tmpIconImageUrl;
        _tmpIconImageUrl = _cursor.getString(_cursorIndexOfIconImageUrl);
        _result.setIconImageUrl(_tmpIconImageUrl);
        final String _tmpLoginJidName;
        _tmpLoginJidName = _cursor.getString(_cursorIndexOfLoginJidName);
        _result.setLoginJidName(_tmpLoginJidName);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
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
  public List<DBChatContactEntity> queryAll(final String jid) {
    final String _sql = "SELECT * FROM DBChatContactEntity where loginJidName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
      final int _cursorIndexOfOtherNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherNickName");
      final int _cursorIndexOfIconImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconImageUrl");
      final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      // The list is presized from the row count. An unmatched or null jid yields an empty list,
      // never null.
      final List<DBChatContactEntity> _result = new ArrayList<DBChatContactEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final DBChatContactEntity _item;
        _item = new DBChatContactEntity();
        final String _tmpOtherJidName;
        _tmpOtherJidName = _cursor.getString(_cursorIndexOfOtherJidName);
        _item.setOtherJidName(_tmpOtherJidName);
        final String _tmpOtherNickName;
        _tmpOtherNickName = _cursor.getString(_cursorIndexOfOtherNickName);
        _item.setOtherNickName(_tmpOtherNickName);
        final String _tmpIconImageUrl;
        _tmpIconImageUrl = _cursor.getString(_cursorIndexOfIconImageUrl);
        _item.setIconImageUrl(_tmpIconImageUrl);
        final String _tmpLoginJidName;
        _tmpLoginJidName = _cursor.getString(_cursorIndexOfLoginJidName);
        _item.setLoginJidName(_tmpLoginJidName);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
