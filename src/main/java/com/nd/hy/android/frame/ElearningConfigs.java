package com.nd.hy.android.frame;

import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The e-learning settings that the server keeps (elearning-configs "erecommend_host").
 */
public final class ElearningConfigs {
    private ElearningConfigs() {
    }

    /**
     * Reads a setting on the caller's thread.
     *
     * @param isolation the level the setting is kept at (0: the whole app)
     * @return the setting, or null when the server holds none under the key
     * @throws IllegalStateException when the server cannot be read
     */
    public static KVInfoVo getSyncRecommendKvs(String key, int isolation) {
        String host = EleConfigPropertyUtils.getServerHost("erecommend", "host");
        ClientResource resource = new ClientResource((host.endsWith("/") ? host : host + "/")
                + "v1/kvs/${key}?isolation=${isolation}");
        resource.bindArgument("key", key);
        resource.bindArgument("isolation", isolation);
        try {
            return resource.get(KVInfoVo.class);
        } catch (ResourceException e) {
            if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                return null;
            }
            throw new IllegalStateException(e);
        }
    }
}
