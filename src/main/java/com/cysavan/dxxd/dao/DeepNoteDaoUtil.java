/*
 * Enum singleton wrapping the DeepNoteBean DAO from DaoManager's shared session; its constructor
 * runs on first use of INSTANCE, opening the database if that has not happened yet.
 */
package com.cysavan.dxxd.dao;

import java.util.List;

/**
 * Enum singleton over the DeepNoteBean DAO: one note per deep-learning chapter.
 */
public enum DeepNoteDaoUtil {
    INSTANCE;
    private DeepNoteBeanDao deepNoteBeanDao;

    private DeepNoteDaoUtil() {
        deepNoteBeanDao = DaoManager.getDaoManager().getDaoSession().getDeepNoteBeanDao();
    }

    public void update(DeepNoteBean bean) {
        deepNoteBeanDao.update(bean);
    }

    public List<DeepNoteBean> queryAll() {
        return deepNoteBeanDao.loadAll();
    }

    public DeepNoteBean queryByDeepCourseId(int deepCourseId) {
        // unique() gives null when no note has this chapter id and throws if more than one does,
        // since the column has no UNIQUE constraint.
        return deepNoteBeanDao.queryBuilder().where(DeepNoteBeanDao.Properties.Deep_course_id.eq(deepCourseId)).unique();
    }

    public void add(DeepNoteBean bean) {
        deepNoteBeanDao.insertOrReplace(bean);
    }

    public void delete(DeepNoteBean bean) {
        deepNoteBeanDao.delete(bean);
    }
}
