/*
 * Contract for list entries that expand to reveal typed sub-items at a nesting level.
 */
package com.nd.sdp.android.guard.baseAdapter.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
