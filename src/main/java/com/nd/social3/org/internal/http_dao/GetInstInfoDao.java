/*
 * Reads one institution's id and name through a cached GET on /institutions/${inst_id}. get passes
 * the id and forceNet to CacheDao.get, and the reply is held as an InstInfo. The reply expires
 * after IOrgManager.DEFAULT_EXPIRE.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * GET /institutions/${inst_id}
 * </pre>
 */
public class GetInstInfoDao extends CacheDao<GetInstInfoDao.InstInfo> {

    GetInstInfoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    /**
     * Example: instId 12 requests .../institutions/12. The reply is whatever CacheDao.get returns,
     * and this method adds no null check.
     */
    InstInfo get(long instId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }

    /**
     * 机构信息
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InstInfo {
        /**
         * The private fields are filled by Jackson through the annotations. A missing inst_id
         * stays 0 and a missing inst_name stays null; other keys are ignored.
         */
        @JsonProperty("inst_id")
        private long mInstId;
        @JsonProperty("inst_name")
        private String mInstName;

        public long getInstId() {
            return mInstId;
        }

        public String getInstName() {
            return mInstName;
        }
    }
}
