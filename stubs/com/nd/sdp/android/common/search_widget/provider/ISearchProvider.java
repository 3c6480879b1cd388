// Stand-in: a source of results for the common search widget.
package com.nd.sdp.android.common.search_widget.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

public interface ISearchProvider<T> {
    String getSearchSourceCode();

    Observable<List<T>> getSearchObservable(ISearchCondition condition);

    int getSectionHeaderStringResId();

    int getSectionFooterStringResId();

    SearchMode getSearchMode();

    void onDestroy();

    int getItemViewType(T info);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T info);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    View getSearchNoneView(ViewGroup parent, String hint);
}
