// Stand-in: the download manager library (com.nd.android.sdp.dm, not served by a registry). Only
// its start-up is called here: it keeps the application context it is started with.
package com.nd.android.sdp.dm;

import android.content.Context;

public enum DownloadManager {
    INSTANCE;

    private Context mContext;

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
