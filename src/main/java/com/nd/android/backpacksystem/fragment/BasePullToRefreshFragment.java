/*
 * Base for the backpack's list pages. A subclass supplies a key, a loader and row text, and this
 * class handles the view, the loading and the adapter. onAttach hands the fragment to a host that
 * implements OnFragmentAttachListener, and onCreateView inflates the list and starts refresh.
 * refresh runs loadItems through CommandHandler: on success it replaces mItems and redraws the
 * list, and on failure it puts a failure text in the empty view. A host activity that implements
 * OnRefreshListener hears each load's stages.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.listener.OnFragmentAttachListener;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the backpack: a list loaded in the background, told to the host's OnRefreshListener.
 */
public abstract class BasePullToRefreshFragment<T> extends Fragment {

    /**
     * Only REFRESH is passed by the refresh code shown here.
     */
    public enum LoadType {
        REFRESH, MORE
    }

    /**
     * Call order for each load is onBeforeRefresh, onRefreshing, then onAfterRefresh, whether the
     * load succeeded or failed.
     */
    public interface OnRefreshListener {
        void onBeforeRefresh(LoadType loadType);

        void onRefreshing(LoadType loadType);

        void onAfterRefresh(LoadType loadType);
    }

    /**
     * Shared by the adapter and subclasses. Each successful load replaces the whole content.
     */
    protected final List<T> mItems = new ArrayList<>();
    protected ListView mListView;
    private TextView mEmptyView;
    /**
     * The layout's own empty text, saved so a successful load can restore it after a failure
     * message.
     */
    private CharSequence mEmptyText;

    protected abstract String getFragmentKey();

    /** Loads the page's items (on a worker thread). */
    protected abstract List<T> loadItems() throws Exception;

    /** The text of one row. */
    protected abstract String rowText(T item);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This also runs for fragments the system re-creates, so the host always holds the current
        // instance under its key.
        if (context instanceof OnFragmentAttachListener) {
            ((OnFragmentAttachListener) context).onAttach(getFragmentKey(), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bp_fragment_list, container, false);
        mListView = (ListView) view.findViewById(R.id.bp_list);
        mEmptyView = (TextView) view.findViewById(R.id.bp_empty);
        mEmptyText = mEmptyView.getText();
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(new RowAdapter());
        // Every onCreateView starts a fresh load.
        refresh();
        return view;
    }

    public void refresh() {
        // The listener is captured once at the start, so the same listener gets all three calls.
        // If the activity is not a listener, there are no callbacks at all.
        final OnRefreshListener listener = getActivity() instanceof OnRefreshListener
                ? (OnRefreshListener) getActivity() : null;
        if (listener != null) {
            listener.onBeforeRefresh(LoadType.REFRESH);
            listener.onRefreshing(LoadType.REFRESH);
        }
        CommandHandler.postCommand(new Command<List<T>>() {
            @Override
            public List<T> execute() throws Exception {
                return loadItems();
            }
        }, new CommandCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> result) {
                // Clear first, so the list shows exactly the new result and no leftovers.
                mItems.clear();
                mItems.addAll(result);
                mEmptyView.setText(mEmptyText);
                ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
                if (listener != null) {
                    listener.onAfterRefresh(LoadType.REFRESH);
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failure keeps the old items. The failure text shows only when the list is
                // empty.
                mEmptyView.setText(R.string.bp_load_failed);
                if (listener != null) {
                    listener.onAfterRefresh(LoadType.REFRESH);
                }
            }
        });
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public T getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused. Otherwise bp_list_row is inflated, and its root must
            // be a TextView for the cast to work.
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.bp_list_row, parent, false);
            row.setText(rowText(getItem(position)));
            return row;
        }
    }
}
