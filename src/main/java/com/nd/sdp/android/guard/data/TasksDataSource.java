/*
 * Marker interface with no members, implemented by the remote data source.
 */
package com.nd.sdp.android.guard.data;

public interface TasksDataSource
{
}
