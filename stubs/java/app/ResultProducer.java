/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package app;

/** Produces the result a {@link ResultTask} completes its task with. */
public interface ResultProducer {
    Object produce() throws Exception;
}
