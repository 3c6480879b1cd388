/*
 * Contract for list entries that report an integer view type.
 */
package com.nd.sdp.android.guard.baseAdapter.entity;

public interface MultiItemEntity {
    int getItemType();
}
