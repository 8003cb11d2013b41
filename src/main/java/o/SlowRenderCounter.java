/*
 * A render metric holding a thread-safe counter; only code in its own package can construct it.
 */
package o;

import java.util.concurrent.atomic.AtomicInteger;

public class SlowRenderCounter extends RenderMetric {

  public final AtomicInteger counter = new AtomicInteger();

  SlowRenderCounter() {}
}
