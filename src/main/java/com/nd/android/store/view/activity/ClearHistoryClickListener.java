/*
 * Handles the clear-all button on the search page. It records a statistics event, empties the
 * in-memory history, saves it, hides the clear footer and gives the list to the keyword adapter.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.android.store.util.EventStatistics;
import com.nd.sdp.imapp.fix.Hack;

class ClearHistoryClickListener implements View.OnClickListener {

	final NewStoreSearchActivity activity;
	
	ClearHistoryClickListener(NewStoreSearchActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		EventStatistics.getInstance().recordEvent(activity, "social_shop_goodsSearch_clearAll_click");
        // When the list is null nothing is cleared, but the save, the footer hide and the adapter
        // update still run.
        if (activity.mSearchWordsList != null) {
        	activity.mSearchWordsList.clear();
        }
        activity.saveRecord();
        activity.mFootClearView.setVisibility(View.GONE);
        activity.mKeywordsAdapter.setKeywords(activity.mSearchWordsList);
	}
	
};
