/*
 * Maps DeepNoteBean to the DEEP_NOTE_BEAN SQLite table for greenDAO. Unlike the nullable text
 * fields, deep_course_id and create_time are Java primitives stored in NOT NULL columns, so they
 * are bound and read unconditionally. Binding uses 1-based slots in Properties order, and reading
 * uses cursor columns from an offset in that same order. The CREATE TABLE column list must match
 * both.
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
 * DAO for table "DEEP_NOTE_BEAN".
 */
public class DeepNoteBeanDao extends AbstractDao<DeepNoteBean, Long> {

    public static final String TABLENAME = "DEEP_NOTE_BEAN";

    /**
     * Properties of entity DeepNoteBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int.class marks a primitive property; its column gets NOT NULL in createTable.
         */
        public final static Property Deep_course_id = new Property(1, int.class, "deep_course_id", false, "DEEP_COURSE_ID");
        public final static Property Title_en = new Property(2, String.class, "title_en", false, "TITLE_EN");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * A primitive long like Deep_course_id; ordinal 4 puts it last in both binding and
         * reading.
         */
        public final static Property Create_time = new Property(4, long.class, "create_time", false, "CREATE_TIME");
    }


    public DeepNoteBeanDao(DaoConfig config) {
        super(config);
    }

    public DeepNoteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When passed true, an existing table is kept as it is, including its data; false makes
        // SQLite raise an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEEP_NOTE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEEP_COURSE_ID\" INTEGER NOT NULL," + // 1: deep_course_id
                "\"TITLE_EN\" TEXT," + // 2: title_en
                "\"CONTENT\" TEXT," + // 3: content
                "\"CREATE_TIME\" INTEGER NOT NULL);"); // 4: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEEP_NOTE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeepNoteBean entity) {
        // Needed because the nullable slots (id, title_en, content) are bound only when set;
        // clearing sets them to NULL rather than keeping the last entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check: a primitive always has a value, 0 if never set.
        stmt.bindLong(2, entity.getDeep_course_id());

        String title_en = entity.getTitle_en();
        if (title_en != null) {
            stmt.bindString(3, title_en);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // Slot 5 is Create_time's ordinal 4 plus one.
        stmt.bindLong(5, entity.getCreate_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeepNoteBean entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep both in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeep_course_id());

        String title_en = entity.getTitle_en();
        if (title_en != null) {
            stmt.bindString(3, title_en);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getCreate_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeepNoteBean readEntity(Cursor cursor, int offset) {
        // Primitive columns use getInt and getLong directly, with no isNull guard, relying on NOT
        // NULL; e.g. with offset 0, deep_course_id comes from column 1 and create_time from column
        // 4.
        DeepNoteBean entity = new DeepNoteBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // deep_course_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title_en
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.getLong(offset + 4) // create_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeepNoteBean entity, int offset) {
        // Same mapping as the constructing readEntity, writing into a bean the caller already
        // holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeep_course_id(cursor.getInt(offset + 1));
        entity.setTitle_en(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_time(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeepNoteBean entity, long rowId) {
        // Stores the insert's row id, which is the _id value for this INTEGER PRIMARY KEY table,
        // so a later update or delete can locate the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeepNoteBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeepNoteBean entity) {
        // False while id is null, e.g. for a newly built note before insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
