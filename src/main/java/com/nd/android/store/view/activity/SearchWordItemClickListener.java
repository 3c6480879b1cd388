/*
 * Tapping a history entry fills the search view with it without submitting. The entry moves to the
 * front, the list is refreshed and saved, and the result page opens for that word and shop.
 */
package com.nd.android.store.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;

class SearchWordItemClickListener implements AdapterView.OnItemClickListener {

	final NewStoreSearchActivity activity;
	
	SearchWordItemClickListener(NewStoreSearchActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond the list size are ignored, so rows past the history entries do
		// nothing.
		if (position < activity.mSearchWordsList.size()) {
			String query = activity.mSearchWordsList.get(position);
			activity.mSearchView.setQuery(activity.mSearchWordsList.get(position), false);
			// remove by value drops the first equal string; e.g. in [a, b, c], tapping c gives [c,
			// a, b].
			activity.mSearchWordsList.remove(query);
			activity.mSearchWordsList.add(0, query);
			activity.mKeywordsAdapter.setKeywords(activity.mSearchWordsList);
			activity.saveRecord();

			StoreSearchResultActivity.startActivityWithShopId(activity, query, activity.shopId);
		}
	}
	
}
