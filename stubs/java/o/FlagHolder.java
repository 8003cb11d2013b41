/* Stand-in for a renamed sibling of the library piece o/FlagSetter.java (L-MISC): the holder whose flag it sets. */
package o;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagHolder {
    public final AtomicBoolean flag = new AtomicBoolean();
}
