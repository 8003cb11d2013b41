package o;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retained at runtime, so it can be read through reflection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@AcceptAllDefaultFragment
public @interface updateLoadingTime {
}
