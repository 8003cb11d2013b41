/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/** A listener list that may be changed while it is walked. */
public class ve<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();

    public void a(T item) {
        if (item != null) {
            items.addIfAbsent(item);
        }
    }

    public void b(T item) {
        items.remove(item);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
