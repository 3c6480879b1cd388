package com.nd.pbl.pblcomponent.event;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Posted on the bus as "com.nd.pbl.pblcomponent.EVENT_LOGOUT" when a user signs out.
 */
public class LogoutEvent {

    public LogoutEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
