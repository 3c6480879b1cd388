/*
 * Holds a count and a list of GuardInfo items, each set and read unchanged, with no check that the
 * count matches the list size.
 */
package com.nd.sdp.android.guard.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class GuardInfoList {
	private int count;
	private List<GuardInfo> items;
	
	public GuardInfoList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<GuardInfo> getItems() {
		return items;
	}
	public void setItems(List<GuardInfo> items) {
		this.items = items;
	}
}
