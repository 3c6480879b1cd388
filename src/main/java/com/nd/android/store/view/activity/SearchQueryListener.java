/*
 * Handles submission in the search view. The trimmed query moves to the front of the history, so a
 * repeated term appears once, with the most recent first. The adapter is then refreshed, the
 * result page opens for this shop and the history is saved.
 */
package com.nd.android.store.view.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryListener implements SearchView.OnQueryTextListener {

	final NewStoreSearchActivity activity;
	
	SearchQueryListener(NewStoreSearchActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
    public boolean onQueryTextSubmit(String query) {
        // With no history list the submit is reported as unhandled and no search starts.
        if (activity.mSearchWordsList != null) {
			if (activity.mSearchWordsList.size() == 0) {
				activity.mFootClearView.setVisibility(View.VISIBLE);
			}
            query = query.trim();
            if (!TextUtils.isEmpty(query)) {
                // Example: history [a, b] with query " b " becomes [b, a].
                if (activity.mSearchWordsList.contains(query)) {
                    activity.mSearchWordsList.remove(query);
                }
                activity.mSearchWordsList.add(0, query);
                activity.mKeywordsAdapter.setKeywords(activity.mSearchWordsList);
                StoreSearchResultActivity.startActivityWithShopId(activity, query, activity.shopId);
            }
            // The history is saved and the event consumed even when the trimmed query was blank.
            activity.saveRecord();
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
	
}
