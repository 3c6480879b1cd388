package com.nd.social.crush.module.org.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DoCrushClosure extends AroundClosure {

    public DoCrushClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses the array given to the constructor, not the run arguments.
        Object[] temp = this.state;
        MemberItemPresenter.performCrush((MemberItemPresenter)temp[0], (JoinPoint)temp[1]);
        return null;
    }
}
