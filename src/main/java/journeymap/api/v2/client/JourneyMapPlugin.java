package journeymap.api.v2.client;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a client plugin class; the loader finds it by scanning the class files, so it is kept there.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface JourneyMapPlugin {
    /**
     * With CLASS retention, reflection cannot read this at run time; only class-file scanners see
     * it.
     */
    String apiVersion();
}
