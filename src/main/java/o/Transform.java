/*
 * Bundles three accessors: a BiAction source, a Getter key and a Mapper result.
 */
package o;

public interface Transform<T, A, R> {
    BiAction<A, T> getSource();

    Getter<A> getKey();

    Mapper<A, R> getResult();
}
