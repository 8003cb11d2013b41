/*
 * Abstract source of NodeProcessor instances, both constructed and used within the package.
 */
package o;

abstract class NodeProcessorProvider {
    NodeProcessorProvider() {
    }

    abstract NodeProcessor create();
}
