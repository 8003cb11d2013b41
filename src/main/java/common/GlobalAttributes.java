package common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attributes that describe the app's current state (e.g. "CallingClass", the last nav doc type
 * asked for its screen), read when an error or event is reported.
 */
public final class GlobalAttributes {

    private static final GlobalAttributes INSTANCE = new GlobalAttributes();

    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private GlobalAttributes() {
    }

    public static GlobalAttributes getInstance() {
        return INSTANCE;
    }

    public synchronized void addAttribute(String key, Object value) {
        attributes.put(key, value);
    }
}
