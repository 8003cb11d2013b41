/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An annotation's properties, by number (1 page index, 3 contents, 9 bounding box, 100 lines …), and the listeners of their
 * changes. A primitive default reads a value (a(1, 0)); a boxed value sets it (a(101, Float.valueOf(width))).
 */
public class q1 {
    private final Map<Integer, Object> values = new HashMap<>();
    private final List<rh> listeners = new CopyOnWriteArrayList<>();

    public q1() {
    }

    public q1(q1 other) {
        if (other != null) {
            values.putAll(other.values);
        }
    }

    public synchronized void a(int key, Object value) {
        values.put(key, value);
    }

    public synchronized Integer a(int key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public synchronized Float a(int key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public synchronized <T> T a(int key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public synchronized Integer getInteger(int key, Integer defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void addOnAnnotationPropertyChangeListener(rh listener) {
        listeners.add(listener);
    }

    public void removeOnAnnotationPropertyChangeListener(rh listener) {
        listeners.remove(listener);
    }
}
