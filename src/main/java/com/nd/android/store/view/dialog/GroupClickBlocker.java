/*
 * Group-click listener tied to a StoreDialog; it returns true for every group click whatever the
 * position, so the list never toggles a group on tap.
 */
package com.nd.android.store.view.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.sdp.imapp.fix.Hack;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

	GroupClickBlocker(StoreDialog dialog) {
		owner = dialog;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	final StoreDialog owner;

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// 组标题的点击事件直接消费，不展开也不收起
		return true;
	}

}
