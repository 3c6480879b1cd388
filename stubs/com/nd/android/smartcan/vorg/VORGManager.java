// Stand-in: the virtual-organization SDK (com.nd.android.smartcan.vorg, not served by a
// registry). The app runs in a virtual organization only when the standin.vorg setting holds one
// as JSON {"vorg_id":..,"vorg_name":..}; otherwise the id is 0 and the name null.
package com.nd.android.smartcan.vorg;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.commons.util.language.Json2Std;

public final class VORGManager {

    public static final String SETTING = "standin.vorg";

    private static final VORGManager INSTANCE = new VORGManager();

    private VORGManager() {
    }

    public static VORGManager getInstance() {
        return INSTANCE;
    }

    public long getVOrganizationId() {
        JsonNode node = setting();
        return node == null ? 0L : node.path("vorg_id").asLong();
    }

    public String getVORGName() {
        JsonNode node = setting();
        return node == null || !node.hasNonNull("vorg_name") ? null : node.get("vorg_name").asText();
    }

    private static JsonNode setting() {
        String value = System.getProperty(SETTING);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readTree(value);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad " + SETTING + " setting: " + value, e);
        }
    }
}
