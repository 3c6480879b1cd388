/*
 * Around-closure handed to RbacAspect by ActiveComponent.updateRBAC; run ignores its arguments and
 * calls the empty updateRbacBody with state[0] as the component and state[1] as the join point.
 */
package com.nd.sdf.activityui;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateRbacClosure extends AroundClosure {
    public UpdateRbacClosure(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActiveComponent.updateRbacBody((ActiveComponent) state[0], (JoinPoint) state[1]);
        return null;
    }
}
