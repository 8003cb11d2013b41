/*
 * Fixes the second type argument of Source to MeasureSpec, leaving T open.
 */
package o;

public interface MeasureSpecSource<T> extends Source<T, MeasureSpec> {
}
