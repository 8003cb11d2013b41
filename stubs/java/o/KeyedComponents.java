/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of the keyed component type. */
public final class KeyedComponents {
    private KeyedComponents() {
    }

    /** A component kept under a key; adds no members of its own. */
    public interface Component {
    }
}
