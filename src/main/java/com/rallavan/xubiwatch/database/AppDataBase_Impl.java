/*
 * Implements the app's Room database over SQLite. It builds the open helper that creates, drops
 * and checks seventeen entity tables, and registers those same tables with an InvalidationTracker.
 * It also offers a bulk wipe of their rows and hands out seventeen lazily built DAO objects.
 * Room's base class calls createOpenHelper and createInvalidationTracker while the database object
 * is set up. The helper's delegate then creates tables on a fresh file, validates the stored
 * schema after creation or migration, and records the opened handle in mDatabase. Each DAO gets
 * this instance, so all of them share one open helper, transaction state and tracker, and the
 * table names in create, drop, validate, clear and the tracker list must stay in step.
 */
package com.rallavan.xubiwatch.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rallavan.xubiwatch.database.dao.ArmBandCallBackDataDao;
import com.rallavan.xubiwatch.database.dao.ArmBandCallBackDataDao_Impl;
import com.rallavan.xubiwatch.database.dao.ArmBandCallBackStepDao;
import com.rallavan.xubiwatch.database.dao.ArmBandCallBackStepDao_Impl;
import com.rallavan.xubiwatch.database.dao.ArmBandLocalDataDao;
import com.rallavan.xubiwatch.database.dao.ArmBandLocalDataDao_Impl;
import com.rallavan.xubiwatch.database.dao.ArmBandLocalStepDao;
import com.rallavan.xubiwatch.database.dao.ArmBandLocalStepDao_Impl;
import com.rallavan.xubiwatch.database.dao.BannerDao;
import com.rallavan.xubiwatch.database.dao.BannerDao_Impl;
import com.rallavan.xubiwatch.database.dao.BloodOxygenCallBackDataDao;
import com.rallavan.xubiwatch.database.dao.BloodOxygenCallBackDataDao_Impl;
import com.rallavan.xubiwatch.database.dao.BloodOxygenLocalDataDao;
import com.rallavan.xubiwatch.database.dao.BloodOxygenLocalDataDao_Impl;
import com.rallavan.xubiwatch.database.dao.BloodPressureCallBackDataDao;
import com.rallavan.xubiwatch.database.dao.BloodPressureCallBackDataDao_Impl;
import com.rallavan.xubiwatch.database.dao.BloodPressureLocalDataDao;
import com.rallavan.xubiwatch.database.dao.BloodPressureLocalDataDao_Impl;
import com.rallavan.xubiwatch.database.dao.BloodSugarCallBackDataDao;
import com.rallavan.xubiwatch.database.dao.BloodSugarCallBackDataDao_Impl;
import com.rallavan.xubiwatch.database.dao.BloodSugarLocalDataDao;
import com.rallavan.xubiwatch.database.dao.BloodSugarLocalDataDao_Impl;
import com.rallavan.xubiwatch.database.dao.DeviceDao;
import com.rallavan.xubiwatch.database.dao.DeviceDao_Impl;
import com.rallavan.xubiwatch.database.dao.HealthTipDao;
import com.rallavan.xubiwatch.database.dao.HealthTipDao_Impl;
import com.rallavan.xubiwatch.database.dao.ReadFileDataDao;
import com.rallavan.xubiwatch.database.dao.ReadFileDataDao_Impl;
import com.rallavan.xubiwatch.database.dao.ReadFileIdDao;
import com.rallavan.xubiwatch.database.dao.ReadFileIdDao_Impl;
import com.rallavan.xubiwatch.database.dao.ReadFinishFileDao;
import com.rallavan.xubiwatch.database.dao.ReadFinishFileDao_Impl;
import com.rallavan.xubiwatch.database.dao.SleepDao;
import com.rallavan.xubiwatch.database.dao.SleepDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Final subclass that fills in AppDataBase's abstract DAO getters and Room's lifecycle hooks. Its
 * only state of its own is the cached DAO references below; the open database handle lives in the
 * inherited mDatabase field, which onOpen assigns.
 */
