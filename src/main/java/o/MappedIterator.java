/*
 * Applies the mapper lazily, once per element, only as produceNext pulls that element. hasNext
 * passes straight through to the source.
 */
package o;

import java.util.Iterator;

public final class MappedIterator<T, R> extends BaseIterator<R> {
    private final Iterator<? extends T> source;
    private final Mapper<? super T, ? extends R> mapper;

    public MappedIterator(Iterator<? extends T> source, Mapper<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public final R produceNext() {
        return mapper.apply(source.next());
    }
}
