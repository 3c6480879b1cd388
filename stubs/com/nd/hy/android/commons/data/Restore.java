// Stand-in: hy commons' @Restore: a fragment field filled from its arguments under the given key
// (the course base fragment does the filling).
package com.nd.hy.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Restore {
    String value() default "";
}
