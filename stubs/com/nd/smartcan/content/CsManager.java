// Stand-in: the content service's URL helpers. A file is kept by the server stand-in at
// <cs>/dentries/<dentryId> (uploads put it there, see ContentService_Upload), a file named by path at
// <cs>/static<path>; the URLs built here point at the server stand-in (StandInSettings.route) and
// carry "dentryId=" and "size=" in their query as the platform's do.
package com.nd.smartcan.content;

import com.nd.smartcan.content.utils.RangeDownUrlBuild;
import com.nd.smartcan.stub.StandInSettings;

public final class CsManager {

    /** The content service's base URL (the configured cs_url). */
    public static final String CS_BASE = "http://cs.corp.example/v0.1";

    public enum CS_FILE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480),
        SIZE_640(640), SIZE_960(960);

        private final int mSize;

        CS_FILE_SIZE(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }

        /** The size as the service's "size" parameter, e.g. "240". */
        @Override
        public String toString() {
            return String.valueOf(mSize);
        }
    }

    private CsManager() {
    }

    private static String routed(String url) {
        String r = StandInSettings.route(url);
        return r == null ? url : r;
    }

    /** The download URL of a dentry (or of a file path when no dentry id is given). */
    public static String getDownCsUrlByRange(String dentryId, String path, String session, String size,
                                             String range, String attachment, String ext) {
        if (dentryId != null && dentryId.startsWith("http")) {
            return routed(dentryId);
        }
        if ((dentryId == null || dentryId.isEmpty()) && path != null && path.startsWith("http")) {
            return routed(path);
        }
        StringBuilder sb = new StringBuilder(CS_BASE);
        if (dentryId != null && !dentryId.isEmpty()) {
            sb.append("/dentries/").append(dentryId).append("?dentryId=").append(dentryId);
        } else if (path != null && !path.isEmpty()) {
            sb.append("/static").append(path.startsWith("/") ? "" : "/").append(path).append("?path=").append(path);
        } else {
            return null;
        }
        if (size != null && !size.isEmpty()) {
            sb.append("&size=").append(size);
        }
        if (ext != null && !ext.isEmpty()) {
            sb.append("&ext=").append(ext);
        }
        if (session != null && !session.isEmpty()) {
            sb.append("&session=").append(session);
        }
        return routed(sb.toString());
    }

    public static String getDownCsUrlByRange(RangeDownUrlBuild build) {
        return getDownCsUrlByRangeDen(build.getDentryId());
    }

    public static String getDownCsUrlByRangeDen(String dentryId) {
        return getDownCsUrlByRange(dentryId, null, null, null, null, null, null);
    }

    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size) {
        return getDownCsUrlByRange(dentryId, null, null, size == null ? null : size.toString(), null, null, null);
    }

    public static String getRealUrl(String dentryId, String path, String session, String size,
                                    String range, String attachment, String ext) {
        return getDownCsUrlByRange(dentryId, path, session, size, range, attachment, ext);
    }
}
