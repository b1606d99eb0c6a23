/*
 * Maps LocalDataBean objects to the LOCAL_DATA_BEAN SQLite table for greenDAO: an autoincrement
 * key plus two nullable text columns. The Properties ordinals, the CREATE TABLE column order, the
 * 1-based bind indexes and the cursor offsets all follow one order, so a column added or moved
 * must change all four together. Writes go through bindValues and updateKeyAfterInsert, and loads
 * go through readKey and readEntity.
 */
package com.cysavan.dxxd.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_DATA_BEAN".
 */
public class LocalDataBeanDao extends AbstractDao<LocalDataBean, Long> {

    public static final String TABLENAME = "LOCAL_DATA_BEAN";

    /**
     * Properties of entity LocalDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored under Android's conventional "_id" column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataFrom = new Property(1, String.class, "dataFrom", false, "DATA_FROM");
        public final static Property DataString = new Property(2, String.class, "dataString", false, "DATA_STRING");
    }

    ;


    public LocalDataBeanDao(DaoConfig config) {
        super(config);
    }

    public LocalDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising a
        // SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA_FROM\" TEXT," + // 1: dataFrom
                "\"DATA_STRING\" TEXT);"); // 2: dataString
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalDataBean entity) {
        // The statement is reused, so clearing it first means any field left unbound below is sent
        // as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so the AUTOINCREMENT key assigns one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dataFrom = entity.getDataFrom();
        if (dataFrom != null) {
            // Bind index is ordinal plus one: dataFrom has ordinal 1, so it binds at 2.
            stmt.bindString(2, dataFrom);
        }

        String dataString = entity.getDataString();
        if (dataString != null) {
            stmt.bindString(3, dataString);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalDataBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dataFrom = entity.getDataFrom();
        if (dataFrom != null) {
            stmt.bindString(2, dataFrom);
        }

        String dataString = entity.getDataString();
        if (dataString != null) {
            stmt.bindString(3, dataString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice of the row, so offset + 0 is the id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalDataBean readEntity(Cursor cursor, int offset) {
        // Cursor column offset + n maps to ordinal n, and NULL columns become null fields.
        LocalDataBean entity = new LocalDataBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dataFrom
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // dataString
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalDataBean entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataFrom(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDataString(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalDataBean entity, long rowId) {
        // Writes the SQLite row id back so the caller's object holds its key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalDataBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalDataBean entity) {
        // Unlike getKey, this dereferences entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
