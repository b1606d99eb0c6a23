package com.cysavan.dxxd.dao;

import com.cysavan.dxxd.app.YLApp;

/**
 * Opens the app's database once, through {@link SQLiteOpenHelper} so that its upgrade steps run,
 * and hands out the one session every DAO util works with.
 */
public class DaoManager {
    private static final String DB_NAME = "dxxd.db";
    private static DaoManager daoManager;
    private DaoSession daoSession;

    private DaoManager() {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(YLApp.getAppContext(), DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DaoManager getDaoManager() {
        if (daoManager == null) {
            daoManager = new DaoManager();
        }
        return daoManager;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
