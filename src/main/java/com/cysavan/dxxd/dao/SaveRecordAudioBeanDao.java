/*
 * Maps SaveRecordAudioBean objects to rows of the SAVE_RECORD_AUDIO_BEAN SQLite table for
 * greenDAO's AbstractDao, which drives inserts, updates, loads and deletes through these methods.
 * Column order is fixed in three places that must agree: the Properties ordinals, the 1-based
 * statement indices in bindValues (ordinal plus one) and the cursor offsets in readEntity. On
 * insert a null id is left unbound so SQLite assigns one, and updateKeyAfterInsert copies that row
 * id back onto the bean, which later updates and deletes find through getKey. createTable and
 * dropTable are static and act on a Database passed in, independent of any DAO instance.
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
 * DAO for table "SAVE_RECORD_AUDIO_BEAN".
 */
public class SaveRecordAudioBeanDao extends AbstractDao<SaveRecordAudioBean, Long> {

    /**
     * The same name is written out literally in createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "SAVE_RECORD_AUDIO_BEAN";

    /**
     * Properties of entity SaveRecordAudioBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name; ordinal 0 is the key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlbumId = new Property(1, int.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumName = new Property(2, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property AlbumIcon = new Property(3, String.class, "albumIcon", false, "ALBUM_ICON");
        public final static Property AlbumBucketSid = new Property(4, int.class, "albumBucketSid", false, "ALBUM_BUCKET_SID");
        public final static Property CourseId = new Property(5, int.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(6, String.class, "courseName", false, "COURSE_NAME");
        public final static Property IconUrl = new Property(7, String.class, "iconUrl", false, "ICON_URL");
        public final static Property IconBucketSid = new Property(8, int.class, "iconBucketSid", false, "ICON_BUCKET_SID");
        public final static Property AudioType = new Property(9, String.class, "audioType", false, "AUDIO_TYPE");
        public final static Property RecordFilePath = new Property(10, String.class, "recordFilePath", false, "RECORD_FILE_PATH");
        public final static Property RecordPeopleName = new Property(11, String.class, "recordPeopleName", false, "RECORD_PEOPLE_NAME");
        public final static Property RecordTime = new Property(12, long.class, "recordTime", false, "RECORD_TIME");
        public final static Property InTime = new Property(13, long.class, "inTime", false, "IN_TIME");
    }


    public SaveRecordAudioBeanDao(DaoConfig config) {
        super(config);
    }

    public SaveRecordAudioBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Note the trailing space: with ifNotExists true the statement begins CREATE TABLE IF NOT
        // EXISTS "SAVE_RECORD_AUDIO_BEAN" (, and with false it is a plain CREATE TABLE that fails
        // if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive int and long fields get NOT NULL columns while String fields get nullable
        // TEXT; _id is AUTOINCREMENT, so SQLite does not hand out an id again after its row is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_RECORD_AUDIO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALBUM_ID\" INTEGER NOT NULL," + // 1: albumId
                "\"ALBUM_NAME\" TEXT," + // 2: albumName
                "\"ALBUM_ICON\" TEXT," + // 3: albumIcon
                "\"ALBUM_BUCKET_SID\" INTEGER NOT NULL," + // 4: albumBucketSid
                "\"COURSE_ID\" INTEGER NOT NULL," + // 5: courseId
                "\"COURSE_NAME\" TEXT," + // 6: courseName
                "\"ICON_URL\" TEXT," + // 7: iconUrl
                "\"ICON_BUCKET_SID\" INTEGER NOT NULL," + // 8: iconBucketSid
                "\"AUDIO_TYPE\" TEXT," + // 9: audioType
                "\"RECORD_FILE_PATH\" TEXT," + // 10: recordFilePath
                "\"RECORD_PEOPLE_NAME\" TEXT," + // 11: recordPeopleName
                "\"RECORD_TIME\" INTEGER NOT NULL," + // 12: recordTime
                "\"IN_TIME\" INTEGER NOT NULL);"); // 13: inTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_RECORD_AUDIO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveRecordAudioBean entity) {
        // Clearing first matters because a statement may be reused: a null field is skipped below,
        // and without the clear it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, i.e. NULL, so on insert SQLite picks the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indices are 1-based, one more than the Property ordinal: albumId is ordinal 1, so
        // it is bound at index 2.
        stmt.bindLong(2, entity.getAlbumId());

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }

        String albumIcon = entity.getAlbumIcon();
        if (albumIcon != null) {
            stmt.bindString(4, albumIcon);
        }
        stmt.bindLong(5, entity.getAlbumBucketSid());
        stmt.bindLong(6, entity.getCourseId());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(7, courseName);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
        stmt.bindLong(9, entity.getIconBucketSid());

        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(10, audioType);
        }

        String recordFilePath = entity.getRecordFilePath();
        if (recordFilePath != null) {
            stmt.bindString(11, recordFilePath);
        }

        String recordPeopleName = entity.getRecordPeopleName();
        if (recordPeopleName != null) {
            stmt.bindString(12, recordPeopleName);
        }
        // recordTime and inTime are ordinals 12 and 13, so they bind at 13 and 14, the last
        // placeholders.
        stmt.bindLong(13, entity.getRecordTime());
        stmt.bindLong(14, entity.getInTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's raw SQLiteStatement; the
     * two bodies must stay identical, or rows written through one path would differ from the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveRecordAudioBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAlbumId());

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }

        String albumIcon = entity.getAlbumIcon();
        if (albumIcon != null) {
            stmt.bindString(4, albumIcon);
        }
        stmt.bindLong(5, entity.getAlbumBucketSid());
        stmt.bindLong(6, entity.getCourseId());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(7, courseName);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
        stmt.bindLong(9, entity.getIconBucketSid());

        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(10, audioType);
        }

        String recordFilePath = entity.getRecordFilePath();
        if (recordFilePath != null) {
            stmt.bindString(11, recordFilePath);
        }

        String recordPeopleName = entity.getRecordPeopleName();
        if (recordPeopleName != null) {
            stmt.bindString(12, recordPeopleName);
        }
        stmt.bindLong(13, entity.getRecordTime());
        stmt.bindLong(14, entity.getInTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, nonzero when the row is read
        // as part of a wider result; column offset+0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SaveRecordAudioBean readEntity(Cursor cursor, int offset) {
        // Strings are null-checked because their columns are nullable; the int and long columns
        // are NOT NULL, so getInt and getLong read them directly.
        SaveRecordAudioBean entity = new SaveRecordAudioBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // albumId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // albumName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // albumIcon
                cursor.getInt(offset + 4), // albumBucketSid
                cursor.getInt(offset + 5), // courseId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // courseName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // iconUrl
                cursor.getInt(offset + 8), // iconBucketSid
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // audioType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // recordFilePath
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // recordPeopleName
                cursor.getLong(offset + 12), // recordTime
                cursor.getLong(offset + 13) // inTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SaveRecordAudioBean entity, int offset) {
        // Refills an existing bean in place, setting all fourteen fields so nothing from its
        // previous row remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumId(cursor.getInt(offset + 1));
        entity.setAlbumName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlbumIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlbumBucketSid(cursor.getInt(offset + 4));
        entity.setCourseId(cursor.getInt(offset + 5));
        entity.setCourseName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIconBucketSid(cursor.getInt(offset + 8));
        entity.setAudioType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRecordFilePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRecordPeopleName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRecordTime(cursor.getLong(offset + 12));
        entity.setInTime(cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(SaveRecordAudioBean entity, long rowId) {
        // Writes the row id SQLite assigned back onto the bean, so a later update or delete of the
        // same object finds its row by that id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SaveRecordAudioBean entity) {
        // Null-safe, unlike hasKey, which dereferences entity and so throws on null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SaveRecordAudioBean entity) {
        // False for a bean that was never inserted or never given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods run for this entity.
        return true;
    }

}
