// Stand-in: the emotion keyboard module (com.nd.module_emotion, not in this program), which keeps
// the emotions a user collected on this device. Without it nothing is collected locally: the
// collector holds no codes, so the mall always offers "add" and reads favourites from the server.
package com.nd.module_emotion.smiley.sdk.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SmileyManager {

    private static final SmileyManager INSTANCE = new SmileyManager();
    private final CollectorService mCollector = new CollectorService();

    private SmileyManager() {
    }

    public static SmileyManager getInstance() {
        return INSTANCE;
    }

    public CollectorService getCollectorSerivce() {
        return mCollector;
    }

    public static final class CollectorService {
        public boolean hasCollectedEmotCode(Context context, String code, long uid, String env) {
            return false;
        }

        public List<String> resumeAllCollectedEmotCodes(Context context, String userKey, String env) {
            return new ArrayList<>();
        }
    }
}
