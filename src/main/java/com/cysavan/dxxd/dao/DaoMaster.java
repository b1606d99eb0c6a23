/*
 * Central greenDAO schema class for the app's six entity tables at schema version 26. Its
 * constructor registers each DAO class so that their configurations land in daoConfigMap, which
 * newSession passes to DaoSession to build the DAOs. The static createAllTables and dropAllTables
 * act on the same six tables, and OpenHelper ties the schema version to Android's open-helper
 * lifecycle.
 */
package com.cysavan.dxxd.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 26): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to DatabaseOpenHelper; an existing database with a lower stored version goes through
     * the subclass's upgrade path, so raise this with any table change.
     */
    public static final int SCHEMA_VERSION = 26;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CacheDaoBeanDao.createTable(db, ifNotExists);
        DeepNoteBeanDao.createTable(db, ifNotExists);
        LocalCourseBeanDao.createTable(db, ifNotExists);
        LocalDataBeanDao.createTable(db, ifNotExists);
        MoreDownloadBeanDao.createTable(db, ifNotExists);
        SaveRecordAudioBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CacheDaoBeanDao.dropTable(db, ifExists);
        DeepNoteBeanDao.dropTable(db, ifExists);
        LocalCourseBeanDao.dropTable(db, ifExists);
        LocalDataBeanDao.dropTable(db, ifExists);
        MoreDownloadBeanDao.dropTable(db, ifExists);
        SaveRecordAudioBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android database in greenDAO's StandardDatabase and delegates.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each class must be registered here, or DaoSession's daoConfigMap.get(...) returns null
        // and clone() fails.
        registerDaoClass(CacheDaoBeanDao.class);
        registerDaoClass(DeepNoteBeanDao.class);
        registerDaoClass(LocalCourseBeanDao.class);
        registerDaoClass(LocalDataBeanDao.class);
        registerDaoClass(MoreDownloadBeanDao.class);
        registerDaoClass(SaveRecordAudioBeanDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key returns the same cached
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; subclasses decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate only runs on a brand-new database, where plain
            // CREATE TABLE is expected to succeed.
            createAllTables(db, false);
        }
    }
}
