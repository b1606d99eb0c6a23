/*
 * Holds one DAO per entity, built from DaoMaster's registered configurations. The constructor
 * clones each config, gives the clone an identity scope of the requested type, builds the DAO with
 * this session, and registers it under its entity class. The getters then return those same
 * instances for the session's lifetime.
 */
package com.cysavan.dxxd.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies, so each session's identity cache is its own.
     */
    private final DaoConfig cacheDaoBeanDaoConfig;
    private final DaoConfig deepNoteBeanDaoConfig;
    private final DaoConfig localCourseBeanDaoConfig;
    private final DaoConfig localDataBeanDaoConfig;
    private final DaoConfig moreDownloadBeanDaoConfig;
    private final DaoConfig saveRecordAudioBeanDaoConfig;

    private final CacheDaoBeanDao cacheDaoBeanDao;
    private final DeepNoteBeanDao deepNoteBeanDao;
    private final LocalCourseBeanDao localCourseBeanDao;
    private final LocalDataBeanDao localDataBeanDao;
    private final MoreDownloadBeanDao moreDownloadBeanDao;
    private final SaveRecordAudioBeanDao saveRecordAudioBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps two sessions from one master from sharing one
        // entity cache.
        cacheDaoBeanDaoConfig = daoConfigMap.get(CacheDaoBeanDao.class).clone();
        // With IdentityScopeType.None no cache is kept, and each load builds fresh objects.
        cacheDaoBeanDaoConfig.initIdentityScope(type);

        deepNoteBeanDaoConfig = daoConfigMap.get(DeepNoteBeanDao.class).clone();
        deepNoteBeanDaoConfig.initIdentityScope(type);

        localCourseBeanDaoConfig = daoConfigMap.get(LocalCourseBeanDao.class).clone();
        localCourseBeanDaoConfig.initIdentityScope(type);

        localDataBeanDaoConfig = daoConfigMap.get(LocalDataBeanDao.class).clone();
        localDataBeanDaoConfig.initIdentityScope(type);

        moreDownloadBeanDaoConfig = daoConfigMap.get(MoreDownloadBeanDao.class).clone();
        moreDownloadBeanDaoConfig.initIdentityScope(type);

        saveRecordAudioBeanDaoConfig = daoConfigMap.get(SaveRecordAudioBeanDao.class).clone();
        saveRecordAudioBeanDaoConfig.initIdentityScope(type);

        // Built only after every config is ready; each DAO keeps a reference back to this session.
        cacheDaoBeanDao = new CacheDaoBeanDao(cacheDaoBeanDaoConfig, this);
        deepNoteBeanDao = new DeepNoteBeanDao(deepNoteBeanDaoConfig, this);
        localCourseBeanDao = new LocalCourseBeanDao(localCourseBeanDaoConfig, this);
        localDataBeanDao = new LocalDataBeanDao(localDataBeanDaoConfig, this);
        moreDownloadBeanDao = new MoreDownloadBeanDao(moreDownloadBeanDaoConfig, this);
        saveRecordAudioBeanDao = new SaveRecordAudioBeanDao(saveRecordAudioBeanDaoConfig, this);

        // Maps the entity class to its DAO, so the session's generic insert, update, delete and
        // load calls can find the right table.
        registerDao(CacheDaoBean.class, cacheDaoBeanDao);
        registerDao(DeepNoteBean.class, deepNoteBeanDao);
        registerDao(LocalCourseBean.class, localCourseBeanDao);
        registerDao(LocalDataBean.class, localDataBeanDao);
        registerDao(MoreDownloadBean.class, moreDownloadBeanDao);
        registerDao(SaveRecordAudioBean.class, saveRecordAudioBeanDao);
    }

    /**
     * Returns the same instance on each call; CacheDaoUtil keeps it for the app's lifetime.
     */
    public CacheDaoBeanDao getCacheDaoBeanDao() {
        return cacheDaoBeanDao;
    }

    public DeepNoteBeanDao getDeepNoteBeanDao() {
        return deepNoteBeanDao;
    }

    public LocalCourseBeanDao getLocalCourseBeanDao() {
        return localCourseBeanDao;
    }

    public LocalDataBeanDao getLocalDataBeanDao() {
        return localDataBeanDao;
    }

    public MoreDownloadBeanDao getMoreDownloadBeanDao() {
        return moreDownloadBeanDao;
    }

    public SaveRecordAudioBeanDao getSaveRecordAudioBeanDao() {
        return saveRecordAudioBeanDao;
    }

}
