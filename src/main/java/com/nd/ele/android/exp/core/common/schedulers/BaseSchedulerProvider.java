package com.nd.ele.android.exp.core.common.schedulers;

import rx.Scheduler;

public interface BaseSchedulerProvider {
    Scheduler io();

    Scheduler ui();
}
