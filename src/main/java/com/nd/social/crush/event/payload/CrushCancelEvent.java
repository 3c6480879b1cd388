/*
 * Read-only payload that holds the uid of the user whose crush was cancelled, exposed through
 * getUid.
 */
package com.nd.social.crush.event.payload;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 取消扣扣事件
 */
public class CrushCancelEvent {
    private long uid;

    public CrushCancelEvent(long uid) {
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return uid;
    }
}
