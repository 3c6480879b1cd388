package com.nd.ele.exercise.config;

/**
 * The two server addresses of the exercise service, set once when the component is ready.
 */
public class EleExerciseConfig {
    private static String sGatewayHost;
    private static String sApiHost;

    public static void init(String gatewayHost, String apiHost) {
        sGatewayHost = gatewayHost;
        sApiHost = apiHost;
    }

    public static String getGatewayHost() {
        return sGatewayHost;
    }

    public static String getApiHost() {
        return sApiHost;
    }
}
