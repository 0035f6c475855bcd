/*
 * Defines the version 1 schema for two greenDAO chat-log tables. The static methods create or drop
 * both tables, and the constructor registers both DAO classes so that sessions can build them.
 * OpenHelper runs those table methods when the database is first created or its version changes.
 */
package com.telnolio.iot.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the chat-log tables and opens sessions on them (schema version 1).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        PetChatLogDao.createTable(db, ifNotExists);
        WatchChatLogDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        PetChatLogDao.dropTable(db, ifExists);
        WatchChatLogDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PetChatLogDao.class);
        registerDaoClass(WatchChatLogDao.class);
    }

    public DaoSession newSession() {
        // IdentityScopeType.Session gives each session its own identity scope for the entities it
        // loads.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; an upgrade drops and creates them again.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false leaves out IF NOT EXISTS; the tables are absent here, either on a new
            // database or right after onUpgrade drops them.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Upgrading discards every stored chat log: both tables are dropped, only where
            // present, and then recreated empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
