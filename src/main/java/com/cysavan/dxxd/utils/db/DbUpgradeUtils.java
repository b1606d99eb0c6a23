/*
 * Migrates greenDAO tables to a new schema while keeping their rows, in four passes over the same
 * DAO classes. backupTables snapshots each existing table into a temporary copy, callStatic runs
 * each DAO's static drop and create methods by reflection, and restoreTables copies data back and
 * drops the copies. The passes share no state except those temporary tables, found by name (table
 * name plus _TEMP), so a recreated table without a copy stays empty. New NOT NULL columns without
 * a default get a type-based filler, so the copy-back does not hit the constraint.
 */
package com.cysavan.dxxd.utils.db;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @desc「数据库升级」(greenDAO): keeps the rows of every given table across a schema change. Each
 * existing table is copied to a temporary table, all tables are dropped and created again from
 * their DAOs, and the columns the old and new tables share are copied back.
 */
public class DbUpgradeUtils {

    /**
     * restoreTables finds a backup only by this name, so both passes must build it the same way.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * The order matters: backing up after dropTable would find no table, and restoring before
     * createTable would insert into a missing table. dropTable gets true (IF EXISTS), so a table
     * that never existed does not fail; createTable gets false, which is fine because everything
     * was just dropped.
     */
    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        backupTables(db, daoClasses);
        callStatic(db, "dropTable", true, daoClasses);
        callStatic(db, "createTable", false, daoClasses);
        restoreTables(db, daoClasses);
    }

    private static void backupTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // A table that does not exist yet, for example one whose DAO is new to the schema,
            // gets no backup and is later skipped by restoreTables.
            if (!tableExists(db, table)) {
                continue;
            }
            String temp = table + TEMP_SUFFIX;
            // Removes a leftover copy so the CREATE below does not fail on an existing name.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            // CREATE TABLE AS SELECT copies rows and column names but no constraints; being
            // TEMPORARY, it belongs to this connection, so restoreTables must run on the same
            // Database.
            db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
        }
    }

    private static void restoreTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String temp = config.tablename + TEMP_SUFFIX;
            if (!tableExists(db, temp)) {
                continue;
            }
            // The backup's column names, read from an empty result so no rows are loaded.
            List<String> oldColumns = columnsOf(db, temp);
            List<String> shared = new ArrayList<>();
            List<String> added = new ArrayList<>();
            List<String> fills = new ArrayList<>();
            // Read from the newly created table, so the fillers follow the new schema.
            Map<String, String> notNullFills = notNullFills(db, config.tablename);
            // Example: old columns A,B and new A,B,C with C TEXT NOT NULL gives INSERT INTO "t"
            // ("A","B","C") SELECT "A","B",'' FROM "t_TEMP". A new column that is nullable or has
            // a default is left out and takes its default; old columns missing from the new schema
            // are not copied.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    shared.add("\"" + column + "\"");
                } else {
                    String fill = notNullFills.get(column);
                    if (fill != null) {
                        added.add("\"" + column + "\"");
                        fills.add(fill);
                    }
                }
            }
            // With no shared column nothing can be selected, so the old rows are not copied and
            // only the backup is dropped.
            if (!shared.isEmpty()) {
                String columns = TextUtils.join(",", shared);
                // into and select list the columns in the same order, which pairs each filler with
                // its added column.
                String into = added.isEmpty() ? columns : columns + "," + TextUtils.join(",", added);
                String select = fills.isEmpty() ? columns : columns + "," + TextUtils.join(",", fills);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + into + ") SELECT "
                        + select + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /** the generated DAOs' static dropTable(Database, boolean ifExists) / createTable(Database, boolean ifNotExists) */
    private static void callStatic(Database db, String methodName, boolean flag,
                                   Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                Method method = daoClass.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, flag);
            } catch (Exception e) {
                // Any failure, including an SQL error inside the invoked method, stops the
                // migration; DAOs handled before it have already been dropped or created.
                throw new IllegalStateException(methodName + " failed for " + daoClass.getSimpleName(), e);
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        // The backups are temporary tables, listed only in sqlite_temp_master, so both schemas are
        // counted and the two counts summed.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?"
                + " UNION ALL SELECT COUNT(*) FROM sqlite_temp_master WHERE type = 'table' AND name = ?",
                new String[]{table, table});
        int count = 0;
        while (cursor.moveToNext()) {
            count += cursor.getInt(0);
        }
        cursor.close();
        return count > 0;
    }

    private static List<String> columnsOf(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        List<String> columns = Arrays.asList(cursor.getColumnNames());
        cursor.close();
        return columns;
    }

    /** a value for each NOT NULL column without default, by column name; other columns need none */
    private static Map<String, String> notNullFills(Database db, String table) {
        // SQLite's table_info rows hold the name at column 1, declared type at 2, the notnull flag
        // at 3 and the default at 4.
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        Map<String, String> fills = new HashMap<>();
        while (cursor.moveToNext()) {
            if (cursor.getInt(3) != 0 && cursor.isNull(4)) {
                // A missing type becomes the text "null" and gets 0. A type containing TEXT gets
                // '', one containing BLOB an empty blob, anything else 0, e.g. INTEGER NOT NULL
                // gets 0.
                String type = String.valueOf(cursor.getString(2)).toUpperCase(Locale.US);
                fills.put(cursor.getString(1), type.contains("TEXT") ? "''" : type.contains("BLOB") ? "X''" : "0");
            }
        }
        cursor.close();
        return fills;
    }
}
