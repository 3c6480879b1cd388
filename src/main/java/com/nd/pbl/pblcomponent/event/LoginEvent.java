package com.nd.pbl.pblcomponent.event;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Posted on the bus as "com.nd.pbl.pblcomponent.EVENT_LOGIN" when a user signs in.
 */
public class LoginEvent {

    public LoginEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
