/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an annotation type (o.updateLoadingTime carries it); it has no elements. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AcceptAllDefaultFragment {
}
