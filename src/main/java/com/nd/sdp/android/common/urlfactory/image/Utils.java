/*
 * Maps a pixel width to a content-service file size in a single pass over all CS_FILE_SIZE values.
 */
package com.nd.sdp.android.common.urlfactory.image;

import com.nd.smartcan.content.CsManager;

/**
 * 图片尺寸工具
 */
public final class Utils {

    private Utils() {
    }

    /**
     * 不小于给定宽度的最小内容服务图片尺寸；宽度超过最大尺寸时取最大尺寸
     */
    public static CsManager.CS_FILE_SIZE getSizeFromWidth(int width) {
        CsManager.CS_FILE_SIZE best = null;
        CsManager.CS_FILE_SIZE largest = null;
        for (CsManager.CS_FILE_SIZE size : CsManager.CS_FILE_SIZE.values()) {
            if (largest == null || size.getSize() > largest.getSize()) {
                largest = size;
            }
            // If the sizes were 80, 160 and 240, width 100 gives 160 and width 300 falls back to
            // 240; equal sizes keep the first one met.
            if (size.getSize() >= width && (best == null || size.getSize() < best.getSize())) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }
}
