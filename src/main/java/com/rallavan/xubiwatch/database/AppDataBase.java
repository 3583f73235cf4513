/*
 * Room database for the app's watch and health records: eighteen entity classes share one SQLite
 * file, and each abstract accessor hands out a DAO whose implementation Room generates. Callers
 * must run init once with a Context before any getInstance call, because getInstance never builds
 * the database itself and throws instead. init configures the builder so that queries may run on
 * the main thread and so that a version change with no registered migration recreates the schema,
 * dropping the stored rows.
 */
package com.rallavan.xubiwatch.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rallavan.xubiwatch.database.dao.ArmBandCallBackDataDao;
import com.rallavan.xubiwatch.database.dao.ArmBandCallBackStepDao;
import com.rallavan.xubiwatch.database.dao.ArmBandLocalDataDao;
import com.rallavan.xubiwatch.database.dao.ArmBandLocalStepDao;
import com.rallavan.xubiwatch.database.dao.BannerDao;
import com.rallavan.xubiwatch.database.dao.BloodOxygenCallBackDataDao;
import com.rallavan.xubiwatch.database.dao.BloodOxygenLocalDataDao;
import com.rallavan.xubiwatch.database.dao.BloodPressureCallBackDataDao;
import com.rallavan.xubiwatch.database.dao.BloodPressureLocalDataDao;
import com.rallavan.xubiwatch.database.dao.BloodSugarCallBackDataDao;
import com.rallavan.xubiwatch.database.dao.BloodSugarLocalDataDao;
import com.rallavan.xubiwatch.database.dao.DeviceDao;
import com.rallavan.xubiwatch.database.dao.HealthTipDao;
import com.rallavan.xubiwatch.database.dao.ReadFileDataDao;
import com.rallavan.xubiwatch.database.dao.ReadFileIdDao;
import com.rallavan.xubiwatch.database.dao.ReadFinishFileDao;
import com.rallavan.xubiwatch.database.dao.SleepDao;
import com.rallavan.xubiwatch.database.model.ArmBandCallBackDataModel;
import com.rallavan.xubiwatch.database.model.ArmBandCallBackStepModel;
import com.rallavan.xubiwatch.database.model.ArmBandLocalDataModel;
import com.rallavan.xubiwatch.database.model.ArmBandLocalSportModel;
import com.rallavan.xubiwatch.database.model.ArmBandLocalStepModel;
import com.rallavan.xubiwatch.database.model.BannerModel;
import com.rallavan.xubiwatch.database.model.BlackDeviceModel;
import com.rallavan.xubiwatch.database.model.BloodOxygenCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodOxygenLocalDataModel;
import com.rallavan.xubiwatch.database.model.BloodPressureCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodPressureLocalDataModel;
import com.rallavan.xubiwatch.database.model.BloodSugarCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BloodSugarLocalDataModel;
import com.rallavan.xubiwatch.database.model.HealthTipModel;
import com.rallavan.xubiwatch.database.model.ReadFileDataModel;
import com.rallavan.xubiwatch.database.model.ReadFileIdModel;
import com.rallavan.xubiwatch.database.model.ReadFinishFileModel;
import com.rallavan.xubiwatch.database.model.SleepModel;

/**
 * The version number drives upgrades: an installed database at another version, with no Migration
 * given to the builder, is wiped and rebuilt. exportSchema = false means Room writes no schema
 * file at build time.
 */
@Database(entities = {ArmBandCallBackDataModel.class,
        ArmBandCallBackStepModel.class,
        ArmBandLocalDataModel.class,
        ArmBandLocalSportModel.class,
        ArmBandLocalStepModel.class,
        BlackDeviceModel.class,
        BloodOxygenCallBackDataModel.class,
        BloodOxygenLocalDataModel.class,
        BloodPressureCallBackDataModel.class,
        BloodPressureLocalDataModel.class,
        BloodSugarCallBackDataModel.class,
        BloodSugarLocalDataModel.class,
        BannerModel.class,
        HealthTipModel.class,
        ReadFileDataModel.class,
        ReadFileIdModel.class,
        ReadFinishFileModel.class,
        SleepModel.class,}, version = 2, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    private static final String DATABASE_NAME = "xubiwatchApp.db";
    // 单例
    private static volatile AppDataBase INSTANCE = null;

    // Each accessor is implemented by the subclass Room generates for this database, and callers
    // reach the DAOs only through the instance returned by getInstance.
    public abstract ArmBandCallBackDataDao armBandCallBackDataDao();

    public abstract ArmBandCallBackStepDao armBandCallBackStepDao();

    public abstract ArmBandLocalDataDao armBandLocalDataDao();

    public abstract ArmBandLocalStepDao armBandLocalStepDao();

    public abstract DeviceDao deviceDao();

    public abstract BloodOxygenCallBackDataDao bloodOxygenCallBackDataDao();

    public abstract BloodOxygenLocalDataDao bloodOxygenLocalDataDao();

    public abstract BloodPressureCallBackDataDao bloodPressureCallBackDataDao();

    public abstract BloodPressureLocalDataDao bloodPressureLocalDataDao();

    public abstract BloodSugarCallBackDataDao bloodSugarCallBackDataDao();

    public abstract BloodSugarLocalDataDao bloodSugarLocalDataDao();

    public abstract BannerDao bannerDao();

    public abstract HealthTipDao healthTipDao();

    public abstract ReadFileDataDao readFileDataDao();

    public abstract ReadFileIdDao readFileIdDao();

    public abstract ReadFinishFileDao readFinishFileDao();

    public abstract SleepDao sleepDao();

    // Returns the database built by init. The class lock serialises readers, but the null check
    // throws NullPointerException instead of creating a database, because no Context is available
    // here.
    public static AppDataBase getInstance() {
        synchronized (AppDataBase.class) {
            if (INSTANCE == null) {
                throw new NullPointerException("Filed INSTANCE is null, Please instantiate the init() first.");
            }
            return INSTANCE;
        }
    }

    // 迁移未注册，版本变化时直接重建数据库
    public static void init(Context context) {
        final Migration sMigration = new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
            }
        };
        // Each call replaces INSTANCE with a newly built database named by DATABASE_NAME.
        // allowMainThreadQueries lifts Room's check that blocks queries on the main thread, and
        // fallbackToDestructiveMigration drops and recreates all tables when the stored version
        // has no migration path.
        INSTANCE = Room.databaseBuilder(context,
                        AppDataBase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    // Deletes the rows of every entity table through RoomDatabase.clearAllTables but keeps the
    // tables, so the schema and version stay as they are.
    public void clearAll() {
        clearAllTables();
    }
}
