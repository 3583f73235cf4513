/*
 * Stores pieces of file data in the ReadFileDataModel table through Room, keyed by the pair of
 * file id and package number. Each write method opens a transaction on the shared RoomDatabase,
 * runs one of the adapters built in the constructor over the given entities, marks the transaction
 * successful and ends it in a finally block, so an exception part way through a batch rolls back
 * every row of that batch. Reads acquire a pooled RoomSQLiteQuery, bind any arguments, walk the
 * cursor, and close the cursor and release the query in finally. Delete and update both match rows
 * on fileId and packageNum together, and isExist checks that same pair.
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

import com.rallavan.xubiwatch.database.model.ReadFileDataModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ReadFileDataDao_Impl implements ReadFileDataDao {
    /**
     * Database that every adapter and query is bound to; all transactions begin and end on it.
     */
    private final RoomDatabase __db;

    /**
     * Uses INSERT OR REPLACE, so inserting an entity whose key clashes with a stored row replaces
     * that row instead of failing.
     */
    private final EntityInsertionAdapter<ReadFileDataModel> __insertionAdapterOfReadFileDataModel;

    /**
     * Binds only fileId and packageNum, so the data field of the entity passed in plays no part in
     * choosing the row to delete.
     */
    private final EntityDeletionOrUpdateAdapter<ReadFileDataModel> __deletionAdapterOfReadFileDataModel;

    /**
     * Uses UPDATE OR ABORT, so a constraint conflict stops the statement and the surrounding
     * transaction is not committed.
     */
    private final EntityDeletionOrUpdateAdapter<ReadFileDataModel> __updateAdapterOfReadFileDataModel;

    /**
     * Reusable DELETE statement for deleteAll; each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ReadFileDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReadFileDataModel = new EntityInsertionAdapter<ReadFileDataModel>(__db) {
            @Override
            public String createQuery() {
                // Column order fileId, packageNum, data matches bind indexes 1, 2 and 3 below.
                return "INSERT OR REPLACE INTO `ReadFileDataModel` (`fileId`,`packageNum`,`data`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadFileDataModel value) {
                // Each nullable getter is checked so that a null field is stored as SQL NULL
                // through bindNull instead of being passed to bindString.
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
                if (value.getData() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getData());
                }
            }
        };
        this.__deletionAdapterOfReadFileDataModel = new EntityDeletionOrUpdateAdapter<ReadFileDataModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ReadFileDataModel` WHERE `fileId` = ? AND `packageNum` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadFileDataModel value) {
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
            }
        };
        this.__updateAdapterOfReadFileDataModel = new EntityDeletionOrUpdateAdapter<ReadFileDataModel>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ReadFileDataModel` SET `fileId` = ?,`packageNum` = ?,`data` = ? WHERE `fileId` = ? AND `packageNum` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadFileDataModel value) {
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
                if (value.getData() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getData());
                }
                // Parameters 4 and 5 repeat the entity's own key for the WHERE clause, so the key
                // columns are rewritten with the same values and only data really changes; an
                // entity whose pair matches no row updates nothing and raises no error.
                if (value.getFileId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFileId());
                }
                if (value.getPackageNum() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPackageNum());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                final String _query = "DELETE FROM ReadFileDataModel";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ReadFileDataModel... readFileDataModels) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The whole batch shares one transaction: setTransactionSuccessful runs only after every
        // entity is inserted, and endTransaction in finally rolls back all of them if any insert
        // throws.
        __db.beginTransaction();
        try {
            __insertionAdapterOfReadFileDataModel.insert(readFileDataModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<ReadFileDataModel> readFileDataModels) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same path as the varargs form; an empty list opens and commits a transaction that
            // changes nothing.
            __insertionAdapterOfReadFileDataModel.insert(readFileDataModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<ReadFileDataModel> readFileDataModels) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity; an entity that matches no row is
            // skipped without error.
            __deletionAdapterOfReadFileDataModel.handleMultiple(readFileDataModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final ReadFileDataModel readFileDataModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfReadFileDataModel.handle(readFileDataModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final ReadFileDataModel... readFileDataModels) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the update once per entity inside the single transaction, so either all updates
            // commit or, on an abort, none do.
            __updateAdapterOfReadFileDataModel.handleMultiple(readFileDataModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final List<ReadFileDataModel> readFileDataModels) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfReadFileDataModel.handleMultiple(readFileDataModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in finally after
        // endTransaction, so it returns to reuse even when the delete throws.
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

    /**
     * Returns how many rows match both values, so callers test for a value above zero. For
     * example, with one stored row ("a", "1"), isExist("a", "1") returns 1 and isExist("a", "2")
     * returns 0. A null argument is bound as NULL, and since NULL never equals anything in SQL, a
     * null argument always gives 0.
     */
    @Override
    public int isExist(String fileId, String packageNum) {
        final String _sql = "SELECT count(*) FROM ReadFileDataModel WHERE fileId = ? AND packageNum = ?";
        // Pooled query sized for two arguments; it must be released in finally to go back to the
        // pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (fileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileId);
        }
        _argIndex = 2;
        if (packageNum == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageNum);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields one row, so the else branch is only a fallback that reports
            // 0.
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
    public List<ReadFileDataModel> queryAll() {
        final String _sql = "SELECT * FROM ReadFileDataModel";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column
            // throws.
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            final int _cursorIndexOfPackageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "packageNum");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // Presized to the row count; an empty table gives an empty list, never null.
            final List<ReadFileDataModel> _result = new ArrayList<ReadFileDataModel>(_cursor.getCount());
            // The query has no ORDER BY, so row order is whatever SQLite returns.
            while(_cursor.moveToNext()) {
                final ReadFileDataModel _item;
                _item = new ReadFileDataModel();
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                _item.setFileId(_tmpFileId);
                final String _tmpPackageNum;
                _tmpPackageNum = _cursor.getString(_cursorIndexOfPackageNum);
                _item.setPackageNum(_tmpPackageNum);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item.setData(_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
