// Stand-in helper of the sign-in stand-in: where the user centre's documents live on the server
// stand-in (users/{uid}, organizations/{org}, organizations/{org}/orgnodes/{node}[/childnodes|/users])
// and the reads the account classes share.
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UcServer {

    /** The user centre's base URL (the uc component's configured host). */
    public static final String BASE = "https://aqapi.corp.example/v0.93";

    private UcServer() {
    }

    public static String userUrl(long uid) {
        return BASE + "/users/" + uid;
    }

    public static String orgUrl(long orgId) {
        return BASE + "/organizations/" + orgId;
    }

    public static String nodeUrl(long orgId, long nodeId) {
        return orgUrl(orgId) + "/orgnodes/" + nodeId;
    }

    public static Organization organization(long orgId) throws DaoException {
        Organization org = read(orgUrl(orgId), Organization.class);
        if (org != null && org.getOrgId() == 0) {
            org.setOrgId(orgId);
        }
        return org;
    }

    /** A node; node 0 of an organisation is its root (the organisation itself). */
    public static OrgNode node(long orgId, long nodeId) throws DaoException {
        if (nodeId == 0) {
            OrgNode root = new OrgNode();
            root.setIds(orgId, 0);
            return root;
        }
        OrgNode node = read(nodeUrl(orgId, nodeId), OrgNode.class);
        if (node != null) {
            node.setIds(orgId, nodeId);
        }
        return node;
    }

    static <T> T read(String url, Class<T> cls) throws DaoException {
        try {
            return ClientResourceUtils.stringToObj(new ClientResource(url).get(), cls);
        } catch (ResourceException e) {
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
    }

    /** A list document; a missing one is an empty list. */
    static <T> List<T> readList(String url, TypeReference<List<T>> type) throws DaoException {
        try {
            List<T> list = ClientResourceUtils.stringToObj(new ClientResource(url).get(), type);
            return list == null ? new ArrayList<T>() : list;
        } catch (ResourceException e) {
            if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                return new ArrayList<T>();
            }
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
    }

    static <T> List<T> page(List<T> all, int limit, int pageNum) {
        if (limit <= 0) {
            return all;
        }
        int from = Math.max(0, pageNum) * limit;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static boolean matches(String text, String key) {
        return key == null || key.isEmpty() || (text != null && text.contains(key));
    }
}
