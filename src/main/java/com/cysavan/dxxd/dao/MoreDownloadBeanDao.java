/*
 * Maps MoreDownloadBean objects to the MORE_DOWNLOAD_BEAN SQLite table for greenDAO, with an
 * autoincrement key and fifteen data columns. Writing goes through bindValues, which fills a
 * prepared statement in column order, and updateKeyAfterInsert, which stores the new row id on the
 * bean. Reading goes through readKey and the two readEntity forms, which pull the same columns
 * from a cursor. Properties, createTable, both bindValues overloads and both readEntity methods
 * must list the columns in one order, because each works by position rather than by name.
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
 * DAO for table "MORE_DOWNLOAD_BEAN".
 */
public class MoreDownloadBeanDao extends AbstractDao<MoreDownloadBean, Long> {

    public static final String TABLENAME = "MORE_DOWNLOAD_BEAN";

    /**
     * Properties of entity MoreDownloadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. That is the cursor offset it is read
         * from, and one less than its bind index: for example TotalSize has ordinal 9, is read at
         * offset + 9 and is bound at index 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property MediaUrl = new Property(2, String.class, "mediaUrl", false, "MEDIA_URL");
        public final static Property MediaUrlSid = new Property(3, int.class, "mediaUrlSid", false, "MEDIA_URL_SID");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
        public final static Property TargetFolder = new Property(5, String.class, "targetFolder", false, "TARGET_FOLDER");
        /**
         * Declared float but stored in a REAL column and bound with bindDouble, so a value such as
         * 0.5f widens to 0.5 and reads back unchanged.
         */
        public final static Property Progress = new Property(6, float.class, "progress", false, "PROGRESS");
        public final static Property Extra = new Property(7, String.class, "extra", false, "EXTRA");
        public final static Property UserId = new Property(8, int.class, "userId", false, "USER_ID");
        public final static Property TotalSize = new Property(9, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property AlbumId = new Property(10, int.class, "albumId", false, "ALBUM_ID");
        public final static Property IsLongTime = new Property(11, long.class, "isLongTime", false, "IS_LONG_TIME");
        public final static Property CourseType = new Property(12, int.class, "courseType", false, "COURSE_TYPE");
        public final static Property DownloadType = new Property(13, int.class, "downloadType", false, "DOWNLOAD_TYPE");
        public final static Property VideoId = new Property(14, String.class, "videoId", false, "VIDEO_ID");
        public final static Property Coursetypenow = new Property(15, int.class, "coursetypenow", false, "COURSETYPENOW");
    }

    ;


    public MoreDownloadBeanDao(DaoConfig config) {
        super(config);
    }

