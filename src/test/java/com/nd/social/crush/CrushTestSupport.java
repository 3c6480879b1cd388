package com.nd.social.crush;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

/**
 * For the crush and org tests: the server stand-in seeded with seed/crush.json, user 1001 signed
 * in.
 */
public final class CrushTestSupport {

    public static final long ME = 1001L;

    private CrushTestSupport() {
    }

    public static JsonStoreServer startServer() throws Exception {
        JsonStoreServer server = AppHarness.startServer("seed/crush.json");
        StandInSettings.signIn(ME, "Ann", 1L, "Example Org");
        return server;
    }
}
