/*
 * Replays a captured call when run: it forwards the stored arguments to
 * CrushPageHelper.startDoCrush and then returns null.
 */
package com.nd.social.crush;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ActivityPageClosure extends AroundClosure {
    public ActivityPageClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] _state) {
        Object[] state = this.state;
        // Slots are read by position, and Conversions unboxes the boxed long in slot 1 and the
        // boxed int in slot 2.
        CrushPageHelper.startDoCrush((Activity) state[0], Conversions.longValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
