/* Stand-in for a renamed work-runtime internal (the base of a running worker's handle) that o/WorkerHandle.java extends;
 * work 2.8.1 keeps it internal. It declares nothing of its own. */
package o;

/** Base of a handle on running work. */
public interface BaseHandle {
}
