/*
 * Implements ReadFileIdDao over a table of fileTime and id pairs. Writes go through adapters built
 * in the constructor, and each call runs inside its own transaction on the shared RoomDatabase
 * that is committed only after every entity has been handled. Reads acquire a pooled query, map
 * each cursor row to a new ReadFileIdModel, and close the cursor and release the query in finally.
 * Delete and update match rows by fileTime alone, while queryById matches by id, so the two
 * columns serve different lookups.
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

import com.rallavan.xubiwatch.database.model.ReadFileIdModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ReadFileIdDao_Impl implements ReadFileIdDao {
    /**
     * Database that all adapters and queries are bound to and that every transaction runs on.
     */
    private final RoomDatabase __db;

    /**
     * INSERT OR REPLACE: a clash with a stored row replaces that row instead of failing.
     */
    private final EntityInsertionAdapter<ReadFileIdModel> __insertionAdapterOfReadFileIdModel;

    private final EntityDeletionOrUpdateAdapter<ReadFileIdModel> __deletionAdapterOfReadFileIdModel;

    private final EntityDeletionOrUpdateAdapter<ReadFileIdModel> __updateAdapterOfReadFileIdModel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ReadFileIdDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReadFileIdModel = new EntityInsertionAdapter<ReadFileIdModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ReadFileIdModel` (`fileTime`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadFileIdModel value) {
                // fileTime is a primitive long bound directly, so it is never stored as NULL; only
                // id needs a null check.
                stmt.bindLong(1, value.getFileTime());
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
            }
        };
        // Deletes by fileTime only, and id is not bound. For example, an entity (fileTime 5, id
        // "x") removes a stored row (5, "y").
        this.__deletionAdapterOfReadFileIdModel = new EntityDeletionOrUpdateAdapter<ReadFileIdModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ReadFileIdModel` WHERE `fileTime` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadFileIdModel value) {
                stmt.bindLong(1, value.getFileTime());
            }
        };
        this.__updateAdapterOfReadFileIdModel = new EntityDeletionOrUpdateAdapter<ReadFileIdModel>(__db) {
            @Override
            public String createQuery() {
                // Parameter 3 matches on fileTime while parameter 1 sets it to the same value, so
                // only id changes. A stored (5, "a") updated with the entity (5, "b") becomes (5,
                // "b"), while the entity (6, "b") matches nothing and changes nothing.
                return "UPDATE OR ABORT `ReadFileIdModel` SET `fileTime` = ?,`id` = ? WHERE `fileTime` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadFileIdModel value) {
                stmt.bindLong(1, value.getFileTime());
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                stmt.bindLong(3, value.getFileTime());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so the table is emptied.
                final String _query = "DELETE FROM ReadFileIdModel";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ReadFileIdModel... readFileIdModels) {
        __db.assertNotSuspendingTransaction();
        // One transaction for the whole batch; if any insert throws, endTransaction in finally
        // rolls back the rest.
        __db.beginTransaction();
        try {
            __insertionAdapterOfReadFileIdModel.insert(readFileIdModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<ReadFileIdModel> readFileIdModels) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReadFileIdModel.insert(readFileIdModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<ReadFileIdModel> readFileIdModels) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity; entities matching no fileTime are
            // skipped without error.
            __deletionAdapterOfReadFileIdModel.handleMultiple(readFileIdModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final ReadFileIdModel readFileIdModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfReadFileIdModel.handle(readFileIdModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final ReadFileIdModel... readFileIdModels) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfReadFileIdModel.handleMultiple(readFileIdModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final List<ReadFileIdModel> customHistModels) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Despite its parameter name, this follows the same path as the varargs update, with
            // all rows in one transaction.
            __updateAdapterOfReadFileIdModel.handleMultiple(customHistModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement returns for reuse even if the delete throws.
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
    public ReadFileIdModel queryById(String id) {
        final String _sql = "SELECT * FROM ReadFileIdModel WHERE id = ?";
        // One argument. A null id is bound as NULL, which matches no row under SQL equality, so
        // the result is then null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final ReadFileIdModel _result;
            // Only the first row is mapped; if several rows share the id, the query has no ORDER
            // BY to fix which one is returned.
            if(_cursor.moveToFirst()) {
                _result = new ReadFileIdModel();
                final long _tmpFileTime;
                _tmpFileTime = _cursor.getLong(_cursorIndexOfFileTime);
                _result.setFileTime(_tmpFileTime);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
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
    public List<ReadFileIdModel> queryAll() {
        // Sorted ascending by fileTime, so the smallest value comes first.
        final String _sql = "SELECT * FROM ReadFileIdModel ORDER BY fileTime ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presized to the row count; an empty table gives an empty list rather than null.
            final List<ReadFileIdModel> _result = new ArrayList<ReadFileIdModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ReadFileIdModel _item;
                _item = new ReadFileIdModel();
                final long _tmpFileTime;
                _tmpFileTime = _cursor.getLong(_cursorIndexOfFileTime);
                _item.setFileTime(_tmpFileTime);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
