/*
 * Gives each session its own OutCirclePacketBeanDao, built from a private copy of the master's
 * config so identity caching is not shared between sessions.
 */
package com.ralvebex.qutuitui.dao;

import com.ralvebex.qutuitui.beans.OutCirclePacketBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class CirclePacketDaoSession extends AbstractDaoSession {

    private final DaoConfig outCirclePacketBeanDaoConfig;

    private final OutCirclePacketBeanDao outCirclePacketBeanDao;

    public CirclePacketDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from altering the master's shared config that other
        // sessions also copy.
        outCirclePacketBeanDaoConfig = daoConfigMap.get(OutCirclePacketBeanDao.class).clone();
        outCirclePacketBeanDaoConfig.initIdentityScope(type);

        outCirclePacketBeanDao = new OutCirclePacketBeanDao(outCirclePacketBeanDaoConfig, this);

        registerDao(OutCirclePacketBean.class, outCirclePacketBeanDao);
    }
    
    public void clear() {
        // Empties only this session's entity cache; the database rows are untouched.
        outCirclePacketBeanDaoConfig.clearIdentityScope();
    }

    public OutCirclePacketBeanDao getOutCirclePacketBeanDao() {
        return outCirclePacketBeanDao;
    }

}
