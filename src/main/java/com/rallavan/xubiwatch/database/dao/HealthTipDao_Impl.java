/*
 * Stores, changes, removes and reads HealthTipModel rows in a Room database, implementing
 * HealthTipDao. The constructor builds four SQL helpers that all work against the one
 * RoomDatabase: an insert adapter, a delete-by-id adapter, an update-by-id adapter and a reusable
 * delete-all statement. Every write method runs its helper inside its own transaction, so a batch
 * either lands whole or rolls back. The two read methods look up result columns by name and copy
 * each one onto a fresh HealthTipModel through its setters. The insert and update statements bind
 * the same 22 fields in the same order.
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

import com.rallavan.xubiwatch.database.model.HealthTipModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the database and the prepared helpers, all set once in the constructor
 * and reused by every later call.
 */
public final class HealthTipDao_Impl implements HealthTipDao {
  /**
   * Every helper and every transaction below runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means that a new row colliding with an existing row on a unique or primary
   * key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<HealthTipModel> __insertionAdapterOfHealthTipModel;

  /**
   * Deletes by id alone; the other fields of the passed model play no part.
   */
  private final EntityDeletionOrUpdateAdapter<HealthTipModel> __deletionAdapterOfHealthTipModel;

  /**
   * Overwrites all 22 columns of the row found by id, and aborts the statement if a constraint
   * fails.
   */
  private final EntityDeletionOrUpdateAdapter<HealthTipModel> __updateAdapterOfHealthTipModel;

