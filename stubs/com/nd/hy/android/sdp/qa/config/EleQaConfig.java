// Stand-in: settings of the e-learning QA component, which is not in this program: whether the
// user is enrolled in the course its list shows, and the check it asks before the user replies.
package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.sdp.qa.view.callback.ConditionalFilterInterface;

public final class EleQaConfig {
    private static final EleQaConfig INSTANCE = new EleQaConfig();

    private volatile boolean enrolled;
    private volatile ConditionalFilterInterface conditionalFilterInterface;

    private EleQaConfig() {
    }

    public static EleQaConfig getInstance() {
        return INSTANCE;
    }

    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    public void setConditionalFilterInterface(ConditionalFilterInterface filter) {
        conditionalFilterInterface = filter;
    }

    public ConditionalFilterInterface getConditionalFilterInterface() {
        return conditionalFilterInterface;
    }

    public void clearConditionalFilterInterface() {
        conditionalFilterInterface = null;
    }
}
