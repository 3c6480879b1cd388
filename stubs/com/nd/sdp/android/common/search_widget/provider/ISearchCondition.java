// Stand-in: what the common search widget asks a search provider for.
package com.nd.sdp.android.common.search_widget.provider;

public interface ISearchCondition {
    String getKeyword();

    int getOffset();

    int getCount();
}
