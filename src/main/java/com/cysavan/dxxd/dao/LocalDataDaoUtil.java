/*
 * Enum singleton over LocalDataBeanDao that gives callers load, lookup, insert-or-replace, update
 * and delete on LOCAL_DATA_BEAN rows. The DAO comes from DaoManager's session on first use of
 * INSTANCE.
 */
package com.cysavan.dxxd.dao;

import java.util.List;

public enum LocalDataDaoUtil {
    INSTANCE;
    private LocalDataBeanDao localDataBeanDao;

    private LocalDataDaoUtil() {
        localDataBeanDao = DaoManager.getDaoManager().getDaoSession().getLocalDataBeanDao();
    }

    public void update(LocalDataBean bean) {
        localDataBeanDao.update(bean);
    }

    public List<LocalDataBean> queryAll() {
        return localDataBeanDao.loadAll();
    }

    public LocalDataBean queryByFrom(String dataFrom) {
        // Returns null when no row has this dataFrom, and more than one match makes unique()
        // throw.
        return localDataBeanDao.queryBuilder().where(LocalDataBeanDao.Properties.DataFrom.eq(dataFrom)).unique();
    }

    public void add(LocalDataBean hisBean) {
        localDataBeanDao.insertOrReplace(hisBean);
    }

    public void delete(LocalDataBean hisBean) {
        localDataBeanDao.delete(hisBean);
    }

    public void deleteAll() {
        localDataBeanDao.deleteAll();
    }


}
