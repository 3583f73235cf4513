/*
 * Implements the database declared by ChatDataBase. It opens the SQLite file through an open
 * helper whose delegate creates, drops and validates the five entity tables. For each of the five
 * DAOs it builds one object on first use and then hands out that same object. On a new file the
 * delegate runs the CREATE statements and stores the schema hash in room_master_table; on later
 * opens, that hash and a column-by-column comparison decide whether the file matches the expected
 * layout. onOpen stores the live connection and starts the invalidation tracker for the same five
 * tables before any user callback runs, and clearAllTables empties all five tables in one
 * transaction before compacting the file.
 */
package com.rallavan.chat.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rallavan.chat.database.dao.ContactsDao;
import com.rallavan.chat.database.dao.ContactsDao_Impl;
import com.rallavan.chat.database.dao.DBChatContactDao;
import com.rallavan.chat.database.dao.DBChatContactDao_Impl;
import com.rallavan.chat.database.dao.DBChatContactHistoryDao;
import com.rallavan.chat.database.dao.DBChatContactHistoryDao_Impl;
import com.rallavan.chat.database.dao.DBChatMsgDao;
import com.rallavan.chat.database.dao.DBChatMsgDao_Impl;
import com.rallavan.chat.database.dao.DBChatTargetDao;
import com.rallavan.chat.database.dao.DBChatTargetDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete ChatDataBase that Room.databaseBuilder looks up by name and instantiates when init
 * calls build().
 */
@SuppressWarnings("deprecation")
public final class ChatDataBase_Impl extends ChatDataBase {
    /**
     * Cached DAO objects, each null until its accessor first runs; volatile so the unlocked read
     * in the accessors never sees an object before its construction has finished.
     */
    private volatile DBChatMsgDao _dBChatMsgDao;

    private volatile DBChatTargetDao _dBChatTargetDao;

    private volatile DBChatContactDao _dBChatContactDao;

    private volatile DBChatContactHistoryDao _dBChatContactHistoryDao;

    private volatile ContactsDao _contactsDao;

