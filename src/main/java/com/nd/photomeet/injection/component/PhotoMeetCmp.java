package com.nd.photomeet.injection.component;

import com.nd.photomeet.sdk.dao.MeetDao;

/**
 * What the photo meet screens share: the service.
 */
public class PhotoMeetCmp {

    private final MeetDao mMeetDao = new MeetDao();

    public MeetDao meetDao() {
        return mMeetDao;
    }
}
