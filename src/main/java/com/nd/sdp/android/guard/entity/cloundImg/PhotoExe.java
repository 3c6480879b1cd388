/*
 * Wraps a single Photo, the element type of the list that Result carries.
 */
package com.nd.sdp.android.guard.entity.cloundImg;

public class PhotoExe {

	private Photo photo;


	public Photo getPhoto() {
		return photo;
	}


	public void setPhoto(Photo photo) {
		this.photo = photo;
	}
	
}
