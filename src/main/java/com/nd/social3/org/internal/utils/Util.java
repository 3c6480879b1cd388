package com.nd.social3.org.internal.utils;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.OrgConst;
import com.nd.social3.org.internal.di.OrgDagger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the org SDK: the hosts, the signature names, JSON.
 */
public final class Util {

    private Util() {
    }

    /**
     * Binds the ${OrgBaseUrl} and ${UcOemBaseUrl} placeholders of the DAOs to the hosts the org
     * component is configured with.
     */
    public static void setupHost() {
        String orgHost = OrgDagger.instance.getOrgCmp().getProperty(OrgConst.HOST_KEY_ORG);
        String ucOemHost = OrgDagger.instance.getOrgCmp().getProperty(OrgConst.HOST_KEY_UC_OEM);
        if (orgHost != null) {
            GlobalHttpConfig.bindArgument("OrgBaseUrl", orgHost);
        }
        if (ucOemHost != null) {
            GlobalHttpConfig.bindArgument("UcOemBaseUrl", ucOemHost);
        }
    }

    /**
     * The signature is written under three names (UC's "signature", the org service's
     * "personal_signature" and the old realm key "uc.sdp.nd.signature"): the first one found, in
     * that order of preference from the newest, is copied under all three.
     */
    public static void compatSignature(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        Map<String, Object> extInfo = userInfo.getExtInfo();
        Object signature = extInfo.get(OrgConst.UC_SIGNATURE);
        if (signature == null) {
            signature = extInfo.get(OrgConst.UC_SIGNATURE_KEY);
        }
        if (signature == null) {
            signature = extInfo.get(OrgConst.UC_SIGNATURE_OLD);
        }
        if (signature != null) {
            extInfo.put(OrgConst.UC_SIGNATURE, signature);
            extInfo.put(OrgConst.UC_SIGNATURE_KEY, signature);
            extInfo.put(OrgConst.UC_SIGNATURE_OLD, signature);
        }
    }

    public static void compatSignature(List<UserInfo> userInfos) {
        if (userInfos == null) {
            return;
        }
        for (UserInfo userInfo : userInfos) {
            compatSignature(userInfo);
        }
    }

    /**
     * UC keeps ext info as strings: each value becomes its JSON text, a string stays as it is.
     */
    public static Map<String, String> transferExtInfo(Map<String, Object> extInfo) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : extInfo.entrySet()) {
            Object value = entry.getValue();
            try {
                map.put(entry.getKey(), value == null || value instanceof String ? (String) value : obj2json(value));
            } catch (IOException e) {
                map.put(entry.getKey(), String.valueOf(value));
            }
        }
        return map;
    }

    public static String obj2json(Object obj) throws IOException {
        return Json2Std.getObectMapper().writeValueAsString(obj);
    }

    public static <T> T json2pojo(String json, Class<T> clazz) throws IOException {
        return Json2Std.getObectMapper().readValue(json, clazz);
    }
}
