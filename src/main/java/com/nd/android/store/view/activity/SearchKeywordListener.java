/*
 * Reacts to edits of the search history in the keyword adapter. Deleting one keyword saves the
 * history again. Clearing all keywords only hides the clear-all footer and does not save here.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.android.store.view.adapter.KeywordsAdapterHolder;
import com.nd.sdp.imapp.fix.Hack;

class SearchKeywordListener implements KeywordsAdapterHolder.KeywordDeleteListener {

	final NewStoreSearchActivity activity;
	
	SearchKeywordListener(NewStoreSearchActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onKeywordDeleted(int pos) {
		activity.saveRecord();
	}

	@Override
	public void onKeywordsCleared() {
		activity.mFootClearView.setVisibility(View.GONE);
	}

}
