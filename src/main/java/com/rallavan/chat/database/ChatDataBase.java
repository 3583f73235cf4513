/*
 * Keeps one Room database for the app's five chat and contact tables. init builds it and
 * getInstance hands it out, and each table is reached through its abstract DAO accessor. Callers
 * must run init with a Context before any getInstance call. The database allows queries on the
 * main thread. When a stored schema version has no migration path to version 2, the tables are
 * dropped and recreated, losing their rows.
 */
package com.rallavan.chat.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rallavan.chat.database.dao.ContactsDao;
import com.rallavan.chat.database.dao.DBChatContactDao;
import com.rallavan.chat.database.dao.DBChatContactHistoryDao;
import com.rallavan.chat.database.dao.DBChatMsgDao;
import com.rallavan.chat.database.dao.DBChatTargetDao;
import com.rallavan.chat.database.entity.ContactsEntity;
import com.rallavan.chat.database.entity.DBChatContactEntity;
import com.rallavan.chat.database.entity.DBChatContactHistoryEntity;
import com.rallavan.chat.database.entity.DBChatMsgEntity;
import com.rallavan.chat.database.entity.DBChatTargetEntity;

@Database(entities = {DBChatMsgEntity.class,
        DBChatTargetEntity.class,
        DBChatContactEntity.class,
        DBChatContactHistoryEntity.class,
        ContactsEntity.class}, version = 2, exportSchema = false)
public abstract class ChatDataBase extends RoomDatabase {

    // Shared instance, written by init and read by getInstance; volatile so a value written on one
    // thread is visible on the others.
    private static volatile ChatDataBase mInstance;
    private static final String DATABASE_NAME = "rallavan_xubiwatch_chat.db";

    public abstract DBChatMsgDao dbChatMsgDao();

    public abstract DBChatTargetDao dbChatTargetDao();

    public abstract DBChatContactDao dbChatContactDao();

    public abstract DBChatContactHistoryDao dbChatContactHistoryDao();

    public abstract ContactsDao dbContactsDao();

    // Returns what init built. Before init has run, it throws NullPointerException rather than
    // returning null, so every DAO call made through it depends on init having run first.
    public static ChatDataBase getInstance() {
        synchronized (ChatDataBase.class) {
            if (mInstance == null) {
                throw new NullPointerException("Filed mInstance is null, Please instantiate the init() first.");
            }
        }
        return mInstance;
    }

    // Each call builds a new database object and overwrites the shared reference. Because the file
    // name is fixed, every build opens the same SQLite file.
    public static void init(Context context) {
        mInstance = Room.databaseBuilder(context, ChatDataBase.class, DATABASE_NAME)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        super.onOpen(db);
                    }
                })
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()   //如果有错则drop表并重建
                .build();
    }
}
