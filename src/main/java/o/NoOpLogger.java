package o;

/**
 * Discards every message. The name is ignored.
 */
public final class NoOpLogger extends LoggerAdapter {

    public NoOpLogger(String name) {
        // do nothing
    }

    @Override
    public final void log(String s) {
        // do nothing
    }

}
