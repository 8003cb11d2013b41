/*
 * Adds a readable and writable name to the header store.
 */
package o;

public interface NamedHeaderStore extends HeaderStore {
    String getName();

    void setName(String name);
}
