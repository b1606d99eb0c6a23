package com.cysavan.dxxd.dao;

/**
 * Enum singleton over the CacheDaoBean DAO: server replies kept as JSON under a key.
 */
public enum CacheDaoUtil {
    INSTANCE;
    private CacheDaoBeanDao cacheDaoBeanDao;

    private CacheDaoUtil() {
        cacheDaoBeanDao = DaoManager.getDaoManager().getDaoSession().getCacheDaoBeanDao();
    }

    public void update(CacheDaoBean bean) {
        cacheDaoBeanDao.update(bean);
    }

    public CacheDaoBean queryByFrom(String key) {
        return cacheDaoBeanDao.queryBuilder().where(CacheDaoBeanDao.Properties.Key.eq(key)).unique();
    }

    public void add(CacheDaoBean bean) {
        cacheDaoBeanDao.insertOrReplace(bean);
    }
}
