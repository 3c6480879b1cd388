/*
 * Builds offset and limit paging parameters from a 1-based page number.
 */
package com.nd.sdp.android.guard.model.dao;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class SearchUtil {
    public SearchUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Map<String, Object> getSearchMap(int pageNum, int limit) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Page 3 with limit 20 gives offset 40. Page 0 gives -20, and the check below clamps it to
        // 0.
        int offset = (pageNum - 1) * limit;
        if (offset < 0) {
            offset = 0;
        }
        map.put("offset", offset);
        map.put("limit", limit);
        return map;
    }
}
