package o;

/**
 * Combines SpanMapperSerializer for T and ResultSerializer for R in one type.
 */
public interface DualSerializer<T, R> extends SpanMapperSerializer<T>, ResultSerializer<R> {
}
