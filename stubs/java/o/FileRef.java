/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of the file reference base type. */
public final class FileRef {
    private FileRef() {
    }

    /** Refers to a file (o.FilePathHolder refers by path). */
    public static class BaseFile {
    }
}
