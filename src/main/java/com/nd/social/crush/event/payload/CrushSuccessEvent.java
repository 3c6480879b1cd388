/*
 * Read-only payload that holds the uid of the user who was crushed successfully, exposed through
 * getUid.
 */
package com.nd.social.crush.event.payload;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 丢扣扣成功事件
 */
public class CrushSuccessEvent {
    private long uid;

    public CrushSuccessEvent(long uid) {
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return uid;
    }
}
