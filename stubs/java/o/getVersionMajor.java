/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** A tag of a markup document: its namespace and text. */
public interface getVersionMajor {
    String getNamespace();

    String getText();
}
