/*
 * Closure that MemberItemPresenter.doCrush hands to RbacAspect.checkRbac. Its state holds the
 * presenter at index 0 and the join point at index 1, and run forwards both to performCrush.
 */
package com.nd.social.crush.module.org.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DoCrushClosure extends AroundClosure {

    public DoCrushClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MemberItemPresenter.performCrush((MemberItemPresenter)state[0], (JoinPoint)state[1]);
        return null;
    }
}
