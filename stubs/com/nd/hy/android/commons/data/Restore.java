// Stand-in: the hy commons restore mark: the field takes the fragment argument of that key.
package com.nd.hy.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Restore {
    String value();
}
