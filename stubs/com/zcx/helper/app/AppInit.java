// Stand-in for the com.zcx.helper framework: app settings on the Application class.
// width is the design width ScaleScreenHelperFactory scales from; name, scale and log are kept
// for the caller (the framework writes no log).
package com.zcx.helper.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppInit {
    String name();

    int width();

    int scale();

    boolean log();
}
