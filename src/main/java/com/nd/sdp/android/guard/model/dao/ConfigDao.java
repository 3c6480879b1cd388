/*
 * Reads one named configuration entry with a GET and maps the response to ConfigInfo.
 */
package com.nd.sdp.android.guard.model.dao;

import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.ConfigInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 配置接口
 */
public class ConfigDao extends RestDao<String> {

    public ConfigDao() {
    }

    @Override
    protected String getResourceUri() {
        return NetUrlCfg.getInstance().getBaseUrl();
    }

    public ConfigInfo getConfigByName(String bizName) throws DaoException {
        // bizName is appended directly as the last path segment, with no placeholder or encoding,
        // so it must already be valid in a path.
        String url = getResourceUri() + "properties/" + bizName;
        return get(url, null, ConfigInfo.class);
    }
}
