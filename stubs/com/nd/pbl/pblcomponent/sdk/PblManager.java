// Stand-in: the PBL (levels and coins) SDK of the pbl component, as the guard part calls it.
// Each call reads or writes JSON documents on the PBL guard host (the pbl component's configured
// guardHost), which the REST client stand-in sends to the loopback server stand-in:
//   slaves/guard/task          {"finished": true|false}
//   slaves/guard/coin          {"coin": "<balance>"}
//   slaves/guard/merge_rule    {"rule": "..."}
//   slaves/guard/<sid>         one guard's level info (the reply of batch info and of upgrades)
//   levels/3/users/<uid>/slaves/<sid>   another user's guard level as postQueryOtherLevels reads it
//   levels/title?level_type=N  the titles list
// Upgrades post their request (unique_no, coin) under slaves/guard/<sid>/upgrades and answer the
// guard's level info as it then stands.
package com.nd.pbl.pblcomponent.sdk;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.List;

public class PblManager {
    /** guardHost of the pbl component's service settings. */
    public static final String GUARD_HOST = "https://pbl4guard.svc.example/";

    private static PblManager sInstance;
    private final ObjectMapper mMapper = new ObjectMapper();

    public static synchronized PblManager getInstance() {
        if (sInstance == null) {
            sInstance = new PblManager();
        }
        return sInstance;
    }

    private JsonNode read(String path) throws ResourceException {
        String json = new ClientResource(GUARD_HOST + path).get();
        try {
            return mMapper.readTree(json);
        } catch (IOException e) {
            throw new ResourceException(500, e.getMessage());
        }
    }

    public boolean slavesIsGuardTaskFinish() throws ResourceException {
        return read("slaves/guard/task").path("finished").asBoolean(false);
    }

    public String slavesGetGuardCoinInfo() throws ResourceException {
        JsonNode coin = read("slaves/guard/coin").get("coin");
        return coin == null || coin.isNull() ? null : coin.asText();
    }

    public String slavesGetGuardMergeRule() throws ResourceException {
        return new ClientResource(GUARD_HOST + "slaves/guard/merge_rule").get();
    }

    public String slavesGetBatchGuardInfo(List<String> sids) throws ResourceException {
        ArrayNode list = mMapper.createArrayNode();
        for (String sid : sids) {
            list.add(read("slaves/guard/" + sid));
        }
        return list.toString();
    }

    public String postQueryOtherLevels(long uid, int levelType, List<String> sids) throws ResourceException {
        ObjectNode result = mMapper.createObjectNode();
        for (String sid : sids) {
            result.set(sid, read("levels/" + levelType + "/users/" + uid + "/slaves/" + sid));
        }
        return result.toString();
    }

    public String slavesUpgrade(String sid, String uniqueNo) throws ResourceException {
        return upgrade(sid, null, uniqueNo);
    }

    public String slavesBoostUpgrade(String sid, String coin, String uniqueNo) throws ResourceException {
        return upgrade(sid, coin, uniqueNo);
    }

    private String upgrade(String sid, String coin, String uniqueNo) throws ResourceException {
        ObjectNode body = mMapper.createObjectNode();
        body.put("unique_no", uniqueNo);
        if (coin != null) {
            body.put("coin", coin);
        }
        ClientResource post = new ClientResource(GUARD_HOST + "slaves/guard/" + sid + "/upgrades");
        post.addField(body.toString());
        post.post();
        return new ClientResource(GUARD_HOST + "slaves/guard/" + sid).get();
    }

    public String levelsTitle(int levelType) throws ResourceException {
        return new ClientResource(GUARD_HOST + "levels/title?level_type=" + levelType).get();
    }
}
