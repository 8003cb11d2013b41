/*
 * TimeCounterBase subclass that adds a public atomic counter starting at zero; it can only be
 * constructed from package o.
 */
package o;

import java.util.concurrent.atomic.AtomicLong;

public class TimeCounter extends TimeCounterBase {
    public final AtomicLong counter = new AtomicLong();

    TimeCounter() {}
}
