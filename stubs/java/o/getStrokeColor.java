/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The owner of the one instance an o.getPivotX holds while it is open: the holder keeps the instance and counts how
 * often it was released.
 */
public final class getStrokeColor {
    private final AtomicReference<Object> reference = new AtomicReference<>();
    private int releases;

    /** The reference to the held instance. */
    public static AtomicReference<Object> AudioAttributesCompatParcelizer(getStrokeColor owner) {
        return owner.reference;
    }

    /** Notes that the held instance was released. */
    public static void IconCompatParcelizer(getStrokeColor owner) {
        owner.releases++;
    }
}
