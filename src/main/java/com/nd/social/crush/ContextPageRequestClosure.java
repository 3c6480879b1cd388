/*
 * Replays a captured call when run: it forwards a stored Context, MemberPageRequest and JoinPoint
 * to CrushPageHelper.startMemberList and returns null.
 */
package com.nd.social.crush;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.module.org.entity.MemberPageRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContextPageRequestClosure extends AroundClosure {
    public ContextPageRequestClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] _state) {
        Object[] state = this.state;
        // The casts rely on the creator filling the array in exactly this order, and a mismatch
        // throws ClassCastException when the closure runs.
        CrushPageHelper.startMemberList((Context) state[0], (MemberPageRequest) state[1], (JoinPoint) state[2]);
        return null;
    }
}
