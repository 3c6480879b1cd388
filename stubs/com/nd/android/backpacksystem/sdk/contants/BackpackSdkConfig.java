// Stand-in: the backpack SDK's settings; keeps the backpack server URL.
package com.nd.android.backpacksystem.sdk.contants;

public final class BackpackSdkConfig {

    private static String sEnvironment;

    private BackpackSdkConfig() {
    }

    public static void setEnvironment(String baseUrl) {
        sEnvironment = baseUrl;
    }

    public static String getEnvironment() {
        return sEnvironment;
    }
}
