/*
 * Folds a result value into an input value and returns the input type.
 */
package o;

public interface Combiner<TInput, TResult> {
    TInput combine(TInput tInput, TResult tResult);
}
