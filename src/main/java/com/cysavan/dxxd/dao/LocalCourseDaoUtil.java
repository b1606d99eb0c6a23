package com.cysavan.dxxd.dao;

import java.util.List;

/**
 * Enum singleton. The DAO is fetched once, when INSTANCE is first used, so the DaoManager session
 * must be usable by then.
 */
public enum LocalCourseDaoUtil {
    INSTANCE;
    private LocalCourseBeanDao localDataBeanDao;

    private LocalCourseDaoUtil() {
        localDataBeanDao = DaoManager.getDaoManager().getDaoSession().getLocalCourseBeanDao();
    }

    public void update(LocalCourseBean bean) {
        localDataBeanDao.update(bean);
    }

    public List<LocalCourseBean> queryAll() {
        return localDataBeanDao.loadAll();
    }

    public LocalCourseBean queryByCourseId(String courseId) {
        return localDataBeanDao.queryBuilder().where(LocalCourseBeanDao.Properties.CourseId.eq(courseId)).unique();
    }

    public LocalCourseBean queryByAlbumId(String albumId, String sortType) {
        return localDataBeanDao.queryBuilder()
                .where(LocalCourseBeanDao.Properties.AlbumId.eq(albumId), LocalCourseBeanDao.Properties.SortType.eq(sortType))
                .unique();
    }

    public void add(LocalCourseBean hisBean) {
        // insertOrReplace overwrites any row with the same primary key instead of failing.
        localDataBeanDao.insertOrReplace(hisBean);
    }

    public void delete(LocalCourseBean hisBean) {
        localDataBeanDao.delete(hisBean);
    }

    public void deleteAll() {
        localDataBeanDao.deleteAll();
    }
}
