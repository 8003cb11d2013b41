/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Maps a value of type T to one of type R. */
public interface Mapper<T, R> {
    R apply(T value);
}
