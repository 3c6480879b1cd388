/*
 * Adds photos, given as a list of image fids, to a guard relation by passing the relation id and
 * the list to a new AddFeatureDao. It returns the guard information the DAO yields, and any
 * DaoException goes straight to the caller.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.model.dao.AddFeatureDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 增加照片的接口类
 */
public class AddFeatureService {

    public AddFeatureService () {

    }

    /**
     * 增加照片
     * @param guardId 护卫关系Id
     * @param fids 图片fid列表
     * @return 护卫关系信息
     */
    public GuardInfo addNewFeature(long guardId, List<Long> fids) throws DaoException {
        AddFeatureDao addFeatureDao = new AddFeatureDao();
        return addFeatureDao.addNewFeature(guardId, fids);
    }
}