@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Cached DAO, null until deviceDao() first runs. It is volatile so that a thread reading it
   * outside the lock in the getter sees a fully constructed object published by another thread,
   * not a half-initialised one.
   */
  private volatile DeviceDao _deviceDao;

  /**
   * Set once by bannerDao() under the instance lock; it uses the same volatile publication rule as
   * _deviceDao.
   */
  private volatile BannerDao _bannerDao;

  /**
   * Filled lazily by healthTipDao(); it stays null if that getter is never called, so no DAO
   * object is built for unused tables.
   */
  private volatile HealthTipDao _healthTipDao;

  /**
   * Lazily created by readFileDataDao(); once non-null it is never reassigned, so every caller
   * shares one instance.
   */
  private volatile ReadFileDataDao _readFileDataDao;

  /**
   * Lazily created by readFileIdDao() using the double-checked pattern described at deviceDao().
   */
  private volatile ReadFileIdDao _readFileIdDao;

  /**
   * Lazily created by readFinishFileDao(); after the first call it is read without locking.
   */
  private volatile ReadFinishFileDao _readFinishFileDao;

  /**
   * Holder for the instance built by armBandLocalDataDao(); volatile for safe publication across
   * threads.
   */
  private volatile ArmBandLocalDataDao _armBandLocalDataDao;

  /**
   * Holder for the instance built by armBandCallBackDataDao(); it is null until first requested.
   */
  private volatile ArmBandCallBackDataDao _armBandCallBackDataDao;

  /**
   * Set on the first call to armBandLocalStepDao() and reused afterwards.
   */
  private volatile ArmBandLocalStepDao _armBandLocalStepDao;

  /**
   * Set on the first call to armBandCallBackStepDao() and reused afterwards.
   */
  private volatile ArmBandCallBackStepDao _armBandCallBackStepDao;

  /**
   * Cached instance for bloodPressureLocalDataDao(); it is guarded by the same lock on this object
   * as every other getter.
   */
  private volatile BloodPressureLocalDataDao _bloodPressureLocalDataDao;

  /**
   * Cached instance for bloodPressureCallBackDataDao(); it is written only inside the synchronized
   * block.
   */
  private volatile BloodPressureCallBackDataDao _bloodPressureCallBackDataDao;

  /**
   * Cached instance for bloodSugarLocalDataDao(); once set, it is shared by all threads.
   */
  private volatile BloodSugarLocalDataDao _bloodSugarLocalDataDao;

  /**
   * Cached instance for bloodSugarCallBackDataDao(); it is built on demand.
   */
  private volatile BloodSugarCallBackDataDao _bloodSugarCallBackDataDao;

  /**
   * Cached instance for bloodOxygenLocalDataDao(); it is built on demand.
   */
  private volatile BloodOxygenLocalDataDao _bloodOxygenLocalDataDao;

  /**
   * Cached instance for bloodOxygenCallBackDataDao(); it is built on demand.
   */
  private volatile BloodOxygenCallBackDataDao _bloodOxygenCallBackDataDao;

  /**
   * Cached instance for sleepDao(), the last of the seventeen lazily built DAOs.
   */
  private volatile SleepDao _sleepDao;

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for every connection. A RoomOpenHelper
   * callback wraps the delegate below, which decides what runs on create, upgrade, open and
   * validation. The factory from the configuration then turns context, name and callback into the
   * helper. Nothing is opened in this method; the delegate methods fire only when a readable or
   * writable database is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the version given to the delegate with the file's stored version to
    // choose between creating, migrating or rebuilding. Raising it needs a matching migration or a
    // destructive fallback in the configuration, or opening fails. The two strings after the
    // delegate are the identity hash and legacy hash that RoomOpenHelper checks against
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(29) {
      // Runs when the file has no schema yet, and again right after dropAllTables in a destructive
      // migration. Every statement uses IF NOT EXISTS, so a repeated call leaves existing tables
      // and their rows untouched rather than failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed on the integer type column, so the table holds at most one device row per type
        // value. A second device saved with the same type collides with the key, and the DAO's
        // conflict strategy decides whether it replaces or fails. Both type and status are NOT
        // NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceModel` (`type` INTEGER NOT NULL, `id` TEXT, `mac` TEXT, `name` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`type`))");
        // Banners are keyed by an integer id. Every integer column here, including position, is
        // NOT NULL, so each insert must supply a value for it; img and linkValue may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BannerModel` (`id` INTEGER NOT NULL, `bannerType` INTEGER NOT NULL, `img` TEXT, `linkType` INTEGER NOT NULL, `linkValue` TEXT, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by a TEXT id that is declared NOT NULL, because SQLite otherwise lets non-integer
        // primary key columns hold NULL. The four count columns are NOT NULL integers. The
        // remaining twenty-one columns besides id are nullable TEXT, including the time fields, so
        // ordering by them compares strings, not dates.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HealthTipModel` (`id` TEXT NOT NULL, `tipsTitle` TEXT, `tipsText` TEXT, `tipsCover` TEXT, `tipsAbstract` TEXT, `tipsTopic` TEXT, `tipsTopicName` TEXT, `commentCnt` INTEGER NOT NULL, `visitCnt` INTEGER NOT NULL, `likeCnt` INTEGER NOT NULL, `collectCnt` INTEGER NOT NULL, `checked` TEXT, `deleted` TEXT, `recommend` TEXT, `commented` TEXT, `originaled` TEXT, `originalLink` TEXT, `lastLikeTime` TEXT, `createTime` TEXT, `updateTime` TEXT, `releaseTime` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        // Composite key of fileId plus packageNum gives one row per package of a file, and storing
        // the same package number twice for one file hits the key. packageNum is TEXT, so sorting
        // by it is lexical: "10" sorts before "9" unless the values are padded.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadFileDataModel` (`fileId` TEXT NOT NULL, `packageNum` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`fileId`, `packageNum`))");
        // One row per integer fileTime, with a nullable text id. Two files recorded with the same
        // fileTime value cannot both be kept.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadFileIdModel` (`fileTime` INTEGER NOT NULL, `id` TEXT, PRIMARY KEY(`fileTime`))");
        // Keyed by fileId alone, so each file has a single completion row. Unlike in
        // ReadFileDataModel, packageNum is nullable here and not part of the key; isFinish is a
        // NOT NULL integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadFinishFileModel` (`fileId` TEXT NOT NULL, `packageNum` TEXT, `isFinish` INTEGER NOT NULL, PRIMARY KEY(`fileId`))");
        // _id uses AUTOINCREMENT, so SQLite hands out ever-rising ids and never reuses one after
        // deletes. No other column is unique, so the schema does not stop the same reading being
        // stored twice with equal createTime and mac. temperature is REAL, while the other
        // measurements are integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArmBandLocalDataModel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` TEXT, `userId` TEXT, `mac` TEXT, `diastolic` INTEGER NOT NULL, `systolic` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `bloodOxygen` INTEGER NOT NULL, `temperature` REAL NOT NULL, `battery` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `realId` TEXT, `wearFlag` INTEGER NOT NULL)");
        // Same measurement columns as the local armband table, plus deviceType, four per-measure
        // integer flags, a text warningFlag and an integer warningId. The column order differs
        // from the local table because deviceType comes fourth, so copying rows between the two
        // must name columns rather than rely on position.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArmBandCallBackDataModel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` TEXT, `userId` TEXT, `mac` TEXT, `deviceType` INTEGER NOT NULL, `diastolic` INTEGER NOT NULL, `systolic` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `bloodOxygen` INTEGER NOT NULL, `temperature` REAL NOT NULL, `battery` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `realId` TEXT, `wearFlag` INTEGER NOT NULL, `bloodPressureFlag` INTEGER NOT NULL, `heartRateFlag` INTEGER NOT NULL, `temperatureFlag` INTEGER NOT NULL, `bloodOxygenFlag` INTEGER NOT NULL, `warningFlag` TEXT, `warningId` INTEGER NOT NULL)");
        // Keyed by createTime text, so there is one step row per distinct createTime string. The
        // key compares exact strings, so two different formats of the same moment count as
        // separate rows. step is a NOT NULL integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArmBandLocalStepModel` (`createTime` TEXT NOT NULL, `userId` TEXT, `mac` TEXT, `step` INTEGER NOT NULL, PRIMARY KEY(`createTime`))");
        // The step rows received back get their own AUTOINCREMENT id instead of the createTime key
        // that the local step table uses, so several rows may share one createTime here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArmBandCallBackStepModel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` TEXT, `userId` TEXT, `mac` TEXT, `step` INTEGER NOT NULL, `stepFlag` INTEGER NOT NULL, `warningFlag` TEXT, `warningId` INTEGER NOT NULL)");
        // The HeartAnomaly column is spelled with a capital H, and the validation map below uses
        // the same spelling. The name read back from the file must match the map key exactly, so
        // renaming one without the other breaks validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodPressureLocalDataModel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` TEXT, `userId` TEXT, `mac` TEXT, `diastolic` INTEGER NOT NULL, `systolic` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `HeartAnomaly` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `realId` TEXT, `about` TEXT)");
        // Here bloodPressureFlag and heartRateFlag are INTEGER NOT NULL, whereas the blood oxygen
        // table stores its flags as nullable TEXT. Code sharing flag handling across tables must
        // treat the two types differently.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodPressureCallBackDataModel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` TEXT, `userId` TEXT, `mac` TEXT, `deviceType` INTEGER NOT NULL, `diastolic` INTEGER NOT NULL, `systolic` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `HeartAnomaly` INTEGER NOT NULL, `bloodPressureFlag` INTEGER NOT NULL, `heartRateFlag` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `realId` TEXT, `warningFlag` TEXT, `warningId` INTEGER NOT NULL, `about` TEXT)");
        // Keyed by createTime text, so each reading time holds one row. glucose is TEXT here but a
        // REAL NOT NULL in the callback table, so moving a value between them needs a conversion.
        // HI, Lo and uaResult may not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodSugarLocalDataModel` (`createTime` TEXT NOT NULL, `userId` TEXT, `mac` TEXT, `deviceType` INTEGER NOT NULL, `glucoseState` TEXT, `HI` INTEGER NOT NULL, `Lo` INTEGER NOT NULL, `uaResult` REAL NOT NULL, `glucose` TEXT, `valueChol` TEXT, `valueTrig` TEXT, `valueHdlChol` TEXT, `valueCalcLdl` TEXT, `valueTcHdl` TEXT, `ldlcHdlc` TEXT, `nonHdlc` TEXT, `cardioCbekUnit` TEXT, `glucoseUnit` TEXT, `uaResultUnit` TEXT, PRIMARY KEY(`createTime`))");
        // AUTOINCREMENT id with glucose stored as REAL NOT NULL, so a missing glucose value cannot
        // be written as NULL and must be given some number. The seven flag columns, warningFlag
        // included, are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodSugarCallBackDataModel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` TEXT, `userId` TEXT, `mac` TEXT, `deviceType` INTEGER NOT NULL, `HI` INTEGER NOT NULL, `Lo` INTEGER NOT NULL, `glucose` REAL NOT NULL, `uaResult` REAL NOT NULL, `valueChol` TEXT, `valueTrig` TEXT, `valueHdlChol` TEXT, `valueCalcLdl` TEXT, `valueTcHdl` TEXT, `ldlcHdlc` TEXT, `nonHdlc` TEXT, `cardioCbekUnit` TEXT, `glucoseState` TEXT, `glucoseFlag` TEXT, `uaFlag` TEXT, `cholFlag` TEXT, `trigFlag` TEXT, `hdlCholFlag` TEXT, `calcLdlFlag` TEXT, `warningFlag` TEXT, `warningId` INTEGER NOT NULL)");
        // packageNum is an INTEGER here, unlike the TEXT packageNum in ReadFileDataModel, so
        // numeric ordering works in this table. pi is a NOT NULL REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodOxygenLocalDataModel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` TEXT, `userId` TEXT, `mac` TEXT, `heartRate` INTEGER NOT NULL, `bloodOxygen` INTEGER NOT NULL, `pi` REAL NOT NULL, `packageNum` INTEGER NOT NULL)");
        // Mirrors the local blood oxygen table, adding deviceType, three nullable text flags,
        // warningFlag and a NOT NULL warningId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodOxygenCallBackDataModel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` TEXT, `userId` TEXT, `mac` TEXT, `deviceType` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `bloodOxygen` INTEGER NOT NULL, `pi` REAL NOT NULL, `bloodOxygenFlag` TEXT, `heartRateFlag` TEXT, `piFlag` TEXT, `warningFlag` TEXT, `warningId` INTEGER NOT NULL)");
        // Sleep and wake times are nullable TEXT, so the schema enforces no format on them.
        // sleepFlag and sedentaryTimes are NOT NULL integers, and _id rises under AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SleepModel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` TEXT, `userId` TEXT, `mac` TEXT, `deepSleepTime` TEXT, `lightSleepTime` TEXT, `sleepFlag` INTEGER NOT NULL, `wakeTime` TEXT, `sedentaryTimes` INTEGER NOT NULL)");
        // Room's own bookkeeping table. It is absent from the drop list, the clear list and the
        // tracker, so it survives clearAllTables and is never observed as a data change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row however often this runs. The
        // stored hash must equal the first string passed to RoomOpenHelper, otherwise the next
        // open reports that the schema changed without a version change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '644ad24da1f74bd01a0210c98f068ca8')");
      }

      // RoomOpenHelper calls this for a destructive migration, just before createAllTables
      // rebuilds the schema. All rows in the seventeen entity tables are lost. Registered
      // callbacks are then told through onDestructiveMigration so that app code can react to the
      // data loss.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DeviceModel`");
        _db.execSQL("DROP TABLE IF EXISTS `BannerModel`");
        _db.execSQL("DROP TABLE IF EXISTS `HealthTipModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadFileDataModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadFileIdModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadFinishFileModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ArmBandLocalDataModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ArmBandCallBackDataModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ArmBandLocalStepModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ArmBandCallBackStepModel`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodPressureLocalDataModel`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodPressureCallBackDataModel`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodSugarLocalDataModel`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodSugarCallBackDataModel`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodOxygenLocalDataModel`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodOxygenCallBackDataModel`");
        _db.execSQL("DROP TABLE IF EXISTS `SleepModel`");
        // mCallbacks is null when the builder registered none, hence the guard. The indexed loop
        // caches the size and visits callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once on a brand-new file after createAllTables and a successful validation. It only
      // forwards to callbacks and inserts no seed rows of its own.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after any creation, migration and validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker is initialised because the tracker sets up its
        // change-tracking table and triggers on this same connection. User callbacks run last, so
        // they see a fully ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, Room's FTS content-sync triggers are removed so migration SQL can
      // change tables freely. createAllTables builds no virtual tables, so there are none here to
      // drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Called after creation and after migrations. For each table it builds the expected
      // TableInfo and compares it with what TableInfo.read finds in the file. It returns on the
      // first mismatch, so a failure names only the earliest bad table in this order and later
      // tables are not checked.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, notNull, primary key position (0 means not in
        // the key, 1 is the first key column), default value (none here) and origin. The map
        // capacity equals the column count, five, with type as key position 1.
        final HashMap<String, TableInfo.Column> _columnsDeviceModel = new HashMap<String, TableInfo.Column>(5);
        _columnsDeviceModel.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModel.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModel.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean no foreign keys and no indices are expected. TableInfo.equals compares
        // foreign keys too, so a migration that adds one without declaring it here fails
        // validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceModel = new TableInfo("DeviceModel", _columnsDeviceModel, _foreignKeysDeviceModel, _indicesDeviceModel);
        final TableInfo _existingDeviceModel = TableInfo.read(_db, "DeviceModel");
        if (! _infoDeviceModel.equals(_existingDeviceModel)) {
          // RoomOpenHelper turns an invalid result into an exception carrying this text. The
          // database then refuses to open instead of running queries against a mismatched schema,
          // and the Expected and Found dumps show which column differs.
          return new RoomOpenHelper.ValidationResult(false, "DeviceModel(com.rallavan.xubiwatch.database.model.DeviceModel).\n"
                  + " Expected:\n" + _infoDeviceModel + "\n"
                  + " Found:\n" + _existingDeviceModel);
        }
        // The banner check expects six columns keyed by integer id. Changing bannerType, linkType
        // or position to nullable in a migration would flip notNull and fail here even though the
        // data is unchanged.
        final HashMap<String, TableInfo.Column> _columnsBannerModel = new HashMap<String, TableInfo.Column>(6);
        _columnsBannerModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerModel.put("bannerType", new TableInfo.Column("bannerType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerModel.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerModel.put("linkType", new TableInfo.Column("linkType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerModel.put("linkValue", new TableInfo.Column("linkValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerModel.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerModel = new TableInfo("BannerModel", _columnsBannerModel, _foreignKeysBannerModel, _indicesBannerModel);
        final TableInfo _existingBannerModel = TableInfo.read(_db, "BannerModel");
        if (! _infoBannerModel.equals(_existingBannerModel)) {
          return new RoomOpenHelper.ValidationResult(false, "BannerModel(com.rallavan.xubiwatch.database.model.BannerModel).\n"
                  + " Expected:\n" + _infoBannerModel + "\n"
                  + " Found:\n" + _existingBannerModel);
        }
        // The health tip check expects twenty-two columns with a TEXT id key marked notNull. Its
        // counts are notNull integers and the rest are nullable text, so both type and nullability
        // of each must match the create statement.
        final HashMap<String, TableInfo.Column> _columnsHealthTipModel = new HashMap<String, TableInfo.Column>(22);
        _columnsHealthTipModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("tipsTitle", new TableInfo.Column("tipsTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("tipsText", new TableInfo.Column("tipsText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("tipsCover", new TableInfo.Column("tipsCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("tipsAbstract", new TableInfo.Column("tipsAbstract", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("tipsTopic", new TableInfo.Column("tipsTopic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("tipsTopicName", new TableInfo.Column("tipsTopicName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("commentCnt", new TableInfo.Column("commentCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("visitCnt", new TableInfo.Column("visitCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("likeCnt", new TableInfo.Column("likeCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("collectCnt", new TableInfo.Column("collectCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("checked", new TableInfo.Column("checked", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("deleted", new TableInfo.Column("deleted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("recommend", new TableInfo.Column("recommend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("commented", new TableInfo.Column("commented", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("originaled", new TableInfo.Column("originaled", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("originalLink", new TableInfo.Column("originalLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("lastLikeTime", new TableInfo.Column("lastLikeTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("releaseTime", new TableInfo.Column("releaseTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthTipModel.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHealthTipModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHealthTipModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHealthTipModel = new TableInfo("HealthTipModel", _columnsHealthTipModel, _foreignKeysHealthTipModel, _indicesHealthTipModel);
        final TableInfo _existingHealthTipModel = TableInfo.read(_db, "HealthTipModel");
        if (! _infoHealthTipModel.equals(_existingHealthTipModel)) {
          return new RoomOpenHelper.ValidationResult(false, "HealthTipModel(com.rallavan.xubiwatch.database.model.HealthTipModel).\n"
                  + " Expected:\n" + _infoHealthTipModel + "\n"
                  + " Found:\n" + _existingHealthTipModel);
        }
        // Two key columns are expected: fileId at position 1 and packageNum at position 2.
        // Swapping their order in a migration's CREATE statement changes the positions and fails
        // the check, even though the key covers the same columns.
        final HashMap<String, TableInfo.Column> _columnsReadFileDataModel = new HashMap<String, TableInfo.Column>(3);
        _columnsReadFileDataModel.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadFileDataModel.put("packageNum", new TableInfo.Column("packageNum", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadFileDataModel.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadFileDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadFileDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadFileDataModel = new TableInfo("ReadFileDataModel", _columnsReadFileDataModel, _foreignKeysReadFileDataModel, _indicesReadFileDataModel);
        final TableInfo _existingReadFileDataModel = TableInfo.read(_db, "ReadFileDataModel");
        if (! _infoReadFileDataModel.equals(_existingReadFileDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ReadFileDataModel(com.rallavan.xubiwatch.database.model.ReadFileDataModel).\n"
                  + " Expected:\n" + _infoReadFileDataModel + "\n"
                  + " Found:\n" + _existingReadFileDataModel);
        }
        // Expects fileTime as the sole integer key and id as nullable text.
        final HashMap<String, TableInfo.Column> _columnsReadFileIdModel = new HashMap<String, TableInfo.Column>(2);
        _columnsReadFileIdModel.put("fileTime", new TableInfo.Column("fileTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadFileIdModel.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadFileIdModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadFileIdModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadFileIdModel = new TableInfo("ReadFileIdModel", _columnsReadFileIdModel, _foreignKeysReadFileIdModel, _indicesReadFileIdModel);
        final TableInfo _existingReadFileIdModel = TableInfo.read(_db, "ReadFileIdModel");
        if (! _infoReadFileIdModel.equals(_existingReadFileIdModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ReadFileIdModel(com.rallavan.xubiwatch.database.model.ReadFileIdModel).\n"
                  + " Expected:\n" + _infoReadFileIdModel + "\n"
                  + " Found:\n" + _existingReadFileIdModel);
        }
        // Expects fileId as the only key column. packageNum must be nullable text here, in
        // contrast with the table above, where it is part of the key.
        final HashMap<String, TableInfo.Column> _columnsReadFinishFileModel = new HashMap<String, TableInfo.Column>(3);
        _columnsReadFinishFileModel.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadFinishFileModel.put("packageNum", new TableInfo.Column("packageNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadFinishFileModel.put("isFinish", new TableInfo.Column("isFinish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadFinishFileModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadFinishFileModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadFinishFileModel = new TableInfo("ReadFinishFileModel", _columnsReadFinishFileModel, _foreignKeysReadFinishFileModel, _indicesReadFinishFileModel);
        final TableInfo _existingReadFinishFileModel = TableInfo.read(_db, "ReadFinishFileModel");
        if (! _infoReadFinishFileModel.equals(_existingReadFinishFileModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ReadFinishFileModel(com.rallavan.xubiwatch.database.model.ReadFinishFileModel).\n"
                  + " Expected:\n" + _infoReadFinishFileModel + "\n"
                  + " Found:\n" + _existingReadFinishFileModel);
        }
        // Thirteen columns are expected for the local armband readings, with _id at key position
        // 1. The AUTOINCREMENT keyword itself is not part of the comparison, only type,
        // nullability and key position.
        final HashMap<String, TableInfo.Column> _columnsArmBandLocalDataModel = new HashMap<String, TableInfo.Column>(13);
        _columnsArmBandLocalDataModel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("diastolic", new TableInfo.Column("diastolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("systolic", new TableInfo.Column("systolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("bloodOxygen", new TableInfo.Column("bloodOxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // temperature must be REAL and notNull. A migration that recreated it as INTEGER or as
        // nullable fails validation, even with identical stored values.
        _columnsArmBandLocalDataModel.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("battery", new TableInfo.Column("battery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("realId", new TableInfo.Column("realId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalDataModel.put("wearFlag", new TableInfo.Column("wearFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArmBandLocalDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArmBandLocalDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArmBandLocalDataModel = new TableInfo("ArmBandLocalDataModel", _columnsArmBandLocalDataModel, _foreignKeysArmBandLocalDataModel, _indicesArmBandLocalDataModel);
        final TableInfo _existingArmBandLocalDataModel = TableInfo.read(_db, "ArmBandLocalDataModel");
        if (! _infoArmBandLocalDataModel.equals(_existingArmBandLocalDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ArmBandLocalDataModel(com.rallavan.xubiwatch.database.model.ArmBandLocalDataModel).\n"
                  + " Expected:\n" + _infoArmBandLocalDataModel + "\n"
                  + " Found:\n" + _existingArmBandLocalDataModel);
        }
        // Twenty columns for the armband callback table. The four per-measure flags are notNull
        // integers, while warningFlag is nullable text, matching the create statement.
        final HashMap<String, TableInfo.Column> _columnsArmBandCallBackDataModel = new HashMap<String, TableInfo.Column>(20);
        _columnsArmBandCallBackDataModel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("diastolic", new TableInfo.Column("diastolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("systolic", new TableInfo.Column("systolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("bloodOxygen", new TableInfo.Column("bloodOxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("battery", new TableInfo.Column("battery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("realId", new TableInfo.Column("realId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("wearFlag", new TableInfo.Column("wearFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("bloodPressureFlag", new TableInfo.Column("bloodPressureFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("heartRateFlag", new TableInfo.Column("heartRateFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("temperatureFlag", new TableInfo.Column("temperatureFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("bloodOxygenFlag", new TableInfo.Column("bloodOxygenFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("warningFlag", new TableInfo.Column("warningFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackDataModel.put("warningId", new TableInfo.Column("warningId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArmBandCallBackDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArmBandCallBackDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArmBandCallBackDataModel = new TableInfo("ArmBandCallBackDataModel", _columnsArmBandCallBackDataModel, _foreignKeysArmBandCallBackDataModel, _indicesArmBandCallBackDataModel);
        final TableInfo _existingArmBandCallBackDataModel = TableInfo.read(_db, "ArmBandCallBackDataModel");
        if (! _infoArmBandCallBackDataModel.equals(_existingArmBandCallBackDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ArmBandCallBackDataModel(com.rallavan.xubiwatch.database.model.ArmBandCallBackDataModel).\n"
                  + " Expected:\n" + _infoArmBandCallBackDataModel + "\n"
                  + " Found:\n" + _existingArmBandCallBackDataModel);
        }
        // The step table is keyed on text createTime with no separate id.
        final HashMap<String, TableInfo.Column> _columnsArmBandLocalStepModel = new HashMap<String, TableInfo.Column>(4);
        // notNull is true for this text key because the create statement declares it NOT NULL.
        // Without that clause the file would report the column as nullable, and the two would
        // disagree.
        _columnsArmBandLocalStepModel.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalStepModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalStepModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandLocalStepModel.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArmBandLocalStepModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArmBandLocalStepModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArmBandLocalStepModel = new TableInfo("ArmBandLocalStepModel", _columnsArmBandLocalStepModel, _foreignKeysArmBandLocalStepModel, _indicesArmBandLocalStepModel);
        final TableInfo _existingArmBandLocalStepModel = TableInfo.read(_db, "ArmBandLocalStepModel");
        if (! _infoArmBandLocalStepModel.equals(_existingArmBandLocalStepModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ArmBandLocalStepModel(com.rallavan.xubiwatch.database.model.ArmBandLocalStepModel).\n"
                  + " Expected:\n" + _infoArmBandLocalStepModel + "\n"
                  + " Found:\n" + _existingArmBandLocalStepModel);
        }
        // Eight columns for callback step rows, with an integer _id key and step and stepFlag
        // required.
        final HashMap<String, TableInfo.Column> _columnsArmBandCallBackStepModel = new HashMap<String, TableInfo.Column>(8);
        _columnsArmBandCallBackStepModel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackStepModel.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackStepModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackStepModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackStepModel.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackStepModel.put("stepFlag", new TableInfo.Column("stepFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackStepModel.put("warningFlag", new TableInfo.Column("warningFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmBandCallBackStepModel.put("warningId", new TableInfo.Column("warningId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArmBandCallBackStepModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArmBandCallBackStepModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArmBandCallBackStepModel = new TableInfo("ArmBandCallBackStepModel", _columnsArmBandCallBackStepModel, _foreignKeysArmBandCallBackStepModel, _indicesArmBandCallBackStepModel);
        final TableInfo _existingArmBandCallBackStepModel = TableInfo.read(_db, "ArmBandCallBackStepModel");
        if (! _infoArmBandCallBackStepModel.equals(_existingArmBandCallBackStepModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ArmBandCallBackStepModel(com.rallavan.xubiwatch.database.model.ArmBandCallBackStepModel).\n"
                  + " Expected:\n" + _infoArmBandCallBackStepModel + "\n"
                  + " Found:\n" + _existingArmBandCallBackStepModel);
        }
        // Eleven columns for local blood pressure rows. HeartAnomaly is required, and about is
        // optional text.
        final HashMap<String, TableInfo.Column> _columnsBloodPressureLocalDataModel = new HashMap<String, TableInfo.Column>(11);
        _columnsBloodPressureLocalDataModel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureLocalDataModel.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureLocalDataModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureLocalDataModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureLocalDataModel.put("diastolic", new TableInfo.Column("diastolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureLocalDataModel.put("systolic", new TableInfo.Column("systolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureLocalDataModel.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This map key and the column name must match the create statement character for
        // character, capital H included.
        _columnsBloodPressureLocalDataModel.put("HeartAnomaly", new TableInfo.Column("HeartAnomaly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureLocalDataModel.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureLocalDataModel.put("realId", new TableInfo.Column("realId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureLocalDataModel.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodPressureLocalDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodPressureLocalDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodPressureLocalDataModel = new TableInfo("BloodPressureLocalDataModel", _columnsBloodPressureLocalDataModel, _foreignKeysBloodPressureLocalDataModel, _indicesBloodPressureLocalDataModel);
        final TableInfo _existingBloodPressureLocalDataModel = TableInfo.read(_db, "BloodPressureLocalDataModel");
        if (! _infoBloodPressureLocalDataModel.equals(_existingBloodPressureLocalDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodPressureLocalDataModel(com.rallavan.xubiwatch.database.model.BloodPressureLocalDataModel).\n"
                  + " Expected:\n" + _infoBloodPressureLocalDataModel + "\n"
                  + " Found:\n" + _existingBloodPressureLocalDataModel);
        }
        // Sixteen columns for blood pressure callback rows. Here the pressure and heart-rate flags
        // are integers, which must stay consistent with the INTEGER NOT NULL declarations above.
        final HashMap<String, TableInfo.Column> _columnsBloodPressureCallBackDataModel = new HashMap<String, TableInfo.Column>(16);
        _columnsBloodPressureCallBackDataModel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("diastolic", new TableInfo.Column("diastolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("systolic", new TableInfo.Column("systolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("HeartAnomaly", new TableInfo.Column("HeartAnomaly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("bloodPressureFlag", new TableInfo.Column("bloodPressureFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("heartRateFlag", new TableInfo.Column("heartRateFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("realId", new TableInfo.Column("realId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("warningFlag", new TableInfo.Column("warningFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("warningId", new TableInfo.Column("warningId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureCallBackDataModel.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodPressureCallBackDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodPressureCallBackDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodPressureCallBackDataModel = new TableInfo("BloodPressureCallBackDataModel", _columnsBloodPressureCallBackDataModel, _foreignKeysBloodPressureCallBackDataModel, _indicesBloodPressureCallBackDataModel);
        final TableInfo _existingBloodPressureCallBackDataModel = TableInfo.read(_db, "BloodPressureCallBackDataModel");
        if (! _infoBloodPressureCallBackDataModel.equals(_existingBloodPressureCallBackDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodPressureCallBackDataModel(com.rallavan.xubiwatch.database.model.BloodPressureCallBackDataModel).\n"
                  + " Expected:\n" + _infoBloodPressureCallBackDataModel + "\n"
                  + " Found:\n" + _existingBloodPressureCallBackDataModel);
        }
        // Nineteen columns, keyed by text createTime with notNull true. glucose is expected as
        // nullable TEXT in this table.
        final HashMap<String, TableInfo.Column> _columnsBloodSugarLocalDataModel = new HashMap<String, TableInfo.Column>(19);
        _columnsBloodSugarLocalDataModel.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("glucoseState", new TableInfo.Column("glucoseState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("HI", new TableInfo.Column("HI", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("Lo", new TableInfo.Column("Lo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("uaResult", new TableInfo.Column("uaResult", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("glucose", new TableInfo.Column("glucose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("valueChol", new TableInfo.Column("valueChol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("valueTrig", new TableInfo.Column("valueTrig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("valueHdlChol", new TableInfo.Column("valueHdlChol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("valueCalcLdl", new TableInfo.Column("valueCalcLdl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("valueTcHdl", new TableInfo.Column("valueTcHdl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("ldlcHdlc", new TableInfo.Column("ldlcHdlc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("nonHdlc", new TableInfo.Column("nonHdlc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("cardioCbekUnit", new TableInfo.Column("cardioCbekUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("glucoseUnit", new TableInfo.Column("glucoseUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarLocalDataModel.put("uaResultUnit", new TableInfo.Column("uaResultUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodSugarLocalDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodSugarLocalDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodSugarLocalDataModel = new TableInfo("BloodSugarLocalDataModel", _columnsBloodSugarLocalDataModel, _foreignKeysBloodSugarLocalDataModel, _indicesBloodSugarLocalDataModel);
        final TableInfo _existingBloodSugarLocalDataModel = TableInfo.read(_db, "BloodSugarLocalDataModel");
        if (! _infoBloodSugarLocalDataModel.equals(_existingBloodSugarLocalDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodSugarLocalDataModel(com.rallavan.xubiwatch.database.model.BloodSugarLocalDataModel).\n"
                  + " Expected:\n" + _infoBloodSugarLocalDataModel + "\n"
                  + " Found:\n" + _existingBloodSugarLocalDataModel);
        }
        // Twenty-six columns for blood sugar callback rows, the widest table here. Every flag is
        // nullable text, while the numeric readings are required.
        final HashMap<String, TableInfo.Column> _columnsBloodSugarCallBackDataModel = new HashMap<String, TableInfo.Column>(26);
        _columnsBloodSugarCallBackDataModel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("HI", new TableInfo.Column("HI", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("Lo", new TableInfo.Column("Lo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // glucose must be a REAL and notNull here, unlike the TEXT glucose of the local table, so
        // the two tables' validation maps are not interchangeable.
        _columnsBloodSugarCallBackDataModel.put("glucose", new TableInfo.Column("glucose", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("uaResult", new TableInfo.Column("uaResult", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("valueChol", new TableInfo.Column("valueChol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("valueTrig", new TableInfo.Column("valueTrig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("valueHdlChol", new TableInfo.Column("valueHdlChol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("valueCalcLdl", new TableInfo.Column("valueCalcLdl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("valueTcHdl", new TableInfo.Column("valueTcHdl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("ldlcHdlc", new TableInfo.Column("ldlcHdlc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("nonHdlc", new TableInfo.Column("nonHdlc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("cardioCbekUnit", new TableInfo.Column("cardioCbekUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("glucoseState", new TableInfo.Column("glucoseState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("glucoseFlag", new TableInfo.Column("glucoseFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("uaFlag", new TableInfo.Column("uaFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("cholFlag", new TableInfo.Column("cholFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("trigFlag", new TableInfo.Column("trigFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("hdlCholFlag", new TableInfo.Column("hdlCholFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("calcLdlFlag", new TableInfo.Column("calcLdlFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("warningFlag", new TableInfo.Column("warningFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodSugarCallBackDataModel.put("warningId", new TableInfo.Column("warningId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodSugarCallBackDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodSugarCallBackDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodSugarCallBackDataModel = new TableInfo("BloodSugarCallBackDataModel", _columnsBloodSugarCallBackDataModel, _foreignKeysBloodSugarCallBackDataModel, _indicesBloodSugarCallBackDataModel);
        final TableInfo _existingBloodSugarCallBackDataModel = TableInfo.read(_db, "BloodSugarCallBackDataModel");
        if (! _infoBloodSugarCallBackDataModel.equals(_existingBloodSugarCallBackDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodSugarCallBackDataModel(com.rallavan.xubiwatch.database.model.BloodSugarCallBackDataModel).\n"
                  + " Expected:\n" + _infoBloodSugarCallBackDataModel + "\n"
                  + " Found:\n" + _existingBloodSugarCallBackDataModel);
        }
        // Eight columns for local blood oxygen rows. packageNum is a required integer, not text.
        final HashMap<String, TableInfo.Column> _columnsBloodOxygenLocalDataModel = new HashMap<String, TableInfo.Column>(8);
        _columnsBloodOxygenLocalDataModel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenLocalDataModel.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenLocalDataModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenLocalDataModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenLocalDataModel.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenLocalDataModel.put("bloodOxygen", new TableInfo.Column("bloodOxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenLocalDataModel.put("pi", new TableInfo.Column("pi", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenLocalDataModel.put("packageNum", new TableInfo.Column("packageNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodOxygenLocalDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodOxygenLocalDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodOxygenLocalDataModel = new TableInfo("BloodOxygenLocalDataModel", _columnsBloodOxygenLocalDataModel, _foreignKeysBloodOxygenLocalDataModel, _indicesBloodOxygenLocalDataModel);
        final TableInfo _existingBloodOxygenLocalDataModel = TableInfo.read(_db, "BloodOxygenLocalDataModel");
        if (! _infoBloodOxygenLocalDataModel.equals(_existingBloodOxygenLocalDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodOxygenLocalDataModel(com.rallavan.xubiwatch.database.model.BloodOxygenLocalDataModel).\n"
                  + " Expected:\n" + _infoBloodOxygenLocalDataModel + "\n"
                  + " Found:\n" + _existingBloodOxygenLocalDataModel);
        }
        // Thirteen columns for blood oxygen callback rows, whose flags are expected as nullable
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsBloodOxygenCallBackDataModel = new HashMap<String, TableInfo.Column>(13);
        _columnsBloodOxygenCallBackDataModel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("bloodOxygen", new TableInfo.Column("bloodOxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("pi", new TableInfo.Column("pi", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike the integer flags in the blood pressure and armband tables, these flags are
        // nullable TEXT. Changing their type in the entity requires a migration that matches.
        _columnsBloodOxygenCallBackDataModel.put("bloodOxygenFlag", new TableInfo.Column("bloodOxygenFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("heartRateFlag", new TableInfo.Column("heartRateFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("piFlag", new TableInfo.Column("piFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("warningFlag", new TableInfo.Column("warningFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenCallBackDataModel.put("warningId", new TableInfo.Column("warningId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodOxygenCallBackDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodOxygenCallBackDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodOxygenCallBackDataModel = new TableInfo("BloodOxygenCallBackDataModel", _columnsBloodOxygenCallBackDataModel, _foreignKeysBloodOxygenCallBackDataModel, _indicesBloodOxygenCallBackDataModel);
        final TableInfo _existingBloodOxygenCallBackDataModel = TableInfo.read(_db, "BloodOxygenCallBackDataModel");
        if (! _infoBloodOxygenCallBackDataModel.equals(_existingBloodOxygenCallBackDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodOxygenCallBackDataModel(com.rallavan.xubiwatch.database.model.BloodOxygenCallBackDataModel).\n"
                  + " Expected:\n" + _infoBloodOxygenCallBackDataModel + "\n"
                  + " Found:\n" + _existingBloodOxygenCallBackDataModel);
        }
        // Nine columns for sleep rows, the last table checked, with sleepFlag and sedentaryTimes
        // required.
        final HashMap<String, TableInfo.Column> _columnsSleepModel = new HashMap<String, TableInfo.Column>(9);
        _columnsSleepModel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepModel.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepModel.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepModel.put("deepSleepTime", new TableInfo.Column("deepSleepTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepModel.put("lightSleepTime", new TableInfo.Column("lightSleepTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepModel.put("sleepFlag", new TableInfo.Column("sleepFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepModel.put("wakeTime", new TableInfo.Column("wakeTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepModel.put("sedentaryTimes", new TableInfo.Column("sedentaryTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepModel = new TableInfo("SleepModel", _columnsSleepModel, _foreignKeysSleepModel, _indicesSleepModel);
        final TableInfo _existingSleepModel = TableInfo.read(_db, "SleepModel");
        if (! _infoSleepModel.equals(_existingSleepModel)) {
          return new RoomOpenHelper.ValidationResult(false, "SleepModel(com.rallavan.xubiwatch.database.model.SleepModel).\n"
                  + " Expected:\n" + _infoSleepModel + "\n"
                  + " Found:\n" + _existingSleepModel);
        }
        // Reached only when all seventeen tables match. The null message marks success, and
        // RoomOpenHelper proceeds with the open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // There is no post-migration work: no FTS sync triggers need recreating, because the schema
      // declares no virtual tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "644ad24da1f74bd01a0210c98f068ca8", "89083a1278ec5f3b913686c40d4a3ec9");
    // Opens the file named in the configuration. Under SupportSQLiteOpenHelper a null name gives
    // an in-memory database, and the same callback drives it either way.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder and defaults to the framework SQLite implementation. The
    // delegate logic above runs unchanged whichever factory is supplied.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every table whose changes observable queries may watch. The empty shadow-table and view
   * maps reflect that the schema has no FTS tables and no views. A table created above but left
   * out of this list would never notify observers of writes to it.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeviceModel","BannerModel","HealthTipModel","ReadFileDataModel","ReadFileIdModel","ReadFinishFileModel","ArmBandLocalDataModel","ArmBandCallBackDataModel","ArmBandLocalStepModel","ArmBandCallBackStepModel","BloodPressureLocalDataModel","BloodPressureCallBackDataModel","BloodSugarLocalDataModel","BloodSugarCallBackDataModel","BloodOxygenLocalDataModel","BloodOxygenCallBackDataModel","SleepModel");
  }

  /**
   * Empties every entity table in one transaction, then checkpoints and vacuums to give the freed
   * space back to the file system. assertNotMainThread throws on the main thread unless the
   * builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database may open the file for the first time and run create, migrate
    // and validate before any delete happens.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the database's own beginTransaction rather than the raw handle lets the
      // invalidation tracker sync its triggers first and refresh afterwards, so observers learn
      // that rows vanished.
      super.beginTransaction();
      // Order among these deletes does not matter because no table declares foreign keys. Table
      // definitions stay, and AUTOINCREMENT counters are not reset: if the last armband _id was
      // 57, the next insert after clearing gets 58.
      _db.execSQL("DELETE FROM `DeviceModel`");
      _db.execSQL("DELETE FROM `BannerModel`");
      _db.execSQL("DELETE FROM `HealthTipModel`");
      _db.execSQL("DELETE FROM `ReadFileDataModel`");
      _db.execSQL("DELETE FROM `ReadFileIdModel`");
      _db.execSQL("DELETE FROM `ReadFinishFileModel`");
      _db.execSQL("DELETE FROM `ArmBandLocalDataModel`");
      _db.execSQL("DELETE FROM `ArmBandCallBackDataModel`");
      _db.execSQL("DELETE FROM `ArmBandLocalStepModel`");
      _db.execSQL("DELETE FROM `ArmBandCallBackStepModel`");
      _db.execSQL("DELETE FROM `BloodPressureLocalDataModel`");
      _db.execSQL("DELETE FROM `BloodPressureCallBackDataModel`");
      _db.execSQL("DELETE FROM `BloodSugarLocalDataModel`");
      _db.execSQL("DELETE FROM `BloodSugarCallBackDataModel`");
      _db.execSQL("DELETE FROM `BloodOxygenLocalDataModel`");
      _db.execSQL("DELETE FROM `BloodOxygenCallBackDataModel`");
      _db.execSQL("DELETE FROM `SleepModel`");
      // If any delete throws, this line is skipped and endTransaction rolls back all of them, so
      // either all the tables are emptied or none are.
      super.setTransactionSuccessful();
    } finally {
      // Running in finally guarantees the transaction is closed, with commit or rollback, even
      // when a delete failed.
      super.endTransaction();
      // A FULL checkpoint writes pending WAL pages into the main file so VACUUM can reclaim them.
      // The cursor is closed at once, since only the side effect is wanted, and this runs even
      // after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller already had an outer transaction
      // open, the step is skipped: the rows are gone once that outer transaction commits, but the
      // file keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy initialisation. The unlocked read returns the cached DAO once it is set;
   * the second null test inside the lock stops two threads that both saw null from building two
   * instances. The DAO receives this database, so it shares its connection, transactions and
   * tracker.
   */
  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      // The lock is this object, shared by all seventeen getters, so first-time calls to different
      // getters briefly wait on each other. Calls after the field is set never lock.
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  /**
   * Same lazy pattern as deviceDao(): one BannerDao_Impl per database instance, created on first
   * use.
   */
  @Override
  public BannerDao bannerDao() {
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDao_Impl(this);
        }
        return _bannerDao;
      }
    }
  }

  /**
   * Builds HealthTipDao_Impl on the first call under the shared lock; later calls return the
   * cached object without locking.
   */
  @Override
  public HealthTipDao healthTipDao() {
    if (_healthTipDao != null) {
      return _healthTipDao;
    } else {
      synchronized(this) {
        if(_healthTipDao == null) {
          _healthTipDao = new HealthTipDao_Impl(this);
        }
        return _healthTipDao;
      }
    }
  }

  /**
   * Returns the single ReadFileDataDao_Impl for this database, creating it only when the field is
   * still null inside the lock.
   */
  @Override
  public ReadFileDataDao readFileDataDao() {
    if (_readFileDataDao != null) {
      return _readFileDataDao;
    } else {
      synchronized(this) {
        if(_readFileDataDao == null) {
          _readFileDataDao = new ReadFileDataDao_Impl(this);
        }
        return _readFileDataDao;
      }
    }
  }

  /**
   * Lazily creates ReadFileIdDao_Impl. Concurrent first calls still end with one instance because
   * of the inner recheck.
   */
  @Override
  public ReadFileIdDao readFileIdDao() {
    if (_readFileIdDao != null) {
      return _readFileIdDao;
    } else {
      synchronized(this) {
        if(_readFileIdDao == null) {
          _readFileIdDao = new ReadFileIdDao_Impl(this);
        }
        return _readFileIdDao;
      }
    }
  }

  /**
   * Lazily creates ReadFinishFileDao_Impl bound to this database.
   */
  @Override
  public ReadFinishFileDao readFinishFileDao() {
    if (_readFinishFileDao != null) {
      return _readFinishFileDao;
    } else {
      synchronized(this) {
        if(_readFinishFileDao == null) {
          _readFinishFileDao = new ReadFinishFileDao_Impl(this);
        }
        return _readFinishFileDao;
      }
    }
  }

  /**
   * Lazily creates ArmBandLocalDataDao_Impl. Its writes run on the same connection that
   * clearAllTables empties.
   */
  @Override
  public ArmBandLocalDataDao armBandLocalDataDao() {
    if (_armBandLocalDataDao != null) {
      return _armBandLocalDataDao;
    } else {
      synchronized(this) {
        if(_armBandLocalDataDao == null) {
          _armBandLocalDataDao = new ArmBandLocalDataDao_Impl(this);
        }
        return _armBandLocalDataDao;
      }
    }
  }

  /**
   * Lazily creates ArmBandCallBackDataDao_Impl, checking the volatile field once without the lock
   * and once with it.
   */
  @Override
  public ArmBandCallBackDataDao armBandCallBackDataDao() {
    if (_armBandCallBackDataDao != null) {
      return _armBandCallBackDataDao;
    } else {
      synchronized(this) {
        if(_armBandCallBackDataDao == null) {
          _armBandCallBackDataDao = new ArmBandCallBackDataDao_Impl(this);
        }
        return _armBandCallBackDataDao;
      }
    }
  }

  /**
   * Lazily creates ArmBandLocalStepDao_Impl, cached in its volatile field.
   */
  @Override
  public ArmBandLocalStepDao armBandLocalStepDao() {
    if (_armBandLocalStepDao != null) {
      return _armBandLocalStepDao;
    } else {
      synchronized(this) {
        if(_armBandLocalStepDao == null) {
          _armBandLocalStepDao = new ArmBandLocalStepDao_Impl(this);
        }
        return _armBandLocalStepDao;
      }
    }
  }

  /**
   * Lazily creates ArmBandCallBackStepDao_Impl, cached in its volatile field.
   */
  @Override
  public ArmBandCallBackStepDao armBandCallBackStepDao() {
    if (_armBandCallBackStepDao != null) {
      return _armBandCallBackStepDao;
    } else {
      synchronized(this) {
        if(_armBandCallBackStepDao == null) {
          _armBandCallBackStepDao = new ArmBandCallBackStepDao_Impl(this);
        }
        return _armBandCallBackStepDao;
      }
    }
  }

  /**
   * Lazily creates BloodPressureLocalDataDao_Impl. The instance lives as long as this database
   * object.
   */
  @Override
  public BloodPressureLocalDataDao bloodPressureLocalDataDao() {
    if (_bloodPressureLocalDataDao != null) {
      return _bloodPressureLocalDataDao;
    } else {
      synchronized(this) {
        if(_bloodPressureLocalDataDao == null) {
          _bloodPressureLocalDataDao = new BloodPressureLocalDataDao_Impl(this);
        }
        return _bloodPressureLocalDataDao;
      }
    }
  }

  /**
   * Lazily creates BloodPressureCallBackDataDao_Impl using the shared instance lock.
   */
  @Override
  public BloodPressureCallBackDataDao bloodPressureCallBackDataDao() {
    if (_bloodPressureCallBackDataDao != null) {
      return _bloodPressureCallBackDataDao;
    } else {
      synchronized(this) {
        if(_bloodPressureCallBackDataDao == null) {
          _bloodPressureCallBackDataDao = new BloodPressureCallBackDataDao_Impl(this);
        }
        return _bloodPressureCallBackDataDao;
      }
    }
  }

  /**
   * Lazily creates BloodSugarLocalDataDao_Impl on first request.
   */
  @Override
  public BloodSugarLocalDataDao bloodSugarLocalDataDao() {
    if (_bloodSugarLocalDataDao != null) {
      return _bloodSugarLocalDataDao;
    } else {
      synchronized(this) {
        if(_bloodSugarLocalDataDao == null) {
          _bloodSugarLocalDataDao = new BloodSugarLocalDataDao_Impl(this);
        }
        return _bloodSugarLocalDataDao;
      }
    }
  }

  /**
   * Lazily creates BloodSugarCallBackDataDao_Impl on first request.
   */
  @Override
  public BloodSugarCallBackDataDao bloodSugarCallBackDataDao() {
    if (_bloodSugarCallBackDataDao != null) {
      return _bloodSugarCallBackDataDao;
    } else {
      synchronized(this) {
        if(_bloodSugarCallBackDataDao == null) {
          _bloodSugarCallBackDataDao = new BloodSugarCallBackDataDao_Impl(this);
        }
        return _bloodSugarCallBackDataDao;
      }
    }
  }

  /**
   * Lazily creates BloodOxygenLocalDataDao_Impl on first request.
   */
  @Override
  public BloodOxygenLocalDataDao bloodOxygenLocalDataDao() {
    if (_bloodOxygenLocalDataDao != null) {
      return _bloodOxygenLocalDataDao;
    } else {
      synchronized(this) {
        if(_bloodOxygenLocalDataDao == null) {
          _bloodOxygenLocalDataDao = new BloodOxygenLocalDataDao_Impl(this);
        }
        return _bloodOxygenLocalDataDao;
      }
    }
  }

  /**
   * Lazily creates BloodOxygenCallBackDataDao_Impl on first request.
   */
  @Override
  public BloodOxygenCallBackDataDao bloodOxygenCallBackDataDao() {
    if (_bloodOxygenCallBackDataDao != null) {
      return _bloodOxygenCallBackDataDao;
    } else {
      synchronized(this) {
        if(_bloodOxygenCallBackDataDao == null) {
          _bloodOxygenCallBackDataDao = new BloodOxygenCallBackDataDao_Impl(this);
        }
        return _bloodOxygenCallBackDataDao;
      }
    }
  }

  /**
   * Lazily creates SleepDao_Impl. It is the last getter and follows the same check, lock, recheck
   * and return sequence as the others.
   */
  @Override
  public SleepDao sleepDao() {
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          _sleepDao = new SleepDao_Impl(this);
        }
        return _sleepDao;
      }
    }
  }
}
