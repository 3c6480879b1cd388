// Stand-in: settings of the e-learning evaluation (rating) component, which is not in this program:
// whether the current user may rate what the evaluation page shows.
package com.nd.hy.android.ele.evaluation.config;

public final class EleEvaluationConfig {
    private static final EleEvaluationConfig INSTANCE = new EleEvaluationConfig();

    private volatile boolean canUserEvaluate;

    private EleEvaluationConfig() {
    }

    public static EleEvaluationConfig getInstance() {
        return INSTANCE;
    }

    public void setCanUserEvaluate(boolean canUserEvaluate) {
        this.canUserEvaluate = canUserEvaluate;
    }

    public boolean isCanUserEvaluate() {
        return canUserEvaluate;
    }
}
