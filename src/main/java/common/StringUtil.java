package common;

import java.util.logging.Logger;

import javax.annotation.CheckForNull;

final class StringUtil {
    /**
     * Private: only static helpers, no instances.
     */
    private StringUtil() {
    }

    static {
        Logger.getLogger(StringUtil.class.getName());
    }

    // Returns null for a null or empty string, else the string itself.
    @CheckForNull
    static String emptyToNull(@CheckForNull String str) {
        boolean isEmpty;
        // Null is checked first, so isEmpty is never called on null.
        if (str == null || str.isEmpty()) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            return null;
        }
        return str;
    }
}
