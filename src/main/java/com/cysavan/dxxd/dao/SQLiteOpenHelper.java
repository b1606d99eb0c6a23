/*
 * Opens the app database through the greenDAO OpenHelper. On a version change it runs
 * version-dependent cleanup, migrates the six listed DAO tables and purges cached course and album
 * entries from preferences. The steps run in order, and several can apply to one upgrade.
 */
package com.cysavan.dxxd.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.cache.CacheDirUtils;
import com.cysavan.dxxd.utils.db.DbUpgradeUtils;

import org.greenrobot.greendao.database.Database;

import java.util.Map;
import java.util.Set;

public class SQLiteOpenHelper extends DaoMaster.OpenHelper
{
    private Context context;
    public SQLiteOpenHelper(Context context, String name)
    {
        super(context, name);
        this.context = context;
    }

    public SQLiteOpenHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory)
    {
        super(context, name, factory);
        this.context = context;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // From version 20, every table is dropped and recreated, the cache directory is cleared,
        // and the migration still runs. From 23 no tables are dropped. From 25 only the migration
        // and the preference purge run.
        if(oldVersion < 22)
        {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
        if(oldVersion<=24)
        {
            try{
                // Any exception from clearing the cache is swallowed, so the schema migration
                // below still runs.
                CacheDirUtils.clearCacheDir(YLApp.getAppContext());
            }
            catch (Exception e)
            {
            }

        }
        synchronized (this) {
            DbUpgradeUtils.migrate(db, MoreDownloadBeanDao.class, CacheDaoBeanDao.class, SaveRecordAudioBeanDao.class,
                    DeepNoteBeanDao.class, LocalDataBeanDao.class,LocalCourseBeanDao.class);
        }
        // Drop cached course and album entries kept in preferences
        try {
            Map prefsMap = PrefsUtils.getAll(context);
            Set<String> prefsSet = prefsMap.keySet();
            for (String prefsKey : prefsSet) {
                // contains matches either marker anywhere in a key, so every key that embeds one
                // of them is removed.
                if (prefsKey.contains("COURSE_INFO_BY")||prefsKey.contains("ALBUM_LIST_LOCAL")) {
                    PrefsUtils.remove(context,prefsKey);
                }
            }
        } catch (Exception e) {

        }

    }


}
