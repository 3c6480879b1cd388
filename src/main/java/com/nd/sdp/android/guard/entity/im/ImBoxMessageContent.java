/*
 * Holds a single box string, set at construction and replaceable through setBox; there is no
 * no-argument constructor.
 */
package com.nd.sdp.android.guard.entity.im;

public class ImBoxMessageContent {
	private String box;

	public ImBoxMessageContent(String box) {
		super();
		this.box = box;
	}

	public String getBox() {
		return box;
	}

	public void setBox(String box) {
		this.box = box;
	}
	
}
