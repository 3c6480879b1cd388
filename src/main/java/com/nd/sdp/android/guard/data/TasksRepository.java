/*
 * Keeps one process-wide repository wrapping the data source given on first use.
 */
package com.nd.sdp.android.guard.data;

/**
 * The one repository over the remote guard data source.
 */
public class TasksRepository implements TasksDataSource {
    private static TasksRepository INSTANCE = null;
    private final TasksDataSource mTasksRemoteDataSource;

    private TasksRepository(TasksDataSource tasksRemoteDataSource) {
        mTasksRemoteDataSource = tasksRemoteDataSource;
    }

    public static TasksRepository getInstance(TasksDataSource tasksRemoteDataSource) {
        // Lazy creation: only the first call's data source is kept and later arguments are
        // ignored.
        if (INSTANCE == null) {
            INSTANCE = new TasksRepository(tasksRemoteDataSource);
        }
        return INSTANCE;
    }
}
