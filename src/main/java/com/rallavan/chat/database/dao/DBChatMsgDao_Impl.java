/*
 * Stores chat message rows in the DBChatMsgEntity table of a Room database and turns query results
 * back into DBChatMsgEntity objects, counts or name lists. The constructor builds four reusable
 * statements over one shared RoomDatabase: an insert-or-replace, a delete by _id, a full-row
 * update by _id, and a delete of a whole conversation. Each write method opens a transaction, runs
 * one of those statements, marks success and then ends the transaction, so a batch either commits
 * as a whole or rolls back. Each read method binds its arguments into a pooled query, walks the
 * returned cursor, and closes the cursor and releases the query in a finally block.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.chat.database.entity.DBChatMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DBChatMsgDao over a single RoomDatabase. The twenty columns this class writes are
 * bound by position and read by name in one fixed order, from _id through receiveTime. Adding,
 * removing or reordering a column therefore means changing the insert SQL, both bind methods, the
 * update SQL, every column-index block and the lenient converter at the end together.
 */
@SuppressWarnings("unchecked")
public final class DBChatMsgDao_Impl implements DBChatMsgDao {

    /**
     * Database that every statement and query here runs against. It also owns the transactions
     * that the write methods begin and end.
     */
    private final RoomDatabase __db;

    /**
     * Reusable INSERT OR REPLACE statement shared by the three insert overloads. They differ only
     * in taking an array, a list, or one entity whose row id is returned.
     */
    private final EntityInsertionAdapter<DBChatMsgEntity> __insertionAdapterOfDBChatMsgEntity;

    /**
     * Reusable DELETE keyed only on _id. The other fields of the entity passed in play no part in
     * choosing the row.
     */
    private final EntityDeletionOrUpdateAdapter<DBChatMsgEntity> __deletionAdapterOfDBChatMsgEntity;

    /**
     * Reusable full-row UPDATE keyed on _id. Every column is rewritten from the entity, so a field
     * left unset on the object overwrites the stored value as well.
     */
    private final EntityDeletionOrUpdateAdapter<DBChatMsgEntity> __updateAdapterOfDBChatMsgEntity;

