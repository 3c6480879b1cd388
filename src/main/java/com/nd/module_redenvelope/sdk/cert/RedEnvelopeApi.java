/*
 * Wraps the red-envelope REST endpoints as blocking static calls, each building a URL from the
 * configured base URL, opening a client through SecureResourceFactory and mapping the response to
 * a bean. Requests are signed in a "sign" header by one of two schemes: JSON-body calls hash the
 * body plus the current user's uid, while path-keyed calls hash sorted parameters plus SIGN_KEY.
 * The bonus settings call also keeps a SharedPreferences copy of the last good response and falls
 * back to it when the request fails. A logged-in current user is needed for every signed call.
 */
package com.nd.module_redenvelope.sdk.cert;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.module_redenvelope.sdk.RedEnvelopeConfig;
import com.nd.module_redenvelope.sdk.RedEnvelopePrefs;
import com.nd.module_redenvelope.sdk.bean.ExtInfo;
import com.nd.module_redenvelope.sdk.bean.RedEnvelope;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeSetting;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeStatus;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.sdk.model.ResultGetGatherRemains;
import com.nd.module_redenvelope.sdk.model.ResultGetReceivedEnvelopList;
import com.nd.module_redenvelope.sdk.model.ResultGetSentEnvelopList;
import com.nd.module_redenvelope.sdk.model.ResultGetStatistics;
import com.nd.module_redenvelope.sdk.model.ResultGetUserBonnuses;
import com.nd.module_redenvelope.sdk.model.ResultPostBonuses;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包 Http
 */
public final class RedEnvelopeApi {

    /**
     * Appended after the sorted parameters in computeSign before hashing; signWithUid does not use
     * it.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";// 签名key

    /**
     * 创建红包
     */
    public static RedEnvelope createRedEnvelope(RedEnvelopeType type, int bonusCount, long amount,
                                                String remark, String channel, ExtInfo extInfo) throws JSONException, ResourceException, IOException {
        // bonusCount and amount must both be positive; remark, channel and extInfo may be null.
        if (type == null || bonusCount <= 0 || amount <= 0) {
            throw new IllegalArgumentException();
        }
        String url = RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/gathers";
        ClientResource client = SecureResourceFactory.create(url);
        JSONObject jsonData = new JSONObject();
        jsonData.put("remark", remark);
        jsonData.put("type", type.getTypeString());
        jsonData.put("bonus_count", bonusCount);
        jsonData.put("amount", amount);
        // Sent as a fixed value on every create request.
        jsonData.put("pay_source", 2);
        if (!TextUtils.isEmpty(channel)) {
            jsonData.put("channel", channel);
        }
        // ext_info is serialized to a JSON string and parsed back so it nests as a JSON object
        // rather than as a quoted string.
        if (extInfo != null) {
            String extInfoString = JsonUtils.obj2json(extInfo);
            JSONObject jObject = new JSONObject(extInfoString);
            jsonData.put("ext_info", jObject);
        }
        client.addField(jsonData.toString());
        // The sign is taken over the same serialized body that was added as the field, so adding
        // any field after this line would leave it outside the hash.
        client.addHeader("sign", signWithUid(jsonData.toString()));
        RedEnvelope red = client.post(RedEnvelope.class);
        // The server response is completed with the request values and marked CREATED, so callers
        // see the amount, count and remark they sent.
        red.setType(type);
        red.setBonus_count(bonusCount);
        red.setAmount(amount);
        red.setRemark(remark);
        red.setStatus(RedEnvelopeStatus.CREATED);
        return red;
    }

    /**
     * 获得各种类型红包的配置, 请求失败时使用本地缓存
     */
    public static RedEnvelopeSetting getRedEnvelopeSetting() throws ResourceException {
        String url = RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/bonus_settings";
        ClientResource client = SecureResourceFactory.create(url);
        RedEnvelopeSetting setting = null;
        // May be null; then the call neither caches nor falls back.
        SharedPreferences sp = RedEnvelopePrefs.getInstance().getPreferences();
        try {
            String redEnvelopeSettingJson = client.get();
            setting = ClientResourceUtils.stringToObj(redEnvelopeSettingJson, RedEnvelopeSetting.class);
            if (sp != null) {
                // commit() writes synchronously, so the cache is on disk before the setting is
                // returned.
                sp.edit().putString("red_envelope_setting", redEnvelopeSettingJson).commit();// 保存json到本地
            }
        } catch (ResourceException e) {
            // Only a ResourceException triggers the cache lookup; an empty or absent cached string
            // leaves setting null.
            if (sp != null) {
                String cache = sp.getString("red_envelope_setting", "");
                if (!TextUtils.isEmpty(cache)) {
                    setting = ClientResourceUtils.stringToObj(cache, RedEnvelopeSetting.class);
                }
            }
            // With no usable cache the original network error is rethrown, so callers still see
            // the failure.
            if (setting == null) {
                throw e;
            }
        }
        return setting;
    }

