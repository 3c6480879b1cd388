/*
 * Holds a list of Uids wrappers and can build that list from plain long ids.
 */
package com.nd.sdp.android.guard.entity.cloundImg;

import java.util.ArrayList;
import java.util.List;

public class Params {
	private List<Uids> items;

	public List<Uids> getItems() {
		return items;
	}

	public void setItems(List<Uids> items) {
		this.items = items;
	}
	
	/**
	 * Replaces items with a new list holding one Uids per id, in the same order; each element is
	 * unboxed, so no element may be null.
	 */
	public void setItemsByIds(List<Long> uids) {
		List<Uids> uidses = new ArrayList<Uids>();
		for (long l : uids) {
			uidses.add(new Uids(l));
		}
		items = uidses;
	}
	
}
