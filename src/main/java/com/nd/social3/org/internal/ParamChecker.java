package com.nd.social3.org.internal;

import android.os.Looper;

import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.OrgException;

import java.util.List;
import java.util.Map;

/**
 * Argument and thread checks of the SDK's public calls; each failure is an OrgException with one
 * of OrgConst.ErrorConst's messages.
 */
final class ParamChecker {

    private ParamChecker() {
    }

    static void checkNodeId(long nodeId) throws OrgException {
        if (nodeId <= 0) {
            throw new OrgException(OrgConst.ErrorConst.ILLEGAL_NODE_ID);
        }
    }

    /**
     * Also accepts IOrgManager.OPTIONAL_NODE_ID (0), "no node".
     */
    static void checkNodeIdAllowOptional(long nodeId) throws OrgException {
        if (nodeId != IOrgManager.OPTIONAL_NODE_ID) {
            checkNodeId(nodeId);
        }
    }

    static void checkUid(long uid) throws OrgException {
        if (uid <= 0) {
            throw new OrgException(OrgConst.ErrorConst.ILLEGAL_UID);
        }
    }

    static void checkAuthId(long authId) throws OrgException {
        if (authId <= 0) {
            throw new OrgException(OrgConst.ErrorConst.ILLEGAL_AUTH_ID);
        }
    }

    static void checkUids(List<Long> uids) throws OrgException {
        if (uids == null || uids.isEmpty()) {
            throw new OrgException(OrgConst.ErrorConst.LIST_IS_EMPTY);
        }
        for (Long uid : uids) {
            if (uid == null) {
                throw new OrgException(OrgConst.ErrorConst.ILLEGAL_UID);
            }
            checkUid(uid);
        }
    }

    static void checkOffset(int offset) throws OrgException {
        if (offset < 0) {
            throw new OrgException(OrgConst.ErrorConst.ILLEGAL_OFFSET);
        }
    }

    static void checkLimit(int limit) throws OrgException {
        if (limit <= 0) {
            throw new OrgException(OrgConst.ErrorConst.ILLEGAL_LIMIT);
        }
    }

    /**
     * Managers that read pages (UC, VORG) turn offset into page offset / limit, which is the page
     * asked for only when offset is a whole number of pages; any other offset is refused.
     */
    static void checkStableLimit(int offset, int limit) throws OrgException {
        if (offset % limit != 0) {
            throw new OrgException(OrgConst.ErrorConst.UNSTABLE_OFFSET);
        }
    }

    static void checkNotEmpty(String s) throws OrgException {
        if (s == null || s.isEmpty()) {
            throw new OrgException(OrgConst.ErrorConst.S_IS_EMPTY);
        }
    }

    static void checkNotEmpty(Map<String, Object> map) throws OrgException {
        if (map == null || map.isEmpty()) {
            throw new OrgException(OrgConst.ErrorConst.MAP_IS_EMPTY);
        }
    }

    static void assertNotMainThread() throws OrgException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new OrgException(OrgConst.ErrorConst.ILLEGAL_THREAD);
        }
    }
}
