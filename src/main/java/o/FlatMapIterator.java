/*
 * Flattens a source iterator by mapping each source element to a LifecycleJob and draining that
 * job's iterator in turn. Each job is closed once iteration moves past it. computeNext hands out
 * one element at a time through the inherited nextElement and hasNextElement fields.
 */
package o;

import java.util.Iterator;

public final class FlatMapIterator<T, R> extends LookaheadIterator<R> {

    private final Iterator<? extends T> source;
    private final Mapper<? super T, ? extends LifecycleJob<? extends R>> mapper;
    private Iterator<? extends R> innerIterator;
    private LifecycleJob<? extends R> currentInner;

    public FlatMapIterator(Iterator<? extends T> source, Mapper<? super T, ? extends LifecycleJob<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void computeNext() {
        // Try get next from current inner iterator
        if (innerIterator != null && innerIterator.hasNext()) {
            nextElement = innerIterator.next();
            hasNextElement = true;
            return;
        }
        
        // Move to next source item
        while (source.hasNext()) {
            if (innerIterator == null || !innerIterator.hasNext()) {
                // Close previous inner job
                if (currentInner != null) {
                    currentInner.close();
                    currentInner = null;
                }
                
                T sourceItem = source.next();
                LifecycleJob<? extends R> innerJob = mapper.apply(sourceItem);
                // A null job adds no elements, so the loop moves on to the next source item.
                if (innerJob != null) {
                    innerIterator = innerJob.iterator;
                    currentInner = innerJob;
                }
            }
            
            if (innerIterator != null && innerIterator.hasNext()) {
                nextElement = innerIterator.next();
                hasNextElement = true;
                return;
            }
        }
        hasNextElement = false;
        // The source is exhausted, so close the last job, which would otherwise stay open.
        if (currentInner != null) {
            currentInner.close();
            currentInner = null;
        }
    }
}
