/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** The prefix o.StringComposer builds on when one is set; null = none. */
public final class PrefixOverride {
    public static String value;

    private PrefixOverride() {
    }
}
