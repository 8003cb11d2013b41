/*
 * Generic factory interface that builds a Product from a FactoryInput.
 */
package o;

public interface NavControllerFactory<T, Y> {
    Product<T, Y> create(FactoryInput input);
}
