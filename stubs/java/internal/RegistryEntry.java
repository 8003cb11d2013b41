/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package internal;

/** An entry a {@link Registry} holds under a key. */
public interface RegistryEntry {
}