    /**
     * Called by RoomDatabase while init builds the database, to create the open helper. The file
     * itself is opened only on first access, and that is when the callback defined here runs.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 2 must equal the @Database version. The two strings at the end are the current
        // identity hash, which createAllTables also writes, and a legacy hash; on open, the helper
        // compares them with the value stored in room_master_table to reject a file built for a
        // different schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // NOT NULL columns reject null on insert. _id is AUTOINCREMENT, so SQLite never
                // hands out an id again, even after its row is deleted. IF NOT EXISTS keeps the
                // statement harmless if the table is already there.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DBChatMsgEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stanzaId` TEXT, `loginJidName` TEXT, `otherJidName` TEXT, `senderNickName` TEXT, `senderJidName` TEXT, `senderImageUrl` TEXT, `contentType` TEXT, `content` TEXT, `type` TEXT, `detail` TEXT, `alarmType` TEXT, `direction` INTEGER NOT NULL, `status` INTEGER NOT NULL, `isShowTime` INTEGER NOT NULL, `isReadRequest` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isDestroryRequest` INTEGER NOT NULL, `isDestrory` INTEGER NOT NULL, `receiveTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DBChatTargetEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loginJidName` TEXT, `jidName` TEXT, `nickName` TEXT, `imageUrl` TEXT, `remarks` TEXT, `groupNick` TEXT, `other` TEXT, `type` TEXT, `istop` INTEGER NOT NULL)");
                // otherJidName alone is the primary key, so a given other JID can have only one
                // row here, whichever loginJidName stored it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DBChatContactEntity` (`otherJidName` TEXT NOT NULL, `otherNickName` TEXT, `iconImageUrl` TEXT, `loginJidName` TEXT, `uid` TEXT, PRIMARY KEY(`otherJidName`))");
                // Same single-column key as the contact table: one history row per otherJidName
                // across all logins.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DBChatContactHistoryEntity` (`otherJidName` TEXT NOT NULL, `otherNickName` TEXT, `iconImageUrl` TEXT, `loginJidName` TEXT, `contactStatus` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `desc` TEXT, PRIMARY KEY(`otherJidName`))");
                // Composite key: one userId can appear once per loginUserId. For example, userId 7
                // under two different logins gives two rows, but a second row for the same pair
                // collides with the first.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactsEntity` (`userId` INTEGER NOT NULL, `loginUserId` TEXT NOT NULL, `userType` INTEGER NOT NULL, `mobile` TEXT, `nickName` TEXT, `face` TEXT, `imId` TEXT, `hasFriend` INTEGER NOT NULL, `lastMsg` TEXT, `lastTime` TEXT, `sort` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, PRIMARY KEY(`userId`, `loginUserId`))");
                // Bookkeeping table that is not listed among the entities and is not dropped by
                // dropAllTables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps exactly one row, holding the same
                // identity hash that is passed to RoomOpenHelper below, so later opens can compare
                // against it.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b9fdd895e99bf5dd7e2aea47cd81496f')");
            }

            // Runs during destructive migration. It drops only the five entity tables;
            // createAllTables then rebuilds them and rewrites room_master_table. After that it
            // notifies each callback registered with addCallback through onDestructiveMigration.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `DBChatMsgEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `DBChatTargetEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `DBChatContactEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `DBChatContactHistoryEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ContactsEntity`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a brand-new file and passes the event to the callbacks
            // from addCallback, such as the one installed in ChatDataBase.init.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // mDatabase is assigned and the invalidation tracker is set up before the user
            // callbacks run, so a callback's onOpen already sees a usable database with change
            // tracking in place.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Before migration steps run, full-text-search sync triggers are removed so those
            // steps can alter tables. onPostMigrate has nothing to restore.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks the five tables in declaration order against what the file actually holds and
            // returns a failure at the first mismatch, so the open fails with the Expected/Found
            // text. For example, a DBChatMsgEntity table without receiveTime reads back 19 columns
            // against the 20 expected here and fails.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity equals the column count, so the map is built without resizing.
                final HashMap<String, TableInfo.Column> _columnsDBChatMsgEntity = new HashMap<String, TableInfo.Column>(20);
                // Arguments are column name, SQL type, not-null flag, 1-based position in the
                // primary key (0 when the column is not part of it), default value, and origin.
                // _id is key position 1.
                _columnsDBChatMsgEntity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("stanzaId", new TableInfo.Column("stanzaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("loginJidName", new TableInfo.Column("loginJidName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("otherJidName", new TableInfo.Column("otherJidName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("senderNickName", new TableInfo.Column("senderNickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("senderJidName", new TableInfo.Column("senderJidName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("senderImageUrl", new TableInfo.Column("senderImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("alarmType", new TableInfo.Column("alarmType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("isShowTime", new TableInfo.Column("isShowTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("isReadRequest", new TableInfo.Column("isReadRequest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("isDestroryRequest", new TableInfo.Column("isDestroryRequest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("isDestrory", new TableInfo.Column("isDestrory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatMsgEntity.put("receiveTime", new TableInfo.Column("receiveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets because the entity declares no foreign keys or indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDBChatMsgEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDBChatMsgEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDBChatMsgEntity = new TableInfo("DBChatMsgEntity", _columnsDBChatMsgEntity, _foreignKeysDBChatMsgEntity, _indicesDBChatMsgEntity);
                // Reads the live column, key and index layout from SQLite. A table missing
                // entirely reads back with no columns, so it fails the comparison as well.
                final TableInfo _existingDBChatMsgEntity = TableInfo.read(_db, "DBChatMsgEntity");
                // Compares names, types, nullability and key positions. A table built by an older
                // schema fails here unless a migration has brought it up to date.
                if (!_infoDBChatMsgEntity.equals(_existingDBChatMsgEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "DBChatMsgEntity(com.rallavan.chat.database.entity.DBChatMsgEntity).\n"
                            + " Expected:\n" + _infoDBChatMsgEntity + "\n"
                            + " Found:\n" + _existingDBChatMsgEntity);
                }
                // Same check for DBChatTargetEntity: 10 columns with _id as the only key column.
                final HashMap<String, TableInfo.Column> _columnsDBChatTargetEntity = new HashMap<String, TableInfo.Column>(10);
                _columnsDBChatTargetEntity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatTargetEntity.put("loginJidName", new TableInfo.Column("loginJidName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatTargetEntity.put("jidName", new TableInfo.Column("jidName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatTargetEntity.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatTargetEntity.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatTargetEntity.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatTargetEntity.put("groupNick", new TableInfo.Column("groupNick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatTargetEntity.put("other", new TableInfo.Column("other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatTargetEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatTargetEntity.put("istop", new TableInfo.Column("istop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDBChatTargetEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDBChatTargetEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDBChatTargetEntity = new TableInfo("DBChatTargetEntity", _columnsDBChatTargetEntity, _foreignKeysDBChatTargetEntity, _indicesDBChatTargetEntity);
                final TableInfo _existingDBChatTargetEntity = TableInfo.read(_db, "DBChatTargetEntity");
                if (!_infoDBChatTargetEntity.equals(_existingDBChatTargetEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "DBChatTargetEntity(com.rallavan.chat.database.entity.DBChatTargetEntity).\n"
                            + " Expected:\n" + _infoDBChatTargetEntity + "\n"
                            + " Found:\n" + _existingDBChatTargetEntity);
                }
                // DBChatContactEntity: 5 columns. The text column otherJidName is the whole key
                // and is not null.
                final HashMap<String, TableInfo.Column> _columnsDBChatContactEntity = new HashMap<String, TableInfo.Column>(5);
                _columnsDBChatContactEntity.put("otherJidName", new TableInfo.Column("otherJidName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactEntity.put("otherNickName", new TableInfo.Column("otherNickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactEntity.put("iconImageUrl", new TableInfo.Column("iconImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactEntity.put("loginJidName", new TableInfo.Column("loginJidName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDBChatContactEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDBChatContactEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDBChatContactEntity = new TableInfo("DBChatContactEntity", _columnsDBChatContactEntity, _foreignKeysDBChatContactEntity, _indicesDBChatContactEntity);
                final TableInfo _existingDBChatContactEntity = TableInfo.read(_db, "DBChatContactEntity");
                if (!_infoDBChatContactEntity.equals(_existingDBChatContactEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "DBChatContactEntity(com.rallavan.chat.database.entity.DBChatContactEntity).\n"
                            + " Expected:\n" + _infoDBChatContactEntity + "\n"
                            + " Found:\n" + _existingDBChatContactEntity);
                }
                // DBChatContactHistoryEntity: 8 columns, keyed on otherJidName like the contact
                // table.
                final HashMap<String, TableInfo.Column> _columnsDBChatContactHistoryEntity = new HashMap<String, TableInfo.Column>(8);
                _columnsDBChatContactHistoryEntity.put("otherJidName", new TableInfo.Column("otherJidName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactHistoryEntity.put("otherNickName", new TableInfo.Column("otherNickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactHistoryEntity.put("iconImageUrl", new TableInfo.Column("iconImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactHistoryEntity.put("loginJidName", new TableInfo.Column("loginJidName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactHistoryEntity.put("contactStatus", new TableInfo.Column("contactStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactHistoryEntity.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactHistoryEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBChatContactHistoryEntity.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDBChatContactHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDBChatContactHistoryEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDBChatContactHistoryEntity = new TableInfo("DBChatContactHistoryEntity", _columnsDBChatContactHistoryEntity, _foreignKeysDBChatContactHistoryEntity, _indicesDBChatContactHistoryEntity);
                final TableInfo _existingDBChatContactHistoryEntity = TableInfo.read(_db, "DBChatContactHistoryEntity");
                if (!_infoDBChatContactHistoryEntity.equals(_existingDBChatContactHistoryEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "DBChatContactHistoryEntity(com.rallavan.chat.database.entity.DBChatContactHistoryEntity).\n"
                            + " Expected:\n" + _infoDBChatContactHistoryEntity + "\n"
                            + " Found:\n" + _existingDBChatContactHistoryEntity);
                }
                // ContactsEntity is the only table with a composite key.
                final HashMap<String, TableInfo.Column> _columnsContactsEntity = new HashMap<String, TableInfo.Column>(12);
                // userId and loginUserId carry key positions 1 and 2, matching the order in
                // PRIMARY KEY(`userId`, `loginUserId`).
                _columnsContactsEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("loginUserId", new TableInfo.Column("loginUserId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("face", new TableInfo.Column("face", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("imId", new TableInfo.Column("imId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("hasFriend", new TableInfo.Column("hasFriend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("lastMsg", new TableInfo.Column("lastMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("lastTime", new TableInfo.Column("lastTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContactsEntity.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactsEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContactsEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContactsEntity = new TableInfo("ContactsEntity", _columnsContactsEntity, _foreignKeysContactsEntity, _indicesContactsEntity);
                final TableInfo _existingContactsEntity = TableInfo.read(_db, "ContactsEntity");
                if (!_infoContactsEntity.equals(_existingContactsEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ContactsEntity(com.rallavan.chat.database.entity.ContactsEntity).\n"
                            + " Expected:\n" + _infoContactsEntity + "\n"
                            + " Found:\n" + _existingContactsEntity);
                }
                // Reached only when all five tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b9fdd895e99bf5dd7e2aea47cd81496f", "a69032c9c8bd44e07662beb6ec72d41b");
        // The helper opens the file named in the configuration, which is the name given to
        // Room.databaseBuilder, and sends its create, upgrade and open events to _openCallback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder configuration; the returned helper is what
        // RoomDatabase uses for every later read and write.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Watches writes to the five entity tables so that observable queries can be told to refresh.
     * The empty maps mean there are no full-text shadow tables and no views to map back to base
     * tables.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DBChatMsgEntity","DBChatTargetEntity","DBChatContactEntity","DBChatContactHistoryEntity","ContactsEntity");
    }

    /**
     * Removes every row from the five tables but keeps the tables and their schema.
     */
    @Override
    public void clearAllTables() {
        // Returns early when main-thread queries are allowed, and ChatDataBase.init turns them on,
        // so this call passes on any thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The five deletes commit together or not at all. DELETE leaves the AUTOINCREMENT
            // counters as they are, so new _id values continue past the old ones.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DBChatMsgEntity`");
            _db.execSQL("DELETE FROM `DBChatTargetEntity`");
            _db.execSQL("DELETE FROM `DBChatContactEntity`");
            _db.execSQL("DELETE FROM `DBChatContactHistoryEntity`");
            _db.execSQL("DELETE FROM `ContactsEntity`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction rolls back if setTransactionSuccessful was never reached. The WAL
            // checkpoint that follows runs either way and copies pending log pages into the main
            // file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When the caller holds an outer
            // transaction, inTransaction stays true and the file is left uncompacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked creation: the unlocked read serves every call after the first, and the second
     * null check inside the lock stops two racing threads from each building a DAO, so all callers
     * share one DBChatMsgDao_Impl.
     */
    @Override
    public DBChatMsgDao dbChatMsgDao() {
        if (_dBChatMsgDao != null) {
            return _dBChatMsgDao;
        } else {
            synchronized(this) {
                if(_dBChatMsgDao == null) {
                    _dBChatMsgDao = new DBChatMsgDao_Impl(this);
                }
                return _dBChatMsgDao;
            }
        }
    }

    /**
     * Same lazy, single-object pattern, caching DBChatTargetDao_Impl in _dBChatTargetDao.
     */
    @Override
    public DBChatTargetDao dbChatTargetDao() {
        if (_dBChatTargetDao != null) {
            return _dBChatTargetDao;
        } else {
            synchronized(this) {
                if(_dBChatTargetDao == null) {
                    _dBChatTargetDao = new DBChatTargetDao_Impl(this);
                }
                return _dBChatTargetDao;
            }
        }
    }

    /**
     * Same pattern for DBChatContactDao_Impl.
     */
    @Override
    public DBChatContactDao dbChatContactDao() {
        if (_dBChatContactDao != null) {
            return _dBChatContactDao;
        } else {
            synchronized(this) {
                if(_dBChatContactDao == null) {
                    _dBChatContactDao = new DBChatContactDao_Impl(this);
                }
                return _dBChatContactDao;
            }
        }
    }

    /**
     * Same pattern for DBChatContactHistoryDao_Impl.
     */
    @Override
    public DBChatContactHistoryDao dbChatContactHistoryDao() {
        if (_dBChatContactHistoryDao != null) {
            return _dBChatContactHistoryDao;
        } else {
            synchronized(this) {
                if(_dBChatContactHistoryDao == null) {
                    _dBChatContactHistoryDao = new DBChatContactHistoryDao_Impl(this);
                }
                return _dBChatContactHistoryDao;
            }
        }
    }

    /**
     * Same pattern for ContactsDao_Impl, cached in _contactsDao.
     */
    @Override
    public ContactsDao dbContactsDao() {
        if (_contactsDao != null) {
            return _contactsDao;
        } else {
            synchronized(this) {
                if(_contactsDao == null) {
                    _contactsDao = new ContactsDao_Impl(this);
                }
                return _contactsDao;
            }
        }
    }
}
