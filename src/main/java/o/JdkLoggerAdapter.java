/*
 * Writes messages through java.util.logging at level FINE, so they appear only when the named
 * logger allows FINE.
 */
package o;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class JdkLoggerAdapter extends LoggerAdapter {

    private Logger logger;

    public JdkLoggerAdapter(String cls) {
        logger = Logger.getLogger(cls);
    }

    @Override
    public final void log(String message) {
        logger.log(Level.FINE, message);
    }

}
