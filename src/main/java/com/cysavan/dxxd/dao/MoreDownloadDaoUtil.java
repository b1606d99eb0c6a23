/*
 * Enum singleton over MoreDownloadBeanDao that gives the app one access point to
 * MORE_DOWNLOAD_BEAN rows. The DAO is taken from DaoManager's session on first use of INSTANCE.
 */
package com.cysavan.dxxd.dao;

import java.util.List;

public enum MoreDownloadDaoUtil {
    INSTANCE;
    private MoreDownloadBeanDao moreDownloadBeanDao;

    private MoreDownloadDaoUtil() {
        moreDownloadBeanDao = DaoManager.getDaoManager().getDaoSession().getMoreDownloadBeanDao();
    }

    public void update(MoreDownloadBean bean) {
        moreDownloadBeanDao.update(bean);
    }

    public List<MoreDownloadBean> queryAll() {
        return moreDownloadBeanDao.loadAll();
    }

    public MoreDownloadBean queryByCourseId(int courseId) {
        // COURSE_ID is not declared unique in the table, so two rows with this course id make
        // unique() throw, and no match yields null.
        return moreDownloadBeanDao.queryBuilder().where(MoreDownloadBeanDao.Properties.CourseId.eq(courseId)).unique();
    }

    public void add(MoreDownloadBean hisBean) {
        moreDownloadBeanDao.insertOrReplace(hisBean);
    }

    public void delete(MoreDownloadBean hisBean) {
        moreDownloadBeanDao.delete(hisBean);
    }

    public void deleteAll() {
        moreDownloadBeanDao.deleteAll();
    }
}
