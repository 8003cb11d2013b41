/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of the source base type. */
public final class Sources {
    private Sources() {
    }

    /** A source of data (o.UriSource wraps a URI). */
    public static class Source {
    }
}
