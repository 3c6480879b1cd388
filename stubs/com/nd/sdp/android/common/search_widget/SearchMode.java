// Stand-in: the common search widget's search modes.
package com.nd.sdp.android.common.search_widget;

public enum SearchMode {
    LOCAL, NET
}
