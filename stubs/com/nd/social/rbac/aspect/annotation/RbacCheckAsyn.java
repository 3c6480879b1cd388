// Stand-in: like RbacCheck, for a check the platform would run after fetching the resources.
package com.nd.social.rbac.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RbacCheckAsyn {
    String code();

    String componentId();

    String msgResName() default "";
}