    /**
     * Shared DELETE that removes every message between one login and one other party. It is
     * acquired and released around each call to deleteMsgOtherJidName.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteMsgOtherJidName;

    /**
     * Builds every statement object once, so later calls reuse them instead of preparing SQL each
     * time. The database passed in must be the one that holds the DBChatMsgEntity table.
     */
    public DBChatMsgDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The insert adapter binds entity fields into positions 1 to 20, in exactly the order the
        // column list in its SQL names them; a mismatch would store values in the wrong columns
        // without any error.
        this.__insertionAdapterOfDBChatMsgEntity = new EntityInsertionAdapter<DBChatMsgEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into NULL, so an entity that was never given an
                // id is not written with the literal key 0; any other _id is stored as given. OR
                // REPLACE means that when the new row clashes with an existing one on a unique
                // key, SQLite deletes the old row and inserts this one instead of failing.
                // Example: inserting an entity with _id 7 while row 7 exists replaces every column
                // of row 7.
                return "INSERT OR REPLACE INTO `DBChatMsgEntity` (`_id`,`stanzaId`,`loginJidName`,`otherJidName`,`senderNickName`,`senderJidName`,`senderImageUrl`,`contentType`,`content`,`type`,`detail`,`alarmType`,`direction`,`status`,`isShowTime`,`isReadRequest`,`isRead`,`isDestroryRequest`,`isDestrory`,`receiveTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBChatMsgEntity value) {
                // Position 1 is _id, which the nullif in the SQL inspects. Each string after it is
                // bound as SQL NULL when its getter returns null, because bindString does not
                // accept a null value.
                stmt.bindLong(1, value.get_id());
                if (value.getStanzaId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStanzaId());
                }
                if (value.getLoginJidName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLoginJidName());
                }
                if (value.getOtherJidName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOtherJidName());
                }
                if (value.getSenderNickName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSenderNickName());
                }
                if (value.getSenderJidName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSenderJidName());
                }
                if (value.getSenderImageUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSenderImageUrl());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContentType());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContent());
                }
                if (value.getType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getType());
                }
                if (value.getDetail() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDetail());
                }
                if (value.getAlarmType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAlarmType());
                }
                // Positions 13 to 20 come from primitive getters, so they are bound directly with
                // no null check. receiveTime at position 20 keeps its full long value.
                stmt.bindLong(13, value.getDirection());
                stmt.bindLong(14, value.getStatus());
                stmt.bindLong(15, value.getIsShowTime());
                stmt.bindLong(16, value.getIsReadRequest());
                stmt.bindLong(17, value.getIsRead());
                stmt.bindLong(18, value.getIsDestroryRequest());
                stmt.bindLong(19, value.getIsDestrory());
                stmt.bindLong(20, value.getReceiveTime());
            }
        };
        // Only _id is bound. If no row has that _id, the delete affects nothing and raises no
        // error.
        this.__deletionAdapterOfDBChatMsgEntity = new EntityDeletionOrUpdateAdapter<DBChatMsgEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `DBChatMsgEntity` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBChatMsgEntity value) {
                // The insert methods never write the new row id back into the entity. An entity
                // inserted with _id 0 therefore still carries 0 here unless the caller copied in
                // the id that insert returned.
                stmt.bindLong(1, value.get_id());
            }
        };
        // The update adapter binds 21 values: the twenty new column values, then the _id again for
        // the WHERE clause.
        this.__updateAdapterOfDBChatMsgEntity = new EntityDeletionOrUpdateAdapter<DBChatMsgEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement, undo its own changes
                // and raise an exception. Inside the surrounding transaction, that exception skips
                // setTransactionSuccessful, so the whole batch rolls back. Setting _id to the same
                // value it is matched on leaves the key unchanged.
                return "UPDATE OR ABORT `DBChatMsgEntity` SET `_id` = ?,`stanzaId` = ?,`loginJidName` = ?,`otherJidName` = ?,`senderNickName` = ?,`senderJidName` = ?,`senderImageUrl` = ?,`contentType` = ?,`content` = ?,`type` = ?,`detail` = ?,`alarmType` = ?,`direction` = ?,`status` = ?,`isShowTime` = ?,`isReadRequest` = ?,`isRead` = ?,`isDestroryRequest` = ?,`isDestrory` = ?,`receiveTime` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBChatMsgEntity value) {
                // Position 1 sets _id and position 21 matches it. Both come from the same getter,
                // so one call cannot move a row to a new key.
                stmt.bindLong(1, value.get_id());
                // These null checks repeat the insert binding field for field, so both adapters
                // store a null field as SQL NULL rather than as some default string.
                if (value.getStanzaId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStanzaId());
                }
                if (value.getLoginJidName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLoginJidName());
                }
                if (value.getOtherJidName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOtherJidName());
                }
                if (value.getSenderNickName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSenderNickName());
                }
                if (value.getSenderJidName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSenderJidName());
                }
                if (value.getSenderImageUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSenderImageUrl());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContentType());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContent());
                }
                if (value.getType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getType());
                }
                if (value.getDetail() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDetail());
                }
                if (value.getAlarmType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAlarmType());
                }
                // As in the insert binding, the eight numeric fields go straight to bindLong.
                stmt.bindLong(13, value.getDirection());
                stmt.bindLong(14, value.getStatus());
                stmt.bindLong(15, value.getIsShowTime());
                stmt.bindLong(16, value.getIsReadRequest());
                stmt.bindLong(17, value.getIsRead());
                stmt.bindLong(18, value.getIsDestroryRequest());
                stmt.bindLong(19, value.getIsDestrory());
                stmt.bindLong(20, value.getReceiveTime());
                // Position 21 fills the WHERE `_id` = ? placeholder. If it were left unbound it
                // would read as NULL, and the update would match no row.
                stmt.bindLong(21, value.get_id());
            }
        };
        // The conversation delete uses a SharedSQLiteStatement, so one compiled statement serves
        // repeated calls. acquire hands out the cached statement when it is free and a new one
        // otherwise, so each acquire must be paired with a release.
        this.__preparedStmtOfDeleteMsgOtherJidName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both placeholders are compared with =, and in SQL a comparison with NULL is
                // never true, so a null argument deletes nothing.
                final String _query = "DELETE FROM DBChatMsgEntity where loginJidName =? and otherJidName =?";
                return _query;
            }
        };
    }

    /**
     * Inserts every entity in one transaction. If any single insert throws, endTransaction runs
     * without the success mark and all rows from this call roll back. An empty array commits an
     * empty transaction.
     */
    @Override
    public void insert(final DBChatMsgEntity... value) {
        // Room raises an error here when this blocking call is made from inside a suspending
        // transaction. Every method in this class makes the same check before touching the
        // database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDBChatMsgEntity.insert(value);
            // setTransactionSuccessful must come after the last write and before endTransaction;
            // if it is skipped, endTransaction rolls the transaction back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so it runs even when the insert throws, and no
            // transaction opened here is left open.
            __db.endTransaction();
        }
    }

    /**
     * Inserts one entity and returns the row id SQLite gave the row. The entity object itself is
     * not changed, so a caller that passed _id 0 learns the new key only from this return value.
     */
    @Override
    public long insert(final DBChatMsgEntity value) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The id is captured inside the transaction but handed back only after the finally
            // block has ended the transaction.
            final long _result = __insertionAdapterOfDBChatMsgEntity.insertAndReturnId(value);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same all-or-nothing batch as the array form, but for a List. An empty list inserts nothing.
     */
    @Override
    public void insert(final List<DBChatMsgEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDBChatMsgEntity.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each entity by its _id inside one transaction. handleMultiple reports how many rows
     * were removed, but this method discards that count, so callers cannot tell when an entity had
     * no matching row.
     */
    @Override
    public void delete(final DBChatMsgEntity... chatList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDBChatMsgEntity.handleMultiple(chatList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of the delete, with the same single transaction and the same silence about
     * entities that have no row.
     */
    @Override
    public void delete(final List<DBChatMsgEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDBChatMsgEntity.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites every column of each entity's row. An entity whose _id matches no row is skipped
     * with no error, while a constraint failure on any one entity aborts and rolls back the whole
     * call.
     */
    @Override
    public void update(final DBChatMsgEntity... chatList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDBChatMsgEntity.handleMultiple(chatList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of the full-row update, with the same transaction and the same failure behaviour
     * as the array form.
     */
    @Override
    public void update(final List<DBChatMsgEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDBChatMsgEntity.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes every message stored for this pair of login and other party, using one statement.
     */
    @Override
    public void deleteMsgOtherJidName(final String loginJidName, final String otherJidName) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the cached compiled statement or a fresh one. It must go back through
        // release in the finally block below, whatever happens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgOtherJidName.acquire();
        // Arguments are bound before the transaction begins. A null binds NULL, which makes the =
        // comparison false, so a null name deletes no rows at all.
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
        // The delete runs under the same begin, success, end pattern as the adapter writes;
        // without the success mark before endTransaction, the delete would be rolled back.
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows. The count is unused, so
            // deleting a conversation that has no messages looks the same to the caller as a real
            // delete.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released only after the transaction ends, and it is released even
            // when the delete throws.
            __preparedStmtOfDeleteMsgOtherJidName.release(_stmt);
        }
    }

    /**
     * Returns how many rows share this login and stanza id. A result of 0 means no stored row for
     * the pair, and a result above 1 means that stanza id is stored more than once for this login.
     */
    @Override
    public int queryMessageExits(final String loginJidName, final String stanzaId) {
        // count(*) always yields exactly one row, even when nothing matches, so the value is the
        // plain number of matches and the order by clause does not change it.
        final String _sql = "SELECT count(*) from DBChatMsgEntity where loginJidName =? and stanzaId =? order by _id asc";
        // acquire takes the SQL and its placeholder count, 2 here. The object comes from a shared
        // pool and goes back to it through release in the finally block; it must not be used after
        // that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The first placeholder is the login name. Each later index is set explicitly, so the
        // binding order follows the placeholders as they appear in the SQL string.
        int _argIndex = 1;
        if (loginJidName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, loginJidName);
        }
        _argIndex = 2;
        if (stanzaId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stanzaId);
        }
        __db.assertNotSuspendingTransaction();
        // DBUtil.query runs the statement with no cursor copy and no cancellation signal. The
        // returned cursor must be closed, which the finally block does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // moveToFirst fails only on an empty cursor. With count(*) that cannot happen, so the
            // 0 branch is only a fallback.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both steps run even if
            // reading the row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the newest message of one conversation, or null when the conversation has none.
     */
    @Override
    public DBChatMsgEntity queryLastMsgByOtherJidName(final String loginJidName,
                                                      final String otherJidName) {
        // order by receiveTime desc puts the largest receiveTime first, and LIMIT 0,1 skips 0 rows
        // and keeps 1. Example: rows with receiveTime 100, 300 and 200 return the 300 row. When
        // two rows share the top receiveTime, SQLite may return either one.
        final String _sql = "SELECT * FROM DBChatMsgEntity where loginJidName =? and otherJidName =? order by receiveTime desc LIMIT 0,1";
        // Two placeholders are bound, login first and then the other party. A null for either
        // makes the query return no row, so the method returns null.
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
            // getColumnIndexOrThrow resolves each name in the SELECT * result once, before any row
            // is read. A column missing from the result makes it throw instead of quietly
            // returning -1.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStanzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "stanzaId");
            final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
            final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
            final int _cursorIndexOfSenderNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderNickName");
            final int _cursorIndexOfSenderJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderJidName");
            final int _cursorIndexOfSenderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderImageUrl");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
            final int _cursorIndexOfIsReadRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadRequest");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsDestroryRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestroryRequest");
            final int _cursorIndexOfIsDestrory = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestrory");
            final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
            // A new entity is built and filled only when a row exists. Each setter mirrors one
            // column: _id and the flag columns are read as int, and receiveTime as long.
            final DBChatMsgEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new DBChatMsgEntity();
                _result.set_id(_cursor.getInt(_cursorIndexOfId));
                _result.setStanzaId(_cursor.getString(_cursorIndexOfStanzaId));
                _result.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
                _result.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
                _result.setSenderNickName(_cursor.getString(_cursorIndexOfSenderNickName));
                _result.setSenderJidName(_cursor.getString(_cursorIndexOfSenderJidName));
                _result.setSenderImageUrl(_cursor.getString(_cursorIndexOfSenderImageUrl));
                _result.setContentType(_cursor.getString(_cursorIndexOfContentType));
                _result.setContent(_cursor.getString(_cursorIndexOfContent));
                _result.setType(_cursor.getString(_cursorIndexOfType));
                _result.setDetail(_cursor.getString(_cursorIndexOfDetail));
                _result.setAlarmType(_cursor.getString(_cursorIndexOfAlarmType));
                _result.setDirection(_cursor.getInt(_cursorIndexOfDirection));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.setIsShowTime(_cursor.getInt(_cursorIndexOfIsShowTime));
                _result.setIsReadRequest(_cursor.getInt(_cursorIndexOfIsReadRequest));
                _result.setIsRead(_cursor.getInt(_cursorIndexOfIsRead));
                _result.setIsDestroryRequest(_cursor.getInt(_cursorIndexOfIsDestroryRequest));
                _result.setIsDestrory(_cursor.getInt(_cursorIndexOfIsDestrory));
                _result.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
            } else {
                // null, not an empty entity, signals that no message matched, so callers must
                // check for it before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to count of the newest messages in one conversation, newest first.
     */
    @Override
    public List<DBChatMsgEntity> queryMsgRecordByOtherJidNameAndCount(final String loginJidName,
                                                                      final String otherJidName, final int count) {
        // LIMIT ? caps the number of rows at count. Example: with 50 messages and count 20, the 20
        // with the largest receiveTime come back, largest first. A count of 0 returns an empty
        // list, and SQLite treats a negative limit as no limit, so count -1 returns all 50.
        final String _sql = "SELECT * FROM DBChatMsgEntity where loginJidName =? and otherJidName =? order by receiveTime desc LIMIT ?";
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
        // count is bound as a long to the third placeholder, after both name strings, in the order
        // the SQL uses them.
        _statement.bindLong(_argIndex, count);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStanzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "stanzaId");
            final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
            final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
            final int _cursorIndexOfSenderNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderNickName");
            final int _cursorIndexOfSenderJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderJidName");
            final int _cursorIndexOfSenderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderImageUrl");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
            final int _cursorIndexOfIsReadRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadRequest");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsDestroryRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestroryRequest");
            final int _cursorIndexOfIsDestrory = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestrory");
            final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
            // The list's capacity is preset to the cursor's row count. moveToNext then walks from
            // before the first row through the last, adding one new entity per row.
            final List<DBChatMsgEntity> _result = new ArrayList<DBChatMsgEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBChatMsgEntity _item;
                _item = new DBChatMsgEntity();
                // Every field is read by the index looked up above the loop, so no name lookup is
                // repeated for each row.
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                _item.setStanzaId(_cursor.getString(_cursorIndexOfStanzaId));
                _item.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
                _item.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
                _item.setSenderNickName(_cursor.getString(_cursorIndexOfSenderNickName));
                _item.setSenderJidName(_cursor.getString(_cursorIndexOfSenderJidName));
                _item.setSenderImageUrl(_cursor.getString(_cursorIndexOfSenderImageUrl));
                _item.setContentType(_cursor.getString(_cursorIndexOfContentType));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
                _item.setAlarmType(_cursor.getString(_cursorIndexOfAlarmType));
                _item.setDirection(_cursor.getInt(_cursorIndexOfDirection));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setIsShowTime(_cursor.getInt(_cursorIndexOfIsShowTime));
                _item.setIsReadRequest(_cursor.getInt(_cursorIndexOfIsReadRequest));
                _item.setIsRead(_cursor.getInt(_cursorIndexOfIsRead));
                _item.setIsDestroryRequest(_cursor.getInt(_cursorIndexOfIsDestroryRequest));
                _item.setIsDestrory(_cursor.getInt(_cursorIndexOfIsDestrory));
                _item.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
                _result.add(_item);
            }
            // When nothing matches, an empty list comes back, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts all messages in one conversation for this login. Like the other count queries, it
     * returns 0 when none match, because count(*) still yields one row.
     */
    @Override
    public int queryAllMsgCountByOtherJidName(final String loginJidName, final String otherJidName) {
        // With no further filter, this counts every row of the conversation regardless of
        // direction or read state.
        final String _sql = "SELECT count(*) FROM DBChatMsgEntity where loginJidName =? and otherJidName =?";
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
            if (_cursor.moveToFirst()) {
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
     * Counts the messages of one conversation that match both a direction value and an isRead
     * value. Both numbers are compared by equality, so a value that no row holds simply gives 0.
     */
    @Override
    public int queryReadStatusMsgCountByOtherJidName(final String loginJidName, final String otherJidName, final int direction, final int isRead) {
        // Four placeholders, bound in this order: login, other party, direction, isRead.
        final String _sql = "SELECT count(*) FROM DBChatMsgEntity where loginJidName =? and otherJidName =? and direction =? and isRead =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
        // The two int filters follow the two names as placeholders 3 and 4. Swapping them would
        // quietly count a different set of rows.
        _argIndex = 3;
        _statement.bindLong(_argIndex, direction);
        _argIndex = 4;
        _statement.bindLong(_argIndex, isRead);
        __db.assertNotSuspendingTransaction();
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
            _statement.release();
        }
    }

    /**
     * Same count as the per-conversation form, but across every conversation of this login. Rows
     * with a null otherJidName fail the is not null test, so they never add to the total.
     */
    @Override
    public int queryAllReadStatusMsgCount(final String loginJidName, final int direction, final int isRead) {
        // There are only three placeholders here, because otherJidName is tested with is not null
        // rather than bound. Binding must follow the order login, direction, isRead.
        final String _sql = "SELECT count(*) FROM DBChatMsgEntity where loginJidName =? and otherJidName is not null and direction =? and isRead =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (loginJidName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, loginJidName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, direction);
        _argIndex = 3;
        _statement.bindLong(_argIndex, isRead);
        __db.assertNotSuspendingTransaction();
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
            _statement.release();
        }
    }

    /**
     * Returns every message of one conversation. There is no ORDER BY, so the list order is
     * whatever SQLite produces, and callers that need time order must sort it themselves.
     */
    @Override
    public List<DBChatMsgEntity> queryAllMsgByOtherJidName(final String loginJidName,
                                                           final String otherJidName) {
        final String _sql = "SELECT * FROM DBChatMsgEntity where loginJidName =? and otherJidName =?";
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
        // Each call runs its own SELECT and builds fresh entities. Changes made to the returned
        // objects reach the table only when passed to update.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStanzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "stanzaId");
            final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
            final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
            final int _cursorIndexOfSenderNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderNickName");
            final int _cursorIndexOfSenderJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderJidName");
            final int _cursorIndexOfSenderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderImageUrl");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
            final int _cursorIndexOfIsReadRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadRequest");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsDestroryRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestroryRequest");
            final int _cursorIndexOfIsDestrory = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestrory");
            final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
            // Rows are mapped the same way as in the limited query above. The whole conversation
            // is loaded at once, so the list grows with the conversation.
            final List<DBChatMsgEntity> _result = new ArrayList<DBChatMsgEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBChatMsgEntity _item;
                _item = new DBChatMsgEntity();
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                _item.setStanzaId(_cursor.getString(_cursorIndexOfStanzaId));
                _item.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
                _item.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
                _item.setSenderNickName(_cursor.getString(_cursorIndexOfSenderNickName));
                _item.setSenderJidName(_cursor.getString(_cursorIndexOfSenderJidName));
                _item.setSenderImageUrl(_cursor.getString(_cursorIndexOfSenderImageUrl));
                _item.setContentType(_cursor.getString(_cursorIndexOfContentType));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
                _item.setAlarmType(_cursor.getString(_cursorIndexOfAlarmType));
                _item.setDirection(_cursor.getInt(_cursorIndexOfDirection));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setIsShowTime(_cursor.getInt(_cursorIndexOfIsShowTime));
                _item.setIsReadRequest(_cursor.getInt(_cursorIndexOfIsReadRequest));
                _item.setIsRead(_cursor.getInt(_cursorIndexOfIsRead));
                _item.setIsDestroryRequest(_cursor.getInt(_cursorIndexOfIsDestroryRequest));
                _item.setIsDestrory(_cursor.getInt(_cursorIndexOfIsDestrory));
                _item.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the messages of one conversation that have the given direction value. Like
     * queryAllMsgByOtherJidName, it applies no ordering.
     */
    @Override
    public List<DBChatMsgEntity> queryMsgByOtherJidNameAndDirection(final String loginJidName,
                                                                    final String otherJidName, final int direction) {
        final String _sql = "SELECT * FROM DBChatMsgEntity where loginJidName =? and otherJidName =? and direction =?";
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
        _statement.bindLong(_argIndex, direction);
        // direction is bound with bindLong as the third placeholder, after both names.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStanzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "stanzaId");
            final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
            final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
            final int _cursorIndexOfSenderNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderNickName");
            final int _cursorIndexOfSenderJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderJidName");
            final int _cursorIndexOfSenderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderImageUrl");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
            final int _cursorIndexOfIsReadRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadRequest");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsDestroryRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestroryRequest");
            final int _cursorIndexOfIsDestrory = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestrory");
            final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
            final List<DBChatMsgEntity> _result = new ArrayList<DBChatMsgEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBChatMsgEntity _item;
                _item = new DBChatMsgEntity();
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                _item.setStanzaId(_cursor.getString(_cursorIndexOfStanzaId));
                _item.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
                _item.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
                _item.setSenderNickName(_cursor.getString(_cursorIndexOfSenderNickName));
                _item.setSenderJidName(_cursor.getString(_cursorIndexOfSenderJidName));
                _item.setSenderImageUrl(_cursor.getString(_cursorIndexOfSenderImageUrl));
                _item.setContentType(_cursor.getString(_cursorIndexOfContentType));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
                _item.setAlarmType(_cursor.getString(_cursorIndexOfAlarmType));
                _item.setDirection(_cursor.getInt(_cursorIndexOfDirection));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setIsShowTime(_cursor.getInt(_cursorIndexOfIsShowTime));
                _item.setIsReadRequest(_cursor.getInt(_cursorIndexOfIsReadRequest));
                _item.setIsRead(_cursor.getInt(_cursorIndexOfIsRead));
                _item.setIsDestroryRequest(_cursor.getInt(_cursorIndexOfIsDestroryRequest));
                _item.setIsDestrory(_cursor.getInt(_cursorIndexOfIsDestrory));
                _item.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the message stored for this login under the given stanza id, or null if there is
     * none.
     */
    @Override
    public DBChatMsgEntity queryByStanzaId(final String loginJidName, final String stanzaId) {
        // If several rows share the login and stanza id, only the first row the cursor yields is
        // mapped. With no ORDER BY, which row that is is not fixed.
        final String _sql = "SELECT * FROM DBChatMsgEntity where loginJidName =? and stanzaId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (loginJidName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, loginJidName);
        }
        _argIndex = 2;
        if (stanzaId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stanzaId);
        }
        __db.assertNotSuspendingTransaction();
        // A null stanzaId binds NULL, which = never matches, so the result is null even if rows
        // with a NULL stanzaId exist.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStanzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "stanzaId");
            final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
            final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
            final int _cursorIndexOfSenderNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderNickName");
            final int _cursorIndexOfSenderJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderJidName");
            final int _cursorIndexOfSenderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderImageUrl");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
            final int _cursorIndexOfIsReadRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadRequest");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsDestroryRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestroryRequest");
            final int _cursorIndexOfIsDestrory = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestrory");
            final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
            final DBChatMsgEntity _result;
            // Only the first row is read; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                _result = new DBChatMsgEntity();
                _result.set_id(_cursor.getInt(_cursorIndexOfId));
                _result.setStanzaId(_cursor.getString(_cursorIndexOfStanzaId));
                _result.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
                _result.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
                _result.setSenderNickName(_cursor.getString(_cursorIndexOfSenderNickName));
                _result.setSenderJidName(_cursor.getString(_cursorIndexOfSenderJidName));
                _result.setSenderImageUrl(_cursor.getString(_cursorIndexOfSenderImageUrl));
                _result.setContentType(_cursor.getString(_cursorIndexOfContentType));
                _result.setContent(_cursor.getString(_cursorIndexOfContent));
                _result.setType(_cursor.getString(_cursorIndexOfType));
                _result.setDetail(_cursor.getString(_cursorIndexOfDetail));
                _result.setAlarmType(_cursor.getString(_cursorIndexOfAlarmType));
                _result.setDirection(_cursor.getInt(_cursorIndexOfDirection));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.setIsShowTime(_cursor.getInt(_cursorIndexOfIsShowTime));
                _result.setIsReadRequest(_cursor.getInt(_cursorIndexOfIsReadRequest));
                _result.setIsRead(_cursor.getInt(_cursorIndexOfIsRead));
                _result.setIsDestroryRequest(_cursor.getInt(_cursorIndexOfIsDestroryRequest));
                _result.setIsDestrory(_cursor.getInt(_cursorIndexOfIsDestrory));
                _result.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the messages of this login, across all conversations, whose direction and status
     * equal the given values. There is no ORDER BY, so the order is unspecified.
     */
    @Override
    public List<DBChatMsgEntity> queryMsgByDirectionAndStatus(final String loginJidName,
                                                              final int direction, final int status) {
        // otherJidName is not filtered at all here, so rows with a null partner are included as
        // long as direction and status match.
        final String _sql = "SELECT * FROM DBChatMsgEntity where loginJidName =? and direction =? and status =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (loginJidName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, loginJidName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, direction);
        _argIndex = 3;
        _statement.bindLong(_argIndex, status);
        __db.assertNotSuspendingTransaction();
        // direction and status are both bound with bindLong, as the second and third placeholders
        // after the login.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStanzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "stanzaId");
            final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
            final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
            final int _cursorIndexOfSenderNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderNickName");
            final int _cursorIndexOfSenderJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderJidName");
            final int _cursorIndexOfSenderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderImageUrl");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
            final int _cursorIndexOfIsReadRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadRequest");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsDestroryRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestroryRequest");
            final int _cursorIndexOfIsDestrory = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestrory");
            final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
            final List<DBChatMsgEntity> _result = new ArrayList<DBChatMsgEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBChatMsgEntity _item;
                _item = new DBChatMsgEntity();
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                _item.setStanzaId(_cursor.getString(_cursorIndexOfStanzaId));
                _item.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
                _item.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
                _item.setSenderNickName(_cursor.getString(_cursorIndexOfSenderNickName));
                _item.setSenderJidName(_cursor.getString(_cursorIndexOfSenderJidName));
                _item.setSenderImageUrl(_cursor.getString(_cursorIndexOfSenderImageUrl));
                _item.setContentType(_cursor.getString(_cursorIndexOfContentType));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
                _item.setAlarmType(_cursor.getString(_cursorIndexOfAlarmType));
                _item.setDirection(_cursor.getInt(_cursorIndexOfDirection));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setIsShowTime(_cursor.getInt(_cursorIndexOfIsShowTime));
                _item.setIsReadRequest(_cursor.getInt(_cursorIndexOfIsReadRequest));
                _item.setIsRead(_cursor.getInt(_cursorIndexOfIsRead));
                _item.setIsDestroryRequest(_cursor.getInt(_cursorIndexOfIsDestroryRequest));
                _item.setIsDestrory(_cursor.getInt(_cursorIndexOfIsDestrory));
                _item.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the messages of one conversation that have a single contentType value, newest first.
     */
    @Override
    public List<DBChatMsgEntity> queryMsgByOtherJidNameAndContentType(final String loginJidName,
                                                                      final String otherJidName, final String contentType) {
        // contentType is compared with =, so only an exact stored value matches, and a null
        // contentType matches nothing.
        final String _sql = "SELECT * FROM DBChatMsgEntity where loginJidName =? and otherJidName =? and contentType =? order by receiveTime desc";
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
        // Unlike the other list queries, this one binds three string arguments, each checked for
        // null because bindString does not accept null.
        if (contentType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contentType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStanzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "stanzaId");
            final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
            final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
            final int _cursorIndexOfSenderNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderNickName");
            final int _cursorIndexOfSenderJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderJidName");
            final int _cursorIndexOfSenderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderImageUrl");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
            final int _cursorIndexOfIsReadRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadRequest");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsDestroryRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestroryRequest");
            final int _cursorIndexOfIsDestrory = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestrory");
            final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
            final List<DBChatMsgEntity> _result = new ArrayList<DBChatMsgEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBChatMsgEntity _item;
                _item = new DBChatMsgEntity();
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                _item.setStanzaId(_cursor.getString(_cursorIndexOfStanzaId));
                _item.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
                _item.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
                _item.setSenderNickName(_cursor.getString(_cursorIndexOfSenderNickName));
                _item.setSenderJidName(_cursor.getString(_cursorIndexOfSenderJidName));
                _item.setSenderImageUrl(_cursor.getString(_cursorIndexOfSenderImageUrl));
                _item.setContentType(_cursor.getString(_cursorIndexOfContentType));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
                _item.setAlarmType(_cursor.getString(_cursorIndexOfAlarmType));
                _item.setDirection(_cursor.getInt(_cursorIndexOfDirection));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setIsShowTime(_cursor.getInt(_cursorIndexOfIsShowTime));
                _item.setIsReadRequest(_cursor.getInt(_cursorIndexOfIsReadRequest));
                _item.setIsRead(_cursor.getInt(_cursorIndexOfIsRead));
                _item.setIsDestroryRequest(_cursor.getInt(_cursorIndexOfIsDestroryRequest));
                _item.setIsDestrory(_cursor.getInt(_cursorIndexOfIsDestrory));
                _item.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one page of a conversation, newest first. The first number is used as a row offset
     * and the second as a row count.
     */
    @Override
    public List<DBChatMsgEntity> queryMessageSizeCount(final String loginJidName,
                                                       final String otherJidName, final int page, final int pageSize) {
        // In SQLite, LIMIT ?,? means offset then count, so page is the number of rows skipped, not
        // a page index. Example: page 40 with pageSize 20 returns the 41st to 60th newest
        // messages, while page 2 would skip only two rows.
        final String _sql = "SELECT * FROM DBChatMsgEntity where loginJidName =? and otherJidName =? order by receiveTime desc LIMIT ?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
        // page goes to the offset placeholder and pageSize to the count placeholder. Swapping them
        // would return a window of a different size and position.
        _statement.bindLong(_argIndex, page);
        _argIndex = 4;
        _statement.bindLong(_argIndex, pageSize);
        __db.assertNotSuspendingTransaction();
        // Column-index lookup and row mapping are the same as in the other full-row queries; only
        // the window of rows differs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStanzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "stanzaId");
            final int _cursorIndexOfLoginJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginJidName");
            final int _cursorIndexOfOtherJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJidName");
            final int _cursorIndexOfSenderNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderNickName");
            final int _cursorIndexOfSenderJidName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderJidName");
            final int _cursorIndexOfSenderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderImageUrl");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
            final int _cursorIndexOfIsReadRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadRequest");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsDestroryRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestroryRequest");
            final int _cursorIndexOfIsDestrory = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestrory");
            final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
            // Rows past the end of the conversation are simply absent. The last page can therefore
            // be shorter than pageSize, and an offset past the end gives an empty list.
            final List<DBChatMsgEntity> _result = new ArrayList<DBChatMsgEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBChatMsgEntity _item;
                _item = new DBChatMsgEntity();
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                _item.setStanzaId(_cursor.getString(_cursorIndexOfStanzaId));
                _item.setLoginJidName(_cursor.getString(_cursorIndexOfLoginJidName));
                _item.setOtherJidName(_cursor.getString(_cursorIndexOfOtherJidName));
                _item.setSenderNickName(_cursor.getString(_cursorIndexOfSenderNickName));
                _item.setSenderJidName(_cursor.getString(_cursorIndexOfSenderJidName));
                _item.setSenderImageUrl(_cursor.getString(_cursorIndexOfSenderImageUrl));
                _item.setContentType(_cursor.getString(_cursorIndexOfContentType));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
                _item.setAlarmType(_cursor.getString(_cursorIndexOfAlarmType));
                _item.setDirection(_cursor.getInt(_cursorIndexOfDirection));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setIsShowTime(_cursor.getInt(_cursorIndexOfIsShowTime));
                _item.setIsReadRequest(_cursor.getInt(_cursorIndexOfIsReadRequest));
                _item.setIsRead(_cursor.getInt(_cursorIndexOfIsRead));
                _item.setIsDestroryRequest(_cursor.getInt(_cursorIndexOfIsDestroryRequest));
                _item.setIsDestrory(_cursor.getInt(_cursorIndexOfIsDestrory));
                _item.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the otherJidName of every message stored for this login, one entry per message row
     * rather than one per contact.
     */
    @Override
    public List<String> queryFriend(final String loginJidName) {
        // There is no DISTINCT, so a partner with three messages appears three times. Rows whose
        // otherJidName is NULL add null entries to the list.
        final String _sql = "SELECT otherJidName FROM DBChatMsgEntity where loginJidName =?";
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
            // The capacity is preset from the row count. With no match, the list is empty, not
            // null.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // The only selected column is column 0, so it is read by position rather than by
                // name.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Mirror of queryFriend: returns the loginJidName of every message whose otherJidName equals
     * the argument, again one entry per row with duplicates kept.
     */
    @Override
    public List<String> queryFriend2(final String otherJidName) {
        // A null argument binds NULL, and the = test then matches nothing, giving an empty list.
        final String _sql = "SELECT loginJidName FROM DBChatMsgEntity where otherJidName =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (otherJidName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, otherJidName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs a query built by the caller and maps each row to an entity. The caller owns the query
     * object, so this method closes the cursor but does not release the query.
     */
    @Override
    public List<DBChatMsgEntity> queryMessaageList(SupportSQLiteQuery sql) {
        __db.assertNotSuspendingTransaction();
        // No arguments are bound here; the SupportSQLiteQuery carries its own SQL and bindings.
        final Cursor _cursor = DBUtil.query(__db, sql, false, null);
        try {
            // The capacity is preset from getCount, and each row is converted on its own, with no
            // state carried between rows.
            final List<DBChatMsgEntity> _result = new ArrayList<DBChatMsgEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBChatMsgEntity _item;
                // Unlike the fixed queries, each row goes through the lenient converter, which
                // accepts result sets that select only some of the columns.
                _item = __entityCursorConverter_comRallavanChatDatabaseEntityDBChatMsgEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here. The query passed in is not released, unlike the
            // RoomSQLiteQuery objects in the fixed queries.
            _cursor.close();
        }
    }

    /**
     * Builds one entity from the cursor's current row, looking up each column by name and skipping
     * any column the result set lacks.
     */
    private DBChatMsgEntity __entityCursorConverter_comRallavanChatDatabaseEntityDBChatMsgEntity(
            Cursor cursor) {
        // getColumnIndex returns -1 for a missing column instead of throwing. These lookups run
        // again for every row, because this method is called once per row.
        final int _cursorIndexOfId = cursor.getColumnIndex("_id");
        final int _cursorIndexOfStanzaId = cursor.getColumnIndex("stanzaId");
        final int _cursorIndexOfLoginJidName = cursor.getColumnIndex("loginJidName");
        final int _cursorIndexOfOtherJidName = cursor.getColumnIndex("otherJidName");
        final int _cursorIndexOfSenderNickName = cursor.getColumnIndex("senderNickName");
        final int _cursorIndexOfSenderJidName = cursor.getColumnIndex("senderJidName");
        final int _cursorIndexOfSenderImageUrl = cursor.getColumnIndex("senderImageUrl");
        final int _cursorIndexOfContentType = cursor.getColumnIndex("contentType");
        final int _cursorIndexOfContent = cursor.getColumnIndex("content");
        final int _cursorIndexOfType = cursor.getColumnIndex("type");
        final int _cursorIndexOfDetail = cursor.getColumnIndex("detail");
        final int _cursorIndexOfAlarmType = cursor.getColumnIndex("alarmType");
        final int _cursorIndexOfDirection = cursor.getColumnIndex("direction");
        final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
        final int _cursorIndexOfIsShowTime = cursor.getColumnIndex("isShowTime");
        final int _cursorIndexOfIsReadRequest = cursor.getColumnIndex("isReadRequest");
        final int _cursorIndexOfIsRead = cursor.getColumnIndex("isRead");
        final int _cursorIndexOfIsDestroryRequest = cursor.getColumnIndex("isDestroryRequest");
        final int _cursorIndexOfIsDestrory = cursor.getColumnIndex("isDestrory");
        final int _cursorIndexOfReceiveTime = cursor.getColumnIndex("receiveTime");

        // The entity starts from its no-argument constructor, so any column absent from the query
        // leaves that field as the constructor set it.
        final DBChatMsgEntity _item;
        _item = new DBChatMsgEntity();
        // Each field is set only when its column index is not -1. Example: a query that selects
        // only _id and content yields entities with just those two fields filled and all others
        // untouched.
        if (_cursorIndexOfId != -1) {
            final int _tmpId;
            _tmpId = cursor.getInt(_cursorIndexOfId);
            _item.set_id(_tmpId);
        }

        // String columns are copied straight from getString, so a NULL stored in the table reaches
        // the entity as null.
        if (_cursorIndexOfStanzaId != -1) {
            final String _tmpStanzaId;
            _tmpStanzaId = cursor.getString(_cursorIndexOfStanzaId);
            _item.setStanzaId(_tmpStanzaId);
        }
        if (_cursorIndexOfLoginJidName != -1) {
            final String _tmpLoginJidName;
            _tmpLoginJidName = cursor.getString(_cursorIndexOfLoginJidName);
            _item.setLoginJidName(_tmpLoginJidName);
        }
        if (_cursorIndexOfOtherJidName != -1) {
            final String _tmpOtherJidName;
            _tmpOtherJidName = cursor.getString(_cursorIndexOfOtherJidName);
            _item.setOtherJidName(_tmpOtherJidName);
        }
        if (_cursorIndexOfSenderNickName != -1) {
            final String _tmpSenderNickName;
            _tmpSenderNickName = cursor.getString(_cursorIndexOfSenderNickName);
            _item.setSenderNickName(_tmpSenderNickName);
        }
        if (_cursorIndexOfSenderJidName != -1) {
            final String _tmpSenderJidName;
            _tmpSenderJidName = cursor.getString(_cursorIndexOfSenderJidName);
            _item.setSenderJidName(_tmpSenderJidName);
        }
        if (_cursorIndexOfSenderImageUrl != -1) {
            final String _tmpSenderImageUrl;
            _tmpSenderImageUrl = cursor.getString(_cursorIndexOfSenderImageUrl);
            _item.setSenderImageUrl(_tmpSenderImageUrl);
        }
        if (_cursorIndexOfContentType != -1) {
            final String _tmpContentType;
            _tmpContentType = cursor.getString(_cursorIndexOfContentType);
            _item.setContentType(_tmpContentType);
        }
        if (_cursorIndexOfContent != -1) {
            final String _tmpContent;
            _tmpContent = cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
        }
        if (_cursorIndexOfType != -1) {
            final String _tmpType;
            _tmpType = cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
        }
        if (_cursorIndexOfDetail != -1) {
            final String _tmpDetail;
            _tmpDetail = cursor.getString(_cursorIndexOfDetail);
            _item.setDetail(_tmpDetail);
        }
        if (_cursorIndexOfAlarmType != -1) {
            final String _tmpAlarmType;
            _tmpAlarmType = cursor.getString(_cursorIndexOfAlarmType);
            _item.setAlarmType(_tmpAlarmType);
        }
        // The numeric columns follow the same pattern, each read with getInt under its own -1
        // check.
        if (_cursorIndexOfDirection != -1) {
            final int _tmpDirection;
            _tmpDirection = cursor.getInt(_cursorIndexOfDirection);
            _item.setDirection(_tmpDirection);
        }
        if (_cursorIndexOfStatus != -1) {
            final int _tmpStatus;
            _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
        }
        if (_cursorIndexOfIsShowTime != -1) {
            final int _tmpIsShowTime;
            _tmpIsShowTime = cursor.getInt(_cursorIndexOfIsShowTime);
            _item.setIsShowTime(_tmpIsShowTime);
        }
        if (_cursorIndexOfIsReadRequest != -1) {
            final int _tmpIsReadRequest;
            _tmpIsReadRequest = cursor.getInt(_cursorIndexOfIsReadRequest);
            _item.setIsReadRequest(_tmpIsReadRequest);
        }
        if (_cursorIndexOfIsRead != -1) {
            final int _tmpIsRead;
            _tmpIsRead = cursor.getInt(_cursorIndexOfIsRead);
            _item.setIsRead(_tmpIsRead);
        }
        if (_cursorIndexOfIsDestroryRequest != -1) {
            final int _tmpIsDestroryRequest;
            _tmpIsDestroryRequest = cursor.getInt(_cursorIndexOfIsDestroryRequest);
            _item.setIsDestroryRequest(_tmpIsDestroryRequest);
        }
        if (_cursorIndexOfIsDestrory != -1) {
            final int _tmpIsDestrory;
            _tmpIsDestrory = cursor.getInt(_cursorIndexOfIsDestrory);
            _item.setIsDestrory(_tmpIsDestrory);
        }
        // receiveTime is the only field read with getLong; the others use getInt or getString, as
        // in the fixed queries.
        if (_cursorIndexOfReceiveTime != -1) {
            final long _tmpReceiveTime;
            _tmpReceiveTime = cursor.getLong(_cursorIndexOfReceiveTime);
            _item.setReceiveTime(_tmpReceiveTime);
        }

        // The entity is returned even when no column matched, in which case it carries only the
        // constructor's values.
        return _item;
    }
}
