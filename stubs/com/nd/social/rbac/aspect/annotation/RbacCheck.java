// Stand-in: marks a method that runs only when the user holds the RBAC code (checked by RbacAspect).
package com.nd.social.rbac.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RbacCheck {
    String code();

    String componentId();

    /** Name of the string resource shown when denied. */
    String msgResName() default "";
}
