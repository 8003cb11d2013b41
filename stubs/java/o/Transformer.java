/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Turns a sample into a value within a context. */
public interface Transformer {
    Object transform(Sample sample, SampleContext context);
}
