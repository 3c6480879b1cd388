package com.nd.photomeet.injection;

import com.nd.photomeet.injection.component.PhotoMeetCmp;

/**
 * Holds the component-wide object graph of photo meet.
 */
public enum Dagger {
    instance;

    private final PhotoMeetCmp mPhotoMeetCmp = new PhotoMeetCmp();

    public PhotoMeetCmp photoMeetCmp() {
        return mPhotoMeetCmp;
    }
}
