package com.nd.ele.exercise.service.impl;

import com.nd.ele.exercise.config.EleExerciseConfig;
import com.nd.ele.exercise.service.api.ExerciseApiClient;
import com.nd.ele.exercise.service.api.ExerciseGatewayClient;

/**
 * The exercise clients, on the hosts that EleExerciseConfig holds.
 */
public enum ServiceManager {
    INSTANCE;

    public ExerciseGatewayClient getGatewayClient() {
        return new ExerciseGatewayClient(EleExerciseConfig.getGatewayHost());
    }

    public ExerciseApiClient getApiClient() {
        return new ExerciseApiClient(EleExerciseConfig.getApiHost());
    }
}