    public MoreDownloadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix lets createTable run against a database that already holds the
        // table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by Java primitives are NOT NULL; only the id and the four String columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MORE_DOWNLOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 1: courseId
                "\"MEDIA_URL\" TEXT," + // 2: mediaUrl
                "\"MEDIA_URL_SID\" INTEGER NOT NULL ," + // 3: mediaUrlSid
                "\"STATE\" INTEGER NOT NULL ," + // 4: state
                "\"TARGET_FOLDER\" TEXT," + // 5: targetFolder
                "\"PROGRESS\" REAL NOT NULL ," + // 6: progress
                "\"EXTRA\" TEXT," + // 7: extra
                "\"USER_ID\" INTEGER NOT NULL ," + // 8: userId
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," + // 9: totalSize
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 10: albumId
                "\"IS_LONG_TIME\" INTEGER NOT NULL ," + // 11: isLongTime
                "\"COURSE_TYPE\" INTEGER NOT NULL ," + // 12: courseType
                "\"DOWNLOAD_TYPE\" INTEGER NOT NULL ," + // 13: downloadType
                "\"VIDEO_ID\" TEXT," + // 14: videoId
                "\"COURSETYPENOW\" INTEGER NOT NULL );"); // 15: coursetypenow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises a SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MORE_DOWNLOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MoreDownloadBean entity) {
        // The statement is reused across entities, so clearing removes the previous entity's
        // values, and the null fields skipped below reach the database as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so AUTOINCREMENT picks the key. A set id is written as-is, so
        // insertOrReplace overwrites the row with that id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound because their columns reject NULL; an unset int goes
        // in as 0.
        stmt.bindLong(2, entity.getCourseId());

        String mediaUrl = entity.getMediaUrl();
        if (mediaUrl != null) {
            stmt.bindString(3, mediaUrl);
        }
        stmt.bindLong(4, entity.getMediaUrlSid());
        // state and mediaUrlSid are bound as long; an int widens without loss, and readEntity
        // narrows them back with getInt.
        stmt.bindLong(5, entity.getState());

        String targetFolder = entity.getTargetFolder();
        if (targetFolder != null) {
            stmt.bindString(6, targetFolder);
        }
        stmt.bindDouble(7, entity.getProgress());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(8, extra);
        }
        stmt.bindLong(9, entity.getUserId());
        stmt.bindLong(10, entity.getTotalSize());
        stmt.bindLong(11, entity.getAlbumId());
        stmt.bindLong(12, entity.getIsLongTime());
        stmt.bindLong(13, entity.getCourseType());
        stmt.bindLong(14, entity.getDownloadType());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(15, videoId);
        }
        // Index 16 is the last placeholder, matching ordinal 15 and the sixteen-column table.
        stmt.bindLong(16, entity.getCoursetypenow());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MoreDownloadBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCourseId());

        String mediaUrl = entity.getMediaUrl();
        if (mediaUrl != null) {
            stmt.bindString(3, mediaUrl);
        }
        stmt.bindLong(4, entity.getMediaUrlSid());
        stmt.bindLong(5, entity.getState());

        String targetFolder = entity.getTargetFolder();
        if (targetFolder != null) {
            stmt.bindString(6, targetFolder);
        }
        stmt.bindDouble(7, entity.getProgress());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(8, extra);
        }
        stmt.bindLong(9, entity.getUserId());
        stmt.bindLong(10, entity.getTotalSize());
        stmt.bindLong(11, entity.getAlbumId());
        stmt.bindLong(12, entity.getIsLongTime());
        stmt.bindLong(13, entity.getCourseType());
        stmt.bindLong(14, entity.getDownloadType());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(15, videoId);
        }
        stmt.bindLong(16, entity.getCoursetypenow());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits at the start of the entity's columns, so it is read at offset + 0, and a
        // NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MoreDownloadBean readEntity(Cursor cursor, int offset) {
        // Only the nullable columns get an isNull check; primitive columns go straight into the
        // constructor. Its parameter order must equal the offset order shown in the trailing
        // comments.
        MoreDownloadBean entity = new MoreDownloadBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // courseId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mediaUrl
                cursor.getInt(offset + 3), // mediaUrlSid
                cursor.getInt(offset + 4), // state
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // targetFolder
                cursor.getFloat(offset + 6), // progress
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extra
                cursor.getInt(offset + 8), // userId
                cursor.getLong(offset + 9), // totalSize
                cursor.getInt(offset + 10), // albumId
                cursor.getLong(offset + 11), // isLongTime
                cursor.getInt(offset + 12), // courseType
                cursor.getInt(offset + 13), // downloadType
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoId
                cursor.getInt(offset + 15) // coursetypenow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MoreDownloadBean entity, int offset) {
        // Fills an existing bean using the same offsets as the constructor form. downloadListTask,
        // listener and isCheck are not touched, so they keep their current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setMediaUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMediaUrlSid(cursor.getInt(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        entity.setTargetFolder(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgress(cursor.getFloat(offset + 6));
        entity.setExtra(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.getInt(offset + 8));
        entity.setTotalSize(cursor.getLong(offset + 9));
        entity.setAlbumId(cursor.getInt(offset + 10));
        entity.setIsLongTime(cursor.getLong(offset + 11));
        entity.setCourseType(cursor.getInt(offset + 12));
        entity.setDownloadType(cursor.getInt(offset + 13));
        entity.setVideoId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCoursetypenow(cursor.getInt(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(MoreDownloadBean entity, long rowId) {
        // The row id is copied into the bean after insert, so later update or delete calls on the
        // same object find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MoreDownloadBean entity) {
        // Tolerates a null entity and returns null, whereas hasKey below requires a non-null bean.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MoreDownloadBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update on these beans.
        return true;
    }

}
