/*
 * Shared setup for the VIP tests; the caller owns the returned server and stops it in tearDown.
 */
package com.nd.pbl.vipcomponent;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

/** Starts the server stand-in with seed/vip.json, signed in as 1001. */
final class VipTestSupport {

    static final long ME = 1001L;

    private VipTestSupport() {
    }

    /**
     * Starts the server first and then signs in, so both are ready when setUp continues.
     */
    static JsonStoreServer startServer() {
        JsonStoreServer server = AppHarness.startServer("seed/vip.json");
        StandInSettings.signIn(ME, "Ann", 1L, "Example Org");
        return server;
    }
}
