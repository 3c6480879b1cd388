package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.NodeInfoInternal;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量获取节点详细信息: one node GET per id, in the order asked. A node the server does not hold
 * is left out, so callers can see which ids are still missing.
 */
class MultiGetNodeInfosDao {

    private final GetNodeInfoDao mNodeInfoDao = new GetNodeInfoDao();

    MultiGetNodeInfosDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    Result multiGet(long instId, Param param) throws DaoException {
        Result result = new Result();
        for (Long nodeId : param.mNodeIds) {
            try {
                NodeInfoInternal info = mNodeInfoDao.get(instId, nodeId, false);
                if (info != null) {
                    result.mNodeInfos.add(info);
                }
            } catch (DaoException e) {
                if (e.getStatus() == null || e.getStatus().getCode() != 404) {
                    throw e;
                }
            }
        }
        return result;
    }

    static final class Param {
        private final List<Long> mNodeIds;

        Param(List<Long> nodeIds) {
            mNodeIds = new ArrayList<>(nodeIds);
        }
    }

    static final class Result {
        private final List<NodeInfoInternal> mNodeInfos = new ArrayList<>();

        List<NodeInfoInternal> getNodeInfos() {
            return mNodeInfos;
        }
    }
}
