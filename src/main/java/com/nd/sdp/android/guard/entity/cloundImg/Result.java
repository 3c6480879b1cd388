/*
 * Carries a list of PhotoExe entries, each wrapping one Photo; the list stays null until setItems
 * is called.
 */
package com.nd.sdp.android.guard.entity.cloundImg;

import java.util.List;

public class Result {
	private List<PhotoExe> items;

	public List<PhotoExe> getItems() {
		return items;
	}

	public void setItems(List<PhotoExe> items) {
		this.items = items;
	}
	
	
}
