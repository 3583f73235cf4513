/*
 * Maps DBChatTargetEntity objects to and from the DBChatTargetEntity table of a Room database,
 * implementing DBChatTargetDao. The constructor builds one insertion adapter, one deletion
 * adapter, one update adapter and one shared delete-all statement, and later calls on this
 * instance reuse them. Each write method wraps its adapter call in a transaction that commits only
 * if the whole batch finishes. Each read method binds its string filters, runs the query, copies
 * columns by name into new entities, and closes the cursor and releases the statement in a finally
 * block. Rows are identified by the _id column, and lookups filter on loginJidName, jidName and
 * optionally type.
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

import com.rallavan.chat.database.entity.DBChatTargetEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DBChatTargetDao_Impl implements DBChatTargetDao {
  /**
   * Database that every statement runs against; each write method begins and ends its transaction
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Upserts a full row; the bound values follow the column order in its INSERT text, from 1 to 10.
   */
  private final EntityInsertionAdapter<DBChatTargetEntity> __insertionAdapterOfDBChatTargetEntity;

  /**
   * Deletes by primary key only, so the other fields of the passed entity play no part.
   */
  private final EntityDeletionOrUpdateAdapter<DBChatTargetEntity> __deletionAdapterOfDBChatTargetEntity;

  /**
   * Rewrites all ten columns of the row whose _id matches the entity's own _id.
   */
  private final EntityDeletionOrUpdateAdapter<DBChatTargetEntity> __updateAdapterOfDBChatTargetEntity;

  /**
   * Compiled on demand and lent out per call through acquire and release, so deleteAll can reuse
   * the prepared statement instead of preparing it each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Nothing is compiled here; each helper asks for its SQL through createQuery when it first
   * prepares a statement.
   */
  public DBChatTargetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBChatTargetEntity = new EntityInsertionAdapter<DBChatTargetEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is removed and the new
        // one is written in its place. nullif(?, 0) turns an _id of 0 into NULL, so an entity
        // still holding 0 gets a newly assigned key when _id is an integer primary key. A non-zero
        // _id targets that exact row.
        return "INSERT OR REPLACE INTO `DBChatTargetEntity` (`_id`,`loginJidName`,`jidName`,`nickName`,`imageUrl`,`remarks`,`groupNick`,`other`,`type`,`istop`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBChatTargetEntity value) {
        // Parameter positions must match the column list above, with _id at 1 and istop at 10;
        // reordering either side would store values in the wrong columns.
        stmt.bindLong(1, value.get_id());
        // Each nullable string is bound as SQL NULL instead, because binding a null string as text
        // is rejected by the statement.
        if (value.getLoginJidName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginJidName());
        }
        if (value.getJidName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJidName());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemarks());
        }
        if (value.getGroupNick() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupNick());
        }
        if (value.getOther() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOther());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getType());
        }
        // istop is bound as a number with no null check, like _id at position 1.
        stmt.bindLong(10, value.getIstop());
      }
    };
    this.__deletionAdapterOfDBChatTargetEntity = new EntityDeletionOrUpdateAdapter<DBChatTargetEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is matched, so an entity whose _id has no row deletes nothing and
        // raises no error.
        return "DELETE FROM `DBChatTargetEntity` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBChatTargetEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfDBChatTargetEntity = new EntityDeletionOrUpdateAdapter<DBChatTargetEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail this statement with an exception instead of
        // replacing rows. That exception skips setTransactionSuccessful in update, so the whole
        // batch is rolled back.
        return "UPDATE OR ABORT `DBChatTargetEntity` SET `_id` = ?,`loginJidName` = ?,`jidName` = ?,`nickName` = ?,`imageUrl` = ?,`remarks` = ?,`groupNick` = ?,`other` = ?,`type` = ?,`istop` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBChatTargetEntity value) {
        // Position 1 sets _id to the entity's own _id, which is also the WHERE value, so the key
        // never changes through this path.
        stmt.bindLong(1, value.get_id());
        if (value.getLoginJidName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginJidName());
        }
        if (value.getJidName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJidName());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemarks());
        }
        if (value.getGroupNick() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupNick());
        }
        if (value.getOther() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOther());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getType());
        }
        stmt.bindLong(10, value.getIstop());
        // Position 11 feeds the WHERE clause; an entity with no matching _id updates zero rows
        // silently.
        stmt.bindLong(11, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this empties the whole table, whatever the loginJidName of each
        // row.
        final String _query = "DELETE FROM DBChatTargetEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DBChatTargetEntity... entity) {
    // Room check that rejects a call made from within a suspending transaction before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBChatTargetEntity.insert(entity);
      // Marks the work for commit; this line is reached only when every insert returned normally.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on exceptions, committing if the work was marked successful and rolling back
      // otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final DBChatTargetEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDBChatTargetEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<DBChatTargetEntity> document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBChatTargetEntity.insert(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DBChatTargetEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDBChatTargetEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<DBChatTargetEntity> document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDBChatTargetEntity.handleMultiple(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DBChatTargetEntity... documents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDBChatTargetEntity.handleMultiple(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<DBChatTargetEntity> document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDBChatTargetEntity.handleMultiple(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction starts and handed back in the finally block
    // after endTransaction, so it is returned even when the delete throws.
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
  public int queryTargetExistsByType(String loginJidName, String jidName, String type) {
    final String _sql = "SELECT count(*) FROM DBChatTargetEntity where loginJidName =? and jidName =? and type =?";
    // Takes a pooled query object sized for three arguments; it goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loginJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginJidName);
    }
    _argIndex = 2;
    if (jidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jidName);
    }
    _argIndex = 3;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal and without copying the cursor into memory
    // first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields exactly one row, so the fallback of 0 only guards against an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both cleanups run on every path, including when reading the cursor throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryTargetExists(String loginJidName, String jidName) {
    final String _sql = "SELECT count(*) FROM DBChatTargetEntity where loginJidName =? and jidName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginJidName);
    }
    _argIndex = 2;
    if (jidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jidName);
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DBChatTargetEntity queryTargetByType(String loginJidName, String jidName, String type) {
    final String _sql = "SELECT * FROM DBChatTargetEntity where loginJidName =? and jidName =? and type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loginJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginJidName);
    }
    _argIndex = 2;
    if (jidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jidName);
    }
    _argIndex = 3;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the read does not depend on column order in the table; a
      // missing column throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
      final int _cursorIndexOfJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "jidName");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNick");
      final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIstop = CursorUtil.getColumnIndexOrThrow(_cursor, "istop");
      final DBChatTargetEntity _result;
      // Only the first row is read; any further matches stay in the cursor and are dropped when it
      // closes.
      if(_cursor.moveToFirst()) {
        _result = new DBChatTargetEntity();
        final int _tmp_cursorIndexOfId;
        _tmp_cursorIndexOfId = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmp_cursorIndexOfId);
        final String _tmp_cursorIndexOfLoginJidName;
        // getString returns null for a NULL column, so null text fields keep their nulls through a
        // write and a later read.
        _tmp_cursorIndexOfLoginJidName = _cursor.getString(_cursorIndexOfLoginJidName);
        _result.setLoginJidName(_tmp_cursorIndexOfLoginJidName);
        final String _tmp_cursorIndexOfJidName;
        _tmp_cursorIndexOfJidName = _cursor.getString(_cursorIndexOfJidName);
        _result.setJidName(_tmp_cursorIndexOfJidName);
        final String _tmp_cursorIndexOfNickName;
        _tmp_cursorIndexOfNickName = _cursor.getString(_cursorIndexOfNickName);
        _result.setNickName(_tmp_cursorIndexOfNickName);
        final String _tmp_cursorIndexOfImageUrl;
        _tmp_cursorIndexOfImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmp_cursorIndexOfImageUrl);
        final String _tmp_cursorIndexOfRemarks;
        _tmp_cursorIndexOfRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _result.setRemarks(_tmp_cursorIndexOfRemarks);
        final String _tmp_cursorIndexOfGroupNick;
        _tmp_cursorIndexOfGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
        _result.setGroupNick(_tmp_cursorIndexOfGroupNick);
        final String _tmp_cursorIndexOfOther;
        _tmp_cursorIndexOfOther = _cursor.getString(_cursorIndexOfOther);
        _result.setOther(_tmp_cursorIndexOfOther);
        final String _tmp_cursorIndexOfType;
        _tmp_cursorIndexOfType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmp_cursorIndexOfType);
        final int _tmp_cursorIndexOfIstop;
        _tmp_cursorIndexOfIstop = _cursor.getInt(_cursorIndexOfIstop);
        _result.setIstop(_tmp_cursorIndexOfIstop);
      } else {
        // No match gives null rather than an empty entity, so callers must check the result before
        // using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DBChatTargetEntity queryTarget(String loginJidName, String jidName) {
    final String _sql = "SELECT * FROM DBChatTargetEntity where loginJidName =? and jidName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginJidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginJidName);
    }
    _argIndex = 2;
    if (jidName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jidName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
      final int _cursorIndexOfJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "jidName");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNick");
      final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIstop = CursorUtil.getColumnIndexOrThrow(_cursor, "istop");
      final DBChatTargetEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new DBChatTargetEntity();
        final int _tmp_cursorIndexOfId;
        _tmp_cursorIndexOfId = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmp_cursorIndexOfId);
        final String _tmp_cursorIndexOfLoginJidName;
        _tmp_cursorIndexOfLoginJidName = _cursor.getString(_cursorIndexOfLoginJidName);
        _result.setLoginJidName(_tmp_cursorIndexOfLoginJidName);
        final String _tmp_cursorIndexOfJidName;
        _tmp_cursorIndexOfJidName = _cursor.getString(_cursorIndexOfJidName);
        _result.setJidName(_tmp_cursorIndexOfJidName);
        final String _tmp_cursorIndexOfNickName;
        _tmp_cursorIndexOfNickName = _cursor.getString(_cursorIndexOfNickName);
        _result.setNickName(_tmp_cursorIndexOfNickName);
        final String _tmp_cursorIndexOfImageUrl;
        _tmp_cursorIndexOfImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmp_cursorIndexOfImageUrl);
        final String _tmp_cursorIndexOfRemarks;
        _tmp_cursorIndexOfRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _result.setRemarks(_tmp_cursorIndexOfRemarks);
        final String _tmp_cursorIndexOfGroupNick;
        _tmp_cursorIndexOfGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
        _result.setGroupNick(_tmp_cursorIndexOfGroupNick);
        final String _tmp_cursorIndexOfOther;
        _tmp_cursorIndexOfOther = _cursor.getString(_cursorIndexOfOther);
        _result.setOther(_tmp_cursorIndexOfOther);
        final String _tmp_cursorIndexOfType;
        _tmp_cursorIndexOfType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmp_cursorIndexOfType);
        final int _tmp_cursorIndexOfIstop;
        _tmp_cursorIndexOfIstop = _cursor.getInt(_cursorIndexOfIstop);
        _result.setIstop(_tmp_cursorIndexOfIstop);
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
  public List<DBChatTargetEntity> queryAll() {
    final String _sql = "SELECT * FROM DBChatTargetEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
      final int _cursorIndexOfJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "jidName");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNick");
      final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIstop = CursorUtil.getColumnIndexOrThrow(_cursor, "istop");
      // Pre-sized to the row count so that adding each row never makes the list grow.
      final List<DBChatTargetEntity> _result = new ArrayList<DBChatTargetEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first, exactly once.
      while(_cursor.moveToNext()) {
        final DBChatTargetEntity _item;
        _item = new DBChatTargetEntity();
        final int _tmp_cursorIndexOfId;
        _tmp_cursorIndexOfId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmp_cursorIndexOfId);
        final String _tmp_cursorIndexOfLoginJidName;
        _tmp_cursorIndexOfLoginJidName = _cursor.getString(_cursorIndexOfLoginJidName);
        _item.setLoginJidName(_tmp_cursorIndexOfLoginJidName);
        final String _tmp_cursorIndexOfJidName;
        _tmp_cursorIndexOfJidName = _cursor.getString(_cursorIndexOfJidName);
        _item.setJidName(_tmp_cursorIndexOfJidName);
        final String _tmp_cursorIndexOfNickName;
        _tmp_cursorIndexOfNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setNickName(_tmp_cursorIndexOfNickName);
        final String _tmp_cursorIndexOfImageUrl;
        _tmp_cursorIndexOfImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmp_cursorIndexOfImageUrl);
        final String _tmp_cursorIndexOfRemarks;
        _tmp_cursorIndexOfRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _item.setRemarks(_tmp_cursorIndexOfRemarks);
        final String _tmp_cursorIndexOfGroupNick;
        _tmp_cursorIndexOfGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
        _item.setGroupNick(_tmp_cursorIndexOfGroupNick);
        final String _tmp_cursorIndexOfOther;
        _tmp_cursorIndexOfOther = _cursor.getString(_cursorIndexOfOther);
        _item.setOther(_tmp_cursorIndexOfOther);
        final String _tmp_cursorIndexOfType;
        _tmp_cursorIndexOfType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmp_cursorIndexOfType);
        final int _tmp_cursorIndexOfIstop;
        _tmp_cursorIndexOfIstop = _cursor.getInt(_cursorIndexOfIstop);
        _item.setIstop(_tmp_cursorIndexOfIstop);
        // Each row becomes its own entity object, so no instance is shared between list entries.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
