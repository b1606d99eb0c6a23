package com.cysavan.dxxd.dao;

import java.util.List;

/**
 * Enum singleton over the SaveRecordAudioBean DAO: the recordings the user made.
 */
public enum SaveRecordAudioDaoUtil {
    INSTANCE;
    private SaveRecordAudioBeanDao saveRecordAudioBeanDao;

    private SaveRecordAudioDaoUtil() {
        saveRecordAudioBeanDao = DaoManager.getDaoManager().getDaoSession().getSaveRecordAudioBeanDao();
    }

    public void update(SaveRecordAudioBean bean) {
        saveRecordAudioBeanDao.update(bean);
    }

    public List<SaveRecordAudioBean> queryAll() {
        return saveRecordAudioBeanDao.loadAll();
    }

    /**
     * Every caller passes the recording's file path, which identifies one recording; more than one
     * row with that path makes unique() throw, and callers then fall back to
     * {@link #queryByRecordFilePath(String)}.
     */
    public SaveRecordAudioBean queryOneByRecordFilePath(String recordFilePath) {
        return saveRecordAudioBeanDao.queryBuilder()
                .where(SaveRecordAudioBeanDao.Properties.RecordFilePath.eq(recordFilePath)).unique();
    }

    public List<SaveRecordAudioBean> queryByRecordFilePath(String recordFilePath) {
        return saveRecordAudioBeanDao.queryBuilder()
                .where(SaveRecordAudioBeanDao.Properties.RecordFilePath.eq(recordFilePath)).list();
    }

    public void add(SaveRecordAudioBean bean) {
        saveRecordAudioBeanDao.insertOrReplace(bean);
    }

    public void delete(SaveRecordAudioBean bean) {
        saveRecordAudioBeanDao.delete(bean);
    }
}
