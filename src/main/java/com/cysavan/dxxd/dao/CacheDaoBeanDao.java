/*
 * Maps CacheDaoBean to the CACHE_DAO_BEAN SQLite table for greenDAO. Writes go through bindValues,
 * which places fields into 1-based statement slots. Reads go through readKey and readEntity, which
 * take columns starting at an offset in the order declared in Properties and createTable. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity, and hasKey and getKey let
 * greenDAO tell stored beans from unstored ones. All three orderings must stay aligned.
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
 * DAO for table "CACHE_DAO_BEAN".
 */
public class CacheDaoBeanDao extends AbstractDao<CacheDaoBean, Long> {

    public static final String TABLENAME = "CACHE_DAO_BEAN";

    /**
     * Properties of entity CacheDaoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the cursor column position relative to the read offset; the true flag marks
         * _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
    }


    public CacheDaoBeanDao(DaoConfig config) {
        super(config);
    }

    public CacheDaoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; false makes
        // SQLite fail if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_DAO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"DATA\" TEXT);"); // 2: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_DAO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheDaoBean entity) {
        // Resets every slot to NULL first, so a null key or data leaves NULL rather than a value
        // left over from the previous entity bound to a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Slot is ordinal plus one: id (ordinal 0) binds at 1, data (ordinal 2) at 3. An
            // unbound id stays NULL, letting AUTOINCREMENT assign one.
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for raw Android statements; change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheDaoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A null key column yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CacheDaoBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean; with offset 2, id is read from column 2, key from 3 and data from 4.
        CacheDaoBean entity = new CacheDaoBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CacheDaoBean entity, int offset) {
        // Refills an existing bean in place, using the same column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CacheDaoBean entity, long rowId) {
        // rowId is the SQLite row id of the insert, which for an INTEGER PRIMARY KEY column equals
        // _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CacheDaoBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheDaoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
