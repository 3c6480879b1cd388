package com.nd.social.crush.sdk.service.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.crush.sdk.VirtualOrgHelper;
import com.nd.social.crush.sdk.bean.CrushInfo;
import com.nd.social.crush.sdk.bean.CrushItemList;
import com.nd.social.crush.sdk.bean.CrushResult;
import com.nd.social.crush.sdk.bean.CrushRule;
import com.nd.social.crush.sdk.bean.UnCrushResult;
import com.nd.social.crush.sdk.dao.CrushDao;
import com.nd.social.crush.sdk.dao.CrushListDao;
import com.nd.social.crush.sdk.service.ICrushService;

import java.util.List;

/**
 * <p>Title: Crush Service</p>
 */
public class CrushService implements ICrushService {

    /**
     * Both fields stay null if the constructor's NoSuchMethodError branch is taken.
     */
    private CrushDao mCrushDao;
    private CrushListDao mCrushListDao;

    public static CrushService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so the holder below is the only place an instance is made.
     */
    private CrushService() {
        try {
            // If CrushDao's constructor throws NoSuchMethodError, CrushListDao is never built
            // either. The error is swallowed, so the service still exists with null DAOs.
            mCrushDao = new CrushDao();
            mCrushListDao = new CrushListDao();
        } catch (NoSuchMethodError e) {
            // the DAOs stay unset when their constructors cannot be resolved
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class SingletonHolder {
        /**
         * Built on the first getInstance() call; class initialization makes it a single instance
         * without locking.
         */
        public static final CrushService INSTANCE = new CrushService();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 获取"喜欢"规则
     *
     * @return 规则
     * @throws DaoException DaoException
     */
    @Override
    public CrushRule getCrushRule() throws DaoException {
        return mCrushDao.getCrushRule();
    }

    /**
     * 获取相应待办条数的"喜欢"列表信息
     * @return 总数及"喜欢"列表
     * @throws DaoException DaoException
     */
    @Override
    public CrushInfo getCrushInfo() throws DaoException {
        return mCrushDao.getCrushInfo();
    }

    /**
     * 获取"喜欢"列表, 包含userId及时间
     * @param start 起始位置
     * @param step 每次加载的数量
     * @return 列表最新更新时间, 以及"喜欢"的列表
     * @throws DaoException DaoException
     */
    @Override
    public CrushItemList getCrushList(int start, int step) throws DaoException {
        // start and step pass through unchanged; the org ids are always the "no org" defaults.
        return mCrushListDao.getCrushItemList(start, step, VirtualOrgHelper.ORG_ID_DEFAULT, VirtualOrgHelper.VIRTUAL_ORG_ID_DEFAULT);
    }

    /**
     * 获取"喜欢我的列表"
     * @param list 待检查的用户列表
     * @return "喜欢我的列表"
     * @throws DaoException DaoException
     */
    @Override
    public List<Long> getCrushedList(List<Long> list) throws DaoException {
        // The caller's list goes to the DAO as is; the org ids are always the "no org" defaults.
        return mCrushListDao.getCrushedList(list, VirtualOrgHelper.ORG_ID_DEFAULT, VirtualOrgHelper.VIRTUAL_ORG_ID_DEFAULT);
    }

    /**
     * 喜欢请求
     * @param uid 对方用户id
     * @return 喜欢请求的结果
     * @throws DaoException DaoException
     */
    @Override
    public CrushResult doCrush(long uid) throws DaoException {
        // The org ids are always the "no org" defaults, here and in cancelCrush.
        return mCrushDao.doCrush(uid, VirtualOrgHelper.ORG_ID_DEFAULT, VirtualOrgHelper.VIRTUAL_ORG_ID_DEFAULT);
    }

    /**
     * 取消喜欢的请求
     * @param uid 对方用户id
     * @return 取消喜欢请求的结果
     * @throws DaoException DaoException
     */
    @Override
    public UnCrushResult cancelCrush(long uid) throws DaoException {
        return mCrushDao.cancelCrush(uid, VirtualOrgHelper.ORG_ID_DEFAULT, VirtualOrgHelper.VIRTUAL_ORG_ID_DEFAULT);
    }
}
