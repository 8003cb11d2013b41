/*
 * Maps an input of type F to a result of type T.
 */
package o;

import javax.annotation.CheckForNull;

public interface ValueMapper<F, T> {
    T apply(F input);

    @Override // java.lang.Object
    boolean equals(@CheckForNull Object object);
}
