// Stand-in for Mixin: the annotation only; the mixin runtime isn't rebuilt.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Accessor {
    String value() default "";
}
