/*
 * Replays a captured call when run: it forwards a stored Context, number and JoinPoint to
 * CrushPageHelper.startPersonMain and returns null.
 */
package com.nd.social.crush;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ContextLongClosure extends AroundClosure {
    public ContextLongClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] _state) {
        Object[] state = this.state;
        // Slot 1 holds a boxed number that Conversions.longValue unboxes, so the array must stay
        // in the order Context, number, JoinPoint.
        CrushPageHelper.startPersonMain((Context) state[0], Conversions.longValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
