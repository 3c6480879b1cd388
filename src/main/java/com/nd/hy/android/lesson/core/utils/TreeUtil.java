/*
 * Holds static helpers for comparing resource lists.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.util.List;

/**
 * Catalog helpers.
 */
public class TreeUtil {
    /** The same resources in the same order (by resource id). */
    public static boolean isSameResourceList(List<PlatformResourceVo> old, List<PlatformResourceVo> now) {
        // Two nulls count as the same; a single null does not.
        if (old == null || now == null) {
            return old == now;
        }
        if (old.size() != now.size()) {
            return false;
        }
        for (int i = 0; i < old.size(); i++) {
            String a = old.get(i).getResourceId();
            // This comparison is null-safe for resource ids. Order matters, so [a, b] against [b,
            // a] fails at index 0.
            if (a == null ? now.get(i).getResourceId() != null : !a.equals(now.get(i).getResourceId())) {
                return false;
            }
        }
        return true;
    }
}
