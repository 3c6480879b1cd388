// Stand-in: the content-service facade (file URLs on the server stand-in, see CsManager).
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.content.CsManager;

public enum ContentService {
    instance;

    private Context mContext;
    private Handler mHandler;

    public void initDentry(Handler handler, Context context) {
        mHandler = handler;
        mContext = context;
    }

    public String getDownloadFileUrl(String dentryId) {
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }

    /** The size constant for exactly this pixel size, or null. */
    public CsManager.CS_FILE_SIZE getImageSizeEnum(int size) {
        for (CsManager.CS_FILE_SIZE s : CsManager.CS_FILE_SIZE.values()) {
            if (s.getSize() == size) {
                return s;
            }
        }
        return null;
    }
}
