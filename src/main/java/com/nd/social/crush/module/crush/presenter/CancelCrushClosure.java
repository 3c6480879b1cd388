/*
 * Wraps the call to CrushPresenter.doCancelCrush in an AspectJ around closure, so the RBAC aspect
 * can run it after its check.
 */
package com.nd.social.crush.module.crush.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AROUND Closure
 */
public class CancelCrushClosure extends AroundClosure {
    public CancelCrushClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the array given to the constructor; index 0 must be the presenter and index
        // 1 the join point, in the order CrushPresenter.cancelCrush builds it.
        Object[] state = this.state;
        CrushPresenter.doCancelCrush((CrushPresenter) state[0], (JoinPoint) state[1]);
        return null;
    }
}