    /**
     * 获得红包的剩余信息
     */
    public static ResultGetGatherRemains getGatherRemains(String gatherId) throws ResourceException {
        String url = RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/gathers/_gather_id_/remains";
        // The gather id becomes the path segment, e.g. "g1" gives ".../api/gathers/g1/remains".
        url = url.replaceAll("_gather_id_", String.valueOf(gatherId));
        ClientResource client = SecureResourceFactory.create(url);
        List<String> signParams = new ArrayList<String>();
        signParams.add(gatherId);
        // Signed over the gather id alone; computeSign adds the uid.
        client.addHeader("sign", computeSign(signParams));
        return client.get(ResultGetGatherRemains.class);
    }

    /**
     * 获得收到的所有红包
     */
    public static ResultGetReceivedEnvelopList getReceivedEnvelopes(int offset, int limit, String beginTime, String endTime)
            throws ResourceException, JSONException {
        final StringBuilder sb = new StringBuilder(RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/bonuses?");
        // Paging is added only for a non-negative offset and a positive limit.
        if (offset >= 0) {
            sb.append("$offset=").append(offset);
        }
        if (limit > 0) {
            sb.append("&$limit=").append(limit);
        }
        // Both times are appended as given, so a null time is sent as the text "null"; no sign
        // header is added to this request.
        sb.append("&begin_time=").append(beginTime).append("&end_time=").append(endTime);
        ClientResource client = SecureResourceFactory.create(sb.toString());
        return client.get(ResultGetReceivedEnvelopList.class);
    }

    /**
     * 获得发出的所有红包
     */
    public static ResultGetSentEnvelopList getSentEnvelopes(int offset, int limit,
                                                            String begin_time, String end_time) throws ResourceException, JSONException {

        final StringBuilder sb = new StringBuilder(RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/gathers?");

        // Here offset 0 is left out of the query, which the server then treats as its own default.
        if (offset > 0) {
            sb.append("$offset=").append(offset);
        }
        if (limit > 0) {
            sb.append("&$limit=").append(limit);
        }
        sb.append("&begin_time=").append(begin_time).append("&end_time=").append(end_time);

        ClientResource client = SecureResourceFactory.create(sb.toString());
        return client.get(ResultGetSentEnvelopList.class);
    }

    /**
     * 领取红包
     */
    public static ResultPostBonuses postBonuses(String gatherId, String convId)
            throws ResourceException, JSONException {
        String url = RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/gathers/_gather_id_/bonuses";
        url = url.replaceAll("_gather_id_", String.valueOf(gatherId));
        ClientResource client = SecureResourceFactory.create(url);
        JSONObject jsonData = new JSONObject();
        // The body carries the conversation id, and both ids go into the sign.
        jsonData.put("conv_id", convId);
        client.addField(jsonData.toString());

        // Sign input is gatherId plus convId, e.g. ["g1", "c9"] becomes ["c9", "g1", uid] once
        // computeSign adds the uid.
        List<String> signParams = new ArrayList<String>();
        signParams.add(gatherId);
        signParams.add(convId);
        client.addHeader("sign", computeSign(signParams));
        return client.post(ResultPostBonuses.class);
    }

    /**
     * 获取红包领取详情
     */
    public static ResultGetUserBonnuses getUserBonuses(String gatherId, int ticketId, int limit)
            throws ResourceException {
        final StringBuilder sb = new StringBuilder(RedEnvelopeConfig.INSTANCE.getBaseUrl()
                + "/api/gathers/_gather_id_/bonuses".
                replaceAll("_gather_id_", String.valueOf(gatherId)));

        // ticket_id is sent only when positive; limit is added to the query in either branch.
        if (ticketId > 0) {
            sb.append("?ticket_id=").append(ticketId);
            if (limit > 0) {
                sb.append("&$limit=").append(limit);
            }
        } else if (limit > 0) {
            sb.append("?").append("&$limit=").append(limit);
        }

        ClientResource client = SecureResourceFactory.create(sb.toString());
        List<String> signParams = new ArrayList<String>();
        signParams.add(gatherId);

        // ticketId joins the sign only when it is also in the query; limit is never signed.
        if (ticketId > 0) {
            signParams.add(Integer.toString(ticketId));
        }

        client.addHeader("sign", computeSign(signParams));
        return client.get(ResultGetUserBonnuses.class);
    }

    /**
     * 获得一个红包的详情
     */
    public static RedEnvelopeDetail getRedEnvelopeDetail(String gatherId) throws ResourceException {
        // A single gather is fetched by id and signed over that id.
        final StringBuilder sb = new StringBuilder(RedEnvelopeConfig.INSTANCE.getBaseUrl()
                + "/api/gathers/_gather_id_".replaceAll("_gather_id_", String.valueOf(gatherId)));
        ClientResource client = SecureResourceFactory.create(sb.toString());
        List<String> signParams = new ArrayList<String>();
        signParams.add(gatherId);
        client.addHeader("sign", computeSign(signParams));
        return client.get(RedEnvelopeDetail.class);
    }

    /**
     * 获得统计
     */
    public static ResultGetStatistics getStatistics(String stattime) throws ResourceException, JSONException {

        final StringBuilder sb = new StringBuilder(RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/statistics");

        // stat_time is sent as given and the request is not signed.
        sb.append("?stat_time=").append(stattime);
        ClientResource client = SecureResourceFactory.create(sb.toString());
        return client.get(ResultGetStatistics.class);
    }

    /**
     * 添加用户收取人
     */
    public static String addUserReceivers(String id, String[] ids) throws ResourceException, JSONException {
        // 32 selects the user_ids body field in addReceivers.
        return addReceivers(id, 32, ids);
    }

    /**
     * 添加群组收取人
     */
    public static String addGroupReceivers(String id, String[] ids) throws ResourceException, JSONException {
        // 48 selects the gids body field in addReceivers.
        return addReceivers(id, 48, ids);
    }

    /**
     * 添加收取人(16: 会话, 32: 用户, 48: 群组)
     */
    public static String addReceivers(String redEnvelopeId,
                                      int receiverTpye, String[] ids) throws ResourceException, JSONException {
        // Rejects an empty id, a null or empty id array and any receiver type other than 16, 32 or
        // 48.
        if (TextUtils.isEmpty(redEnvelopeId) || ids == null || ids.length <= 0
                || receiverTpye != 16 && receiverTpye != 32 && receiverTpye != 48) {
            throw new IllegalArgumentException();
        }
        String url = RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/gathers/_gather_id_/receivers".replace("_gather_id_", redEnvelopeId);
        ClientResource client = SecureResourceFactory.create(url);
        JSONObject jsonData = new JSONObject();
        String parmas = "";
        // The type code picks the JSON key for the id array: 16 conv_ids, 32 user_ids, 48 gids.
        switch (receiverTpye) {
            case 16:
                parmas = "conv_ids";
                break;
            case 32:
                parmas = "user_ids";
                break;
            case 48:
                parmas = "gids";
                break;
            default:
                break;
        }
        JSONArray jsonArray = new JSONArray();
        for (String s : ids) {
            jsonArray.put(s);
        }
        // Ids keep their given order in the array, e.g. {"u1","u2"} with type 32 gives
        // {"user_ids":["u1","u2"]}.
        jsonData.put(parmas, jsonArray);
        client.addField(jsonData.toString());
        // Signed like createRedEnvelope, over the serialized body plus uid; the raw response
        // string is returned.
        client.addHeader("sign", signWithUid(jsonData.toString()));
        return client.post();
    }

    /**
     * MD5 of the given text with the current user's uid appended, e.g. body "{...}" and uid 100
     * hash "{...}100".
     */
    private static String signWithUid(String sign) {
        String uid = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        return MD5.getMD5(sign + uid);
    }

    /**
     * 计算签名 注意: 有序
     */
    public static String computeSign(List<String> params) {
        // The uid is added to the caller's list itself, so that list grows by one after the call.
        params.add(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
        // Natural String order is used, so numeric ids sort as text: "100" comes before "g1", and
        // "20" after "100".
        Collections.sort(params);
        StringBuilder sb = new StringBuilder();
        int size = params.size();
        for (int i = 0; i < size; i++) {
            sb.append(params.get(i));
        }
        // Sorted values are joined with no separator and SIGN_KEY is appended before hashing, e.g.
        // "100g1" + SIGN_KEY.
        return MD5.getMD5((sb.toString() + SIGN_KEY));
    }
}
