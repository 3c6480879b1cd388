/*
 * Buy-detail view callbacks that check whether an item is wished and add it to the wish list.
 */
package com.nd.sdp.android.guard.view;

import com.nd.sdp.android.guard.entity.BuyInfo;

public interface IBuyDetailView<T> extends IBuyView {

	void judgeWished(BuyInfo model);

	void addToWish(BuyInfo model);

}
