package o;

/**
 * Combines SpanMapperSerializer for T and a publisher (org.reactivestreams.Publisher) of R in one type.
 */
public interface DualSerializer<T, R> extends SpanMapperSerializer<T>, org.reactivestreams.Publisher<R> {
}
