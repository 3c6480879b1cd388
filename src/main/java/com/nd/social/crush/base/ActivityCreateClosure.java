/*
 * Replays BaseCrushActivity creation: running this closure calls onCreateBody on the stored
 * activity, passing the stored Bundle and JoinPoint.
 */
package com.nd.social.crush.base;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityCreateClosure extends AroundClosure {
    public ActivityCreateClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] _state) {
        Object[] state = this.state;
        ((BaseCrushActivity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
