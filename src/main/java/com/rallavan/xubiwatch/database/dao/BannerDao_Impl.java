/*
 * Keeps banner records in the BannerModel table of a Room database, with rows matched by their
 * integer id for deletes and updates. The constructor builds an insert-or-replace adapter, delete
 * and update adapters keyed on id, and a shared statement that empties the table. Each write runs
 * its adapter inside a transaction that commits only when setTransactionSuccessful is reached, so
 * a failing batch rolls back whole. queryById reads at most one row into a model, and queryAll
 * copies every row into a new list, both releasing cursor and pooled query in finally.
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

import com.rallavan.xubiwatch.database.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BannerDao_Impl implements BannerDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE means inserting a banner whose id already exists overwrites that row instead
  // of throwing.
  private final EntityInsertionAdapter<BannerModel> __insertionAdapterOfBannerModel;

  private final EntityDeletionOrUpdateAdapter<BannerModel> __deletionAdapterOfBannerModel;

  private final EntityDeletionOrUpdateAdapter<BannerModel> __updateAdapterOfBannerModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BannerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBannerModel = new EntityInsertionAdapter<BannerModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BannerModel` (`id`,`bannerType`,`img`,`linkType`,`linkValue`,`position`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerModel value) {
        // id, bannerType, linkType and position are ints bound with bindLong; only img and
        // linkValue can be null and get a null branch.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBannerType());
        if (value.getImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg());
        }
        stmt.bindLong(4, value.getLinkType());
        if (value.getLinkValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLinkValue());
        }
        stmt.bindLong(6, value.getPosition());
      }
    };
    this.__deletionAdapterOfBannerModel = new EntityDeletionOrUpdateAdapter<BannerModel>(__db) {
      @Override
      public String createQuery() {
        // A banner is deleted by its id alone; the other fields of the passed model are ignored.
        return "DELETE FROM `BannerModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBannerModel = new EntityDeletionOrUpdateAdapter<BannerModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint violation, which stops the batch and lets the
        // transaction roll back.
        return "UPDATE OR ABORT `BannerModel` SET `id` = ?,`bannerType` = ?,`img` = ?,`linkType` = ?,`linkValue` = ?,`position` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBannerType());
        if (value.getImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg());
        }
        stmt.bindLong(4, value.getLinkType());
        if (value.getLinkValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLinkValue());
        }
        stmt.bindLong(6, value.getPosition());
        // Slot 7 feeds the WHERE clause with the same id as slot 1, so an update finds the row by
        // id and leaves the id unchanged.
        stmt.bindLong(7, value.getId());
      }
    };
    // Compiled once and reused through acquire and release on each deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BannerModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BannerModel... bannerModels) {
    // Room throws here if this blocking call runs in a context inherited from a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // On a failed insert setTransactionSuccessful is skipped and endTransaction rolls back every
    // banner of the call.
    try {
      __insertionAdapterOfBannerModel.insert(bannerModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<BannerModel> bannerModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBannerModel.insert(bannerModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<BannerModel> bannerModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes one row per model; models whose id is not stored change nothing.
      __deletionAdapterOfBannerModel.handleMultiple(bannerModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BannerModel bannerModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-model form of the delete; handle runs the statement once for this banner.
      __deletionAdapterOfBannerModel.handle(bannerModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BannerModel... bannerModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One UPDATE per model in a single transaction, so an aborted update undoes the earlier ones
      // too.
      __updateAdapterOfBannerModel.handleMultiple(bannerModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<BannerModel> bannerModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBannerModel.handleMultiple(bannerModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is returned even when the delete throws.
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
  public BannerModel queryById(final String id) {
    final String _sql = "SELECT * FROM BannerModel WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which no row matches, so queryById then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final RoomDatabase _db = __db;
    final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
    try {
      // Column positions are looked up by name once; a missing column throws instead of reading
      // another column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBannerType = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerType");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkValue = CursorUtil.getColumnIndexOrThrow(_cursor, "linkValue");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final BannerModel _result;
      // Only the first row is read; when the cursor is empty the method returns null rather than a
      // blank model.
      if(_cursor.moveToFirst()) {
        _result = new BannerModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpBannerType;
        _tmpBannerType = _cursor.getInt(_cursorIndexOfBannerType);
        _result.setBannerType(_tmpBannerType);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _result.setImg(_tmpImg);
        final int _tmpLinkType;
        _tmpLinkType = _cursor.getInt(_cursorIndexOfLinkType);
        _result.setLinkType(_tmpLinkType);
        final String _tmpLinkValue;
        _tmpLinkValue = _cursor.getString(_cursorIndexOfLinkValue);
        _result.setLinkValue(_tmpLinkValue);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are released whether or not reading succeeds.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BannerModel> queryAll() {
    // No ORDER BY is given, so the order of the returned banners is not fixed by this query.
    final String _sql = "SELECT * FROM BannerModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBannerType = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerType");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkValue = CursorUtil.getColumnIndexOrThrow(_cursor, "linkValue");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<BannerModel> _result = new ArrayList<BannerModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BannerModel _item;
        _item = new BannerModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpBannerType;
        _tmpBannerType = _cursor.getInt(_cursorIndexOfBannerType);
        _item.setBannerType(_tmpBannerType);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final int _tmpLinkType;
        _tmpLinkType = _cursor.getInt(_cursorIndexOfLinkType);
        _item.setLinkType(_tmpLinkType);
        final String _tmpLinkValue;
        _tmpLinkValue = _cursor.getString(_cursorIndexOfLinkValue);
        _item.setLinkValue(_tmpLinkValue);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