  /**
   * Pooled DELETE with no WHERE clause, acquired and released around each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HealthTipDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHealthTipModel = new EntityInsertionAdapter<HealthTipModel>(__db) {
      @Override
      public String createQuery() {
        // Column names and placeholders pair up one to one, 22 of each, and bind below fills them
        // by 1-based position in this order.
        return "INSERT OR REPLACE INTO `HealthTipModel` (`id`,`tipsTitle`,`tipsText`,`tipsCover`,`tipsAbstract`,`tipsTopic`,`tipsTopicName`,`commentCnt`,`visitCnt`,`likeCnt`,`collectCnt`,`checked`,`deleted`,`recommend`,`commented`,`originaled`,`originalLink`,`lastLikeTime`,`createTime`,`updateTime`,`releaseTime`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HealthTipModel value) {
        // Each nullable String field binds SQL NULL when it is null rather than passing null to
        // bindString; the same pattern repeats for every text column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTipsTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTipsTitle());
        }
        if (value.getTipsText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTipsText());
        }
        if (value.getTipsCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTipsCover());
        }
        if (value.getTipsAbstract() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTipsAbstract());
        }
        if (value.getTipsTopic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTipsTopic());
        }
        if (value.getTipsTopicName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTipsTopicName());
        }
        // The four count fields are bound as integers with no null branch. Example: a likeCnt of
        // 12 is stored as the integer 12 at placeholder 10, the likeCnt column.
        stmt.bindLong(8, value.getCommentCnt());
        stmt.bindLong(9, value.getVisitCnt());
        stmt.bindLong(10, value.getLikeCnt());
        stmt.bindLong(11, value.getCollectCnt());
        if (value.getChecked() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChecked());
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeleted());
        }
        if (value.getRecommend() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecommend());
        }
        if (value.getCommented() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCommented());
        }
        if (value.getOriginaled() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOriginaled());
        }
        if (value.getOriginalLink() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOriginalLink());
        }
        if (value.getLastLikeTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLastLikeTime());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdateTime());
        }
        if (value.getReleaseTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getReleaseTime());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfHealthTipModel = new EntityDeletionOrUpdateAdapter<HealthTipModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HealthTipModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HealthTipModel value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such a model deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfHealthTipModel = new EntityDeletionOrUpdateAdapter<HealthTipModel>(__db) {
      @Override
      public String createQuery() {
        // SET writes id from placeholder 1 and WHERE matches on placeholder 23, and both are bound
        // from the same getId(), so an update cannot move a row to a new id. UPDATE OR ABORT
        // undoes this statement if a constraint fails, and the resulting exception also rolls back
        // the surrounding transaction.
        return "UPDATE OR ABORT `HealthTipModel` SET `id` = ?,`tipsTitle` = ?,`tipsText` = ?,`tipsCover` = ?,`tipsAbstract` = ?,`tipsTopic` = ?,`tipsTopicName` = ?,`commentCnt` = ?,`visitCnt` = ?,`likeCnt` = ?,`collectCnt` = ?,`checked` = ?,`deleted` = ?,`recommend` = ?,`commented` = ?,`originaled` = ?,`originalLink` = ?,`lastLikeTime` = ?,`createTime` = ?,`updateTime` = ?,`releaseTime` = ?,`url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HealthTipModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTipsTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTipsTitle());
        }
        if (value.getTipsText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTipsText());
        }
        if (value.getTipsCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTipsCover());
        }
        if (value.getTipsAbstract() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTipsAbstract());
        }
        if (value.getTipsTopic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTipsTopic());
        }
        if (value.getTipsTopicName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTipsTopicName());
        }
        stmt.bindLong(8, value.getCommentCnt());
        stmt.bindLong(9, value.getVisitCnt());
        stmt.bindLong(10, value.getLikeCnt());
        stmt.bindLong(11, value.getCollectCnt());
        if (value.getChecked() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChecked());
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeleted());
        }
        if (value.getRecommend() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecommend());
        }
        if (value.getCommented() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCommented());
        }
        if (value.getOriginaled() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOriginaled());
        }
        if (value.getOriginalLink() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOriginalLink());
        }
        if (value.getLastLikeTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLastLikeTime());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdateTime());
        }
        if (value.getReleaseTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getReleaseTime());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUrl());
        }
        // Placeholder 23 feeds the WHERE clause; a null or unknown id matches no row, so that
        // model's update changes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no placeholders, so the same statement can be reused without rebinding.
        final String _query = "DELETE FROM HealthTipModel";
        return _query;
      }
    };
  }

  /**
   * Inserts all given tips in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the earlier ones as well. An empty array commits an
   * empty transaction.
   */
  @Override
  public void insert(HealthTipModel... mTempItem) {
    // Room's check that throws if this blocking call is made from inside a suspending transaction;
    // every method here makes it before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHealthTipModel.insert(mTempItem);
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed on both the success path and the exception
      // path; without it the database would be left inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Same as the array form but takes a List, inserted in iteration order under the same
   * all-or-nothing transaction.
   */
  @Override
  public void insert(List<HealthTipModel> mTempItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHealthTipModel.insert(mTempItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each tip by its id inside one transaction. Tips whose id is not stored are passed over
   * without error, and the affected-row count that handleMultiple returns is not used.
   */
  @Override
  public void delete(List<HealthTipModel> mTempItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHealthTipModel.handleMultiple(mTempItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row form of delete; a null or unknown id leaves the table unchanged.
   */
  @Override
  public void delete(HealthTipModel mTempItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHealthTipModel.handle(mTempItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of each row that matches by id. A tip that is not yet stored is not
   * created here; insert, with its REPLACE rule, is the path that adds missing rows.
   */
  @Override
  public void update(HealthTipModel... mTempItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHealthTipModel.handleMultiple(mTempItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update, with the same all-or-nothing transaction.
   */
  @Override
  public void update(List<HealthTipModel> mTempItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHealthTipModel.handleMultiple(mTempItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table; on an already empty table it changes nothing and returns normally.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released in finally after endTransaction, so the
    // pooled statement is returned for reuse even when the delete throws.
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
   * Returns the tip whose id equals the argument, or null if none matches; a null argument always
   * yields null because `id = NULL` is never true.
   */
  @Override
  public HealthTipModel queryById(String id) {
    final String _sql = "SELECT * FROM HealthTipModel WHERE id = ?";
    // Borrows a pooled query object with room for one argument; it must be released afterwards,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws here, so a table that lacks one of these names fails up front rather than producing
      // a half-filled model.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTipsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsTitle");
      final int _cursorIndexOfTipsText = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsText");
      final int _cursorIndexOfTipsCover = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsCover");
      final int _cursorIndexOfTipsAbstract = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsAbstract");
      final int _cursorIndexOfTipsTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsTopic");
      final int _cursorIndexOfTipsTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsTopicName");
      final int _cursorIndexOfCommentCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCnt");
      final int _cursorIndexOfVisitCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "visitCnt");
      final int _cursorIndexOfLikeCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCnt");
      final int _cursorIndexOfCollectCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "collectCnt");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
      final int _cursorIndexOfCommented = CursorUtil.getColumnIndexOrThrow(_cursor, "commented");
      final int _cursorIndexOfOriginaled = CursorUtil.getColumnIndexOrThrow(_cursor, "originaled");
      final int _cursorIndexOfOriginalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLink");
      final int _cursorIndexOfLastLikeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLikeTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfReleaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseTime");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final HealthTipModel _result;
      // Only the first row is mapped, and any further rows are not read; with no row at all the
      // method returns null.
      if(_cursor.moveToFirst()) {
        _result = new HealthTipModel();
        final String _tmpId;
        // Text columns are read with getString and the four counts with getInt, mirroring how bind
        // wrote them.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTipsTitle;
        _tmpTipsTitle = _cursor.getString(_cursorIndexOfTipsTitle);
        _result.setTipsTitle(_tmpTipsTitle);
        final String _tmpTipsText;
        _tmpTipsText = _cursor.getString(_cursorIndexOfTipsText);
        _result.setTipsText(_tmpTipsText);
        final String _tmpTipsCover;
        _tmpTipsCover = _cursor.getString(_cursorIndexOfTipsCover);
        _result.setTipsCover(_tmpTipsCover);
        final String _tmpTipsAbstract;
        _tmpTipsAbstract = _cursor.getString(_cursorIndexOfTipsAbstract);
        _result.setTipsAbstract(_tmpTipsAbstract);
        final String _tmpTipsTopic;
        _tmpTipsTopic = _cursor.getString(_cursorIndexOfTipsTopic);
        _result.setTipsTopic(_tmpTipsTopic);
        final String _tmpTipsTopicName;
        _tmpTipsTopicName = _cursor.getString(_cursorIndexOfTipsTopicName);
        _result.setTipsTopicName(_tmpTipsTopicName);
        final int _tmpCommentCnt;
        _tmpCommentCnt = _cursor.getInt(_cursorIndexOfCommentCnt);
        _result.setCommentCnt(_tmpCommentCnt);
        final int _tmpVisitCnt;
        _tmpVisitCnt = _cursor.getInt(_cursorIndexOfVisitCnt);
        _result.setVisitCnt(_tmpVisitCnt);
        final int _tmpLikeCnt;
        _tmpLikeCnt = _cursor.getInt(_cursorIndexOfLikeCnt);
        _result.setLikeCnt(_tmpLikeCnt);
        final int _tmpCollectCnt;
        _tmpCollectCnt = _cursor.getInt(_cursorIndexOfCollectCnt);
        _result.setCollectCnt(_tmpCollectCnt);
        final String _tmpChecked;
        _tmpChecked = _cursor.getString(_cursorIndexOfChecked);
        _result.setChecked(_tmpChecked);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        _result.setDeleted(_tmpDeleted);
        final String _tmpRecommend;
        _tmpRecommend = _cursor.getString(_cursorIndexOfRecommend);
        _result.setRecommend(_tmpRecommend);
        final String _tmpCommented;
        _tmpCommented = _cursor.getString(_cursorIndexOfCommented);
        _result.setCommented(_tmpCommented);
        final String _tmpOriginaled;
        _tmpOriginaled = _cursor.getString(_cursorIndexOfOriginaled);
        _result.setOriginaled(_tmpOriginaled);
        final String _tmpOriginalLink;
        _tmpOriginalLink = _cursor.getString(_cursorIndexOfOriginalLink);
        _result.setOriginalLink(_tmpOriginalLink);
        final String _tmpLastLikeTime;
        _tmpLastLikeTime = _cursor.getString(_cursorIndexOfLastLikeTime);
        _result.setLastLikeTime(_tmpLastLikeTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpReleaseTime;
        _tmpReleaseTime = _cursor.getString(_cursorIndexOfReleaseTime);
        _result.setReleaseTime(_tmpReleaseTime);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to its pool on every path, including when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every tip, or an empty list for an empty table, never null. With no ORDER BY, the row
   * order is whatever SQLite produces.
   */
  @Override
  public List<HealthTipModel> queryAll() {
    final String _sql = "SELECT * FROM HealthTipModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTipsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsTitle");
      final int _cursorIndexOfTipsText = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsText");
      final int _cursorIndexOfTipsCover = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsCover");
      final int _cursorIndexOfTipsAbstract = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsAbstract");
      final int _cursorIndexOfTipsTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsTopic");
      final int _cursorIndexOfTipsTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "tipsTopicName");
      final int _cursorIndexOfCommentCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCnt");
      final int _cursorIndexOfVisitCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "visitCnt");
      final int _cursorIndexOfLikeCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCnt");
      final int _cursorIndexOfCollectCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "collectCnt");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
      final int _cursorIndexOfCommented = CursorUtil.getColumnIndexOrThrow(_cursor, "commented");
      final int _cursorIndexOfOriginaled = CursorUtil.getColumnIndexOrThrow(_cursor, "originaled");
      final int _cursorIndexOfOriginalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLink");
      final int _cursorIndexOfLastLikeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLikeTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfReleaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseTime");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      // Sized to the cursor's row count, so adding items needs no resizing. Example: a table of 40
      // rows gives a list with capacity 40.
      final List<HealthTipModel> _result = new ArrayList<HealthTipModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false at once for an empty result.
      while(_cursor.moveToNext()) {
        final HealthTipModel _item;
        _item = new HealthTipModel();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTipsTitle;
        _tmpTipsTitle = _cursor.getString(_cursorIndexOfTipsTitle);
        _item.setTipsTitle(_tmpTipsTitle);
        final String _tmpTipsText;
        _tmpTipsText = _cursor.getString(_cursorIndexOfTipsText);
        _item.setTipsText(_tmpTipsText);
        final String _tmpTipsCover;
        _tmpTipsCover = _cursor.getString(_cursorIndexOfTipsCover);
        _item.setTipsCover(_tmpTipsCover);
        final String _tmpTipsAbstract;
        _tmpTipsAbstract = _cursor.getString(_cursorIndexOfTipsAbstract);
        _item.setTipsAbstract(_tmpTipsAbstract);
        final String _tmpTipsTopic;
        _tmpTipsTopic = _cursor.getString(_cursorIndexOfTipsTopic);
        _item.setTipsTopic(_tmpTipsTopic);
        final String _tmpTipsTopicName;
        _tmpTipsTopicName = _cursor.getString(_cursorIndexOfTipsTopicName);
        _item.setTipsTopicName(_tmpTipsTopicName);
        final int _tmpCommentCnt;
        _tmpCommentCnt = _cursor.getInt(_cursorIndexOfCommentCnt);
        _item.setCommentCnt(_tmpCommentCnt);
        final int _tmpVisitCnt;
        _tmpVisitCnt = _cursor.getInt(_cursorIndexOfVisitCnt);
        _item.setVisitCnt(_tmpVisitCnt);
        final int _tmpLikeCnt;
        _tmpLikeCnt = _cursor.getInt(_cursorIndexOfLikeCnt);
        _item.setLikeCnt(_tmpLikeCnt);
        final int _tmpCollectCnt;
        _tmpCollectCnt = _cursor.getInt(_cursorIndexOfCollectCnt);
        _item.setCollectCnt(_tmpCollectCnt);
        final String _tmpChecked;
        _tmpChecked = _cursor.getString(_cursorIndexOfChecked);
        _item.setChecked(_tmpChecked);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmpRecommend;
        _tmpRecommend = _cursor.getString(_cursorIndexOfRecommend);
        _item.setRecommend(_tmpRecommend);
        final String _tmpCommented;
        _tmpCommented = _cursor.getString(_cursorIndexOfCommented);
        _item.setCommented(_tmpCommented);
        final String _tmpOriginaled;
        _tmpOriginaled = _cursor.getString(_cursorIndexOfOriginaled);
        _item.setOriginaled(_tmpOriginaled);
        final String _tmpOriginalLink;
        _tmpOriginalLink = _cursor.getString(_cursorIndexOfOriginalLink);
        _item.setOriginalLink(_tmpOriginalLink);
        final String _tmpLastLikeTime;
        _tmpLastLikeTime = _cursor.getString(_cursorIndexOfLastLikeTime);
        _item.setLastLikeTime(_tmpLastLikeTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpReleaseTime;
        _tmpReleaseTime = _cursor.getString(_cursorIndexOfReleaseTime);
        _item.setReleaseTime(_tmpReleaseTime);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup as queryById: it runs even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
