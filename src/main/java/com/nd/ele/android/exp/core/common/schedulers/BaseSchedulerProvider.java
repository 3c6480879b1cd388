package com.nd.ele.android.exp.core.common.schedulers;

import rx.Scheduler;

/**
 * Where work runs: io for requests, ui for their answers.
 */
public interface BaseSchedulerProvider {
    Scheduler io();

    Scheduler ui();
}
