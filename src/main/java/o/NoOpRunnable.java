/*
 * A single shared Runnable whose run does nothing; the private constructor keeps INSTANCE as the
 * only instance.
 */
package o;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
