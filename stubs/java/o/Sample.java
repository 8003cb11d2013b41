/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** A sample the tree's loaders, transformers and processors are handed: it carries a value. */
public class Sample {
    public Object value;
}
