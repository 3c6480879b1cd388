/*
 * Supplies callers with a TasksRepository built on the single RemoteDataSource enum constant.
 */
package com.nd.sdp.android.guard.data;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.guard.data.remote.RemoteDataSource;

public class Injection {

    public static TasksRepository provideTasksRepository(@NonNull Context context) {
        return TasksRepository.getInstance(RemoteDataSource.INSTANCE);
    }
}
