package com.nd.ele.exercise.config;

/**
 * The exercise servers: the gateway (catalogs, knowledge points) and the api (statistics,
 * sessions), each kept with a trailing "/".
 */
public class EleExerciseConfig {
    private static String sGatewayUrl;
    private static String sApiUrl;

    public static void init(String gatewayUrl, String apiUrl) {
        sGatewayUrl = withSlash(gatewayUrl);
        sApiUrl = withSlash(apiUrl);
    }

    public static String getGatewayUrl() {
        return sGatewayUrl;
    }

    public static String getApiUrl() {
        return sApiUrl;
    }

    private static String withSlash(String url) {
        return url == null || url.endsWith("/") ? url : url + "/";
    }
}
