/*
 * Replays a captured call when run: it passes the stored Context and JoinPoint to
 * CrushPageHelper.startExplain and returns null.
 */
package com.nd.social.crush;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContextClosure extends AroundClosure {
    public ContextClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] _state) {
        Object[] state = this.state;
        // The array passed to run is ignored, and only the array given to the constructor is read.
        CrushPageHelper.startExplain((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
