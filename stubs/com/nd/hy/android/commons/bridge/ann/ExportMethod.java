// Stand-in: hy commons' method bridge annotation: marks a method that MethodBridge.registerAnnotatedClass
// exports under the given name.
package com.nd.hy.android.commons.bridge.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExportMethod {
    String name();
}
