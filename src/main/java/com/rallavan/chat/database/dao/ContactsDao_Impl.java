/*
 * Stores and reads contact rows in the ContactsEntity table through a Room database, scoped by the
 * signed-in user's loginUserId. The constructor builds three reusable statements: an
 * insert-or-replace, a delete by userId and loginUserId, and a delete of all rows for one
 * loginUserId. The write methods share these statements. Each write runs inside its own
 * transaction that commits only if the statement completes. Each read binds its arguments into a
 * pooled query, maps cursor rows onto ContactsEntity objects or plain strings, then closes the
 * cursor and releases the query in finally.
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

import com.rallavan.chat.database.entity.ContactsEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactsDao_Impl implements ContactsDao {
  // Database on which every method checks for a suspending transaction and opens its transactions;
  // all three statement helpers below are tied to it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactsEntity> __insertionAdapterOfContactsEntity;

  private final EntityDeletionOrUpdateAdapter<ContactsEntity> __deletionAdapterOfContactsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The helpers are built once per DAO instance, so every later call reuses them instead of
  // preparing its SQL again.
  public ContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions in bind must follow the column order in the INSERT text, so adding a
    // column means changing both. With OR REPLACE, a row that clashes on a key or unique
    // constraint is replaced rather than making the insert fail.
    this.__insertionAdapterOfContactsEntity = new EntityInsertionAdapter<ContactsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ContactsEntity` (`userId`,`loginUserId`,`userType`,`mobile`,`nickName`,`face`,`imId`,`hasFriend`,`lastMsg`,`lastTime`,`sort`,`unreadCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactsEntity value) {
        // Nullable string fields are bound as SQL NULL when absent, while int fields are bound
        // directly and so always carry a value.
        stmt.bindLong(1, value.getUserId());
        if (value.getLoginUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginUserId());
        }
        stmt.bindLong(3, value.getUserType());
        if (value.getMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobile());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickName());
        }
        if (value.getFace() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFace());
        }
        if (value.getImId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImId());
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0; the readers turn any
        // non-zero value back into true.
        _tmp = value.isHasFriend() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getLastMsg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastMsg());
        }
        if (value.getLastTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastTime());
        }
        stmt.bindLong(11, value.getSort());
        stmt.bindLong(12, value.getUnreadCount());
      }
    };
    this.__deletionAdapterOfContactsEntity = new EntityDeletionOrUpdateAdapter<ContactsEntity>(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when both columns equal the entity's values; because NULL never
        // equals NULL in SQL, an entity whose loginUserId is null deletes nothing.
        return "DELETE FROM `ContactsEntity` WHERE `userId` = ? AND `loginUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactsEntity value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getLoginUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every contact of one signed-in user; the compiled statement is reused through
        // acquire and release in deleteAll.
        final String _query = "DELETE FROM ContactsEntity where loginUserId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ContactsEntity... contactsEntities) {
    // Guards against running this blocking call while a suspending transaction is open on the
    // database.
    __db.assertNotSuspendingTransaction();
    // All entities go in one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch, so no partial batch is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactsEntity.insert(contactsEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(ContactsEntity contactsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite gives the inserted or replacing row; the value is read before
      // commit but only returned once endTransaction has run.
      long _result = __insertionAdapterOfContactsEntity.insertAndReturnId(contactsEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<ContactsEntity> contactsEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch as the array form, driven by the list's iteration order.
      __insertionAdapterOfContactsEntity.insert(contactsEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ContactsEntity contactsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so deleting an entity with no matching row
      // is silently a no-op.
      __deletionAdapterOfContactsEntity.handle(contactsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<ContactsEntity> contactsEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the list is deleted within this one transaction, so either all matching
      // rows go or none do.
      __deletionAdapterOfContactsEntity.handleMultiple(contactsEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(String loginUserId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and released in finally after
    // endTransaction, so it returns to the helper even if the delete throws; without release the
    // next acquire would have to prepare a new statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // A null loginUserId is bound as NULL, and loginUserId=NULL matches no row, so the call then
    // deletes nothing.
    if (loginUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loginUserId);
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
  public List<ContactsEntity> queryAll(String loginUserId) {
    // Rows come back in ascending sort order; a null loginUserId yields an empty list, since the
    // NULL comparison matches nothing.
    final String _sql = "SELECT * FROM ContactsEntity where loginUserId=? ORDER BY sort";
    // The pooled query is sized for exactly one argument and is released in finally, after the
    // cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loginUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginUserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per call, and a missing column throws here
      // before any row is read.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLoginUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginUserId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfFace = CursorUtil.getColumnIndexOrThrow(_cursor, "face");
      final int _cursorIndexOfImId = CursorUtil.getColumnIndexOrThrow(_cursor, "imId");
      final int _cursorIndexOfHasFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFriend");
      final int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      // getCount presizes the list; a query with no rows returns an empty list, never null.
      final List<ContactsEntity> _result = new ArrayList<ContactsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactsEntity _item;
        _item = new ContactsEntity();
        _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _item.setLoginUserId(_cursor.getString(_cursorIndexOfLoginUserId));
        _item.setUserType(_cursor.getInt(_cursorIndexOfUserType));
        _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setFace(_cursor.getString(_cursorIndexOfFace));
        _item.setImId(_cursor.getString(_cursorIndexOfImId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasFriend);
        // Any non-zero stored value reads as true, so 1 becomes true and 0 becomes false.
        _item.setHasFriend(_tmp != 0);
        _item.setLastMsg(_cursor.getString(_cursorIndexOfLastMsg));
        _item.setLastTime(_cursor.getString(_cursorIndexOfLastTime));
        _item.setSort(_cursor.getInt(_cursorIndexOfSort));
        _item.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryFriendMiId(String loginUserId) {
    // Only the imId column is selected, so each row's value is read from index 0 without a name
    // lookup.
    final String _sql = "SELECT imId FROM ContactsEntity where loginUserId=? ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loginUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginUserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A row whose imId is NULL adds a null entry to the list rather than being skipped,
        // keeping one entry per matching row.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactsEntity queryByJid(String loginUserId, String imId) {
    // When several rows share this loginUserId and imId, ORDER BY sort with moveToFirst returns
    // the one with the smallest sort: rows with sort 3 and 1 yield the sort-1 row.
    final String _sql = "SELECT * FROM ContactsEntity where loginUserId=? and imId=? ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginUserId);
    }
    _argIndex = 2;
    if (imId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imId);
    }
    // Both arguments are bound before the query runs; a null in either position can match no row,
    // so the result is then null.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLoginUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginUserId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfFace = CursorUtil.getColumnIndexOrThrow(_cursor, "face");
      final int _cursorIndexOfImId = CursorUtil.getColumnIndexOrThrow(_cursor, "imId");
      final int _cursorIndexOfHasFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFriend");
      final int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final ContactsEntity _result;
      // No matching row gives null instead of throwing, so callers must check the result before
      // use.
      if (_cursor.moveToFirst()) {
        _result = new ContactsEntity();
        _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _result.setLoginUserId(_cursor.getString(_cursorIndexOfLoginUserId));
        _result.setUserType(_cursor.getInt(_cursorIndexOfUserType));
        _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _result.setFace(_cursor.getString(_cursorIndexOfFace));
        _result.setImId(_cursor.getString(_cursorIndexOfImId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasFriend);
        _result.setHasFriend(_tmp != 0);
        _result.setLastMsg(_cursor.getString(_cursorIndexOfLastMsg));
        _result.setLastTime(_cursor.getString(_cursorIndexOfLastTime));
        _result.setSort(_cursor.getInt(_cursorIndexOfSort));
        _result.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
