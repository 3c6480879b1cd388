package com.nd.sdp.android.guard.entity.cloundImg;

/**
 * A portrait photo entry of the cloud album reply.
 */
public class Photo {
}
