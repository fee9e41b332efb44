package journeymap.api.v2.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin class; the loader finds it by scanning the class files, so it is kept there.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface JourneyMapPlugin {
    /**
     * With CLASS retention, reflection cannot see this at run time; only scanners can.
     */
    String apiVersion();
}
