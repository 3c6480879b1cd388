// Stand-in: the virtual organisation of the signed-in user, from the standin.user setting's
// "vorg_id"/"vorg_name" (none: no virtual organisation, id 0).
package com.nd.android.smartcan.vorg;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.stub.StandInSettings;

public final class VORGManager {

    private static final VORGManager INSTANCE = new VORGManager();

    private VORGManager() {
    }

    public static VORGManager getInstance() {
        return INSTANCE;
    }

    private static JsonNode user() {
        String setting = System.getProperty(StandInSettings.USER);
        if (setting == null || setting.isEmpty()) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readTree(setting);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public String getVORGName() {
        JsonNode user = user();
        return user == null || !user.hasNonNull("vorg_name") ? null : user.get("vorg_name").asText();
    }

    public long getVOrganizationId() {
        JsonNode user = user();
        return user == null ? 0L : user.path("vorg_id").asLong(0L);
    }
}
