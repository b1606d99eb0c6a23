/*
 * Wraps the greenDAO LocalCourseBeanDao in an enum singleton, so callers reach the local course
 * table through INSTANCE. The DAO is fetched once from DaoManager's session when the enum is first
 * used, so that session must be obtainable at that point.
 */
package com.cysavan.dxxd.dao;

import java.util.List;

public enum LocalCourseDaoUtil {
    INSTANCE;
    private LocalCourseBeanDao localCourseBeanDao;

    private LocalCourseDaoUtil() {
        localCourseBeanDao = DaoManager.getDaoManager().getDaoSession().getLocalCourseBeanDao();
    }

    public void update(LocalCourseBean bean) {
        localCourseBeanDao.update(bean);
    }

    public List<LocalCourseBean> queryAll() {
        return localCourseBeanDao.loadAll();
    }

    public LocalCourseBean queryByCourseId(String courseId) {
        // unique() returns null when no row matches, and greenDAO throws if more than one row has
        // this course id.
        return localCourseBeanDao.queryBuilder().where(LocalCourseBeanDao.Properties.CourseId.eq(courseId)).unique();
    }

    public LocalCourseBean queryByAlbumId(String albumId, String sortType) {
        return localCourseBeanDao.queryBuilder()
                .where(LocalCourseBeanDao.Properties.AlbumId.eq(albumId), LocalCourseBeanDao.Properties.SortType.eq(sortType))
                .unique();
    }

    public void add(LocalCourseBean hisBean) {
        localCourseBeanDao.insertOrReplace(hisBean);
    }

    public void delete(LocalCourseBean hisBean) {
        localCourseBeanDao.delete(hisBean);
    }

    public void deleteAll() {
        localCourseBeanDao.deleteAll();
    }
}
