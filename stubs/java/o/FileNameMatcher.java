/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Name checks of the tree's file-name filters. */
public final class FileNameMatcher {
    private FileNameMatcher() {
    }

    /** Whether the file name starts with the prefix. */
    public static boolean matches(String prefix, String name) {
        return name != null && name.startsWith(prefix);
    }
}
