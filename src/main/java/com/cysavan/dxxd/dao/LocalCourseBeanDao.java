/*
 * Maps LocalCourseBean to the LOCAL_COURSE_BEAN SQLite table for greenDAO: an INTEGER primary key
 * plus four nullable TEXT columns. greenDAO calls bindValues to fill insert and update statements,
 * readEntity and readKey to turn cursor rows back into beans, and updateKeyAfterInsert to copy the
 * new row id into the saved bean. The Properties ordinals, the CREATE TABLE column order, the bind
 * slots and the cursor offsets all follow one order (id, courseId, albumId, sortType, json) and
 * must change together.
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
 * DAO for table "LOCAL_COURSE_BEAN".
 */
public class LocalCourseBeanDao extends AbstractDao<LocalCourseBean, Long> {

    public static final String TABLENAME = "LOCAL_COURSE_BEAN";

    /**
     * Properties of entity LocalCourseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column names are upper-case snake forms of the field names; queries on CourseId compare
         * TEXT values.
         */
        public final static Property CourseId = new Property(1, String.class, "courseId", false, "COURSE_ID");
        public final static Property AlbumId = new Property(2, String.class, "albumId", false, "ALBUM_ID");
        public final static Property SortType = new Property(3, String.class, "sortType", false, "SORT_TYPE");
        public final static Property Json = new Property(4, String.class, "json", false, "JSON");
    }


    public LocalCourseBeanDao(DaoConfig config) {
        super(config);
    }

    public LocalCourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table and its rows are left untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_COURSE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_ID\" TEXT," + // 1: courseId
                "\"ALBUM_ID\" TEXT," + // 2: albumId
                "\"SORT_TYPE\" TEXT," + // 3: sortType
                "\"JSON\" TEXT);"); // 4: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_COURSE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalCourseBean entity) {
        // All five fields are optional, so any slot not bound below must read as NULL; clearing
        // first guarantees that for a statement reused across entities.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }

        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(3, albumId);
        }

        String sortType = entity.getSortType();
        if (sortType != null) {
            // SortType has ordinal 3, so it binds to slot 4; json (ordinal 4) binds to slot 5.
            stmt.bindString(4, sortType);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(5, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalCourseBean entity) {
        // Android SQLiteStatement twin of the overload above; the slot numbers must match it.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }

        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(3, albumId);
        }

        String sortType = entity.getSortType();
        if (sortType != null) {
            stmt.bindString(4, sortType);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(5, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's range, offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalCourseBean readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, since none is NOT NULL; e.g. with offset 5, albumId is read
        // from column 7 and json from column 9.
        LocalCourseBean entity = new LocalCourseBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // albumId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sortType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // json
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalCourseBean entity, int offset) {
        // In-place refresh of an existing bean, using the same column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlbumId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalCourseBean entity, long rowId) {
        // rowId equals _id here because _id is an INTEGER PRIMARY KEY, which SQLite treats as an
        // alias of its rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalCourseBean entity) {
        // Tolerates a null entity by returning null, unlike hasKey below, which dereferences it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalCourseBean entity) {
        // A bean built with a null id, e.g. through the no-arg constructor, reports no key until
        // it is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true; there is no per-entity check.
        return true;
    }

}
