/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import java.util.HashMap;
import java.util.Map;

/** An annotation's internal side: its properties and additional data; no native object is attached. */
public class InternalAnnotation {
    public final q1 properties;
    private final Map<String, String> additionalData = new HashMap<>();

    public InternalAnnotation(q1 properties) {
        this.properties = properties;
    }

    public q1 getProperties() {
        return properties;
    }

    /** A copy starts detached: it keeps no additional data of the original. */
    public void prepareForCopy() {
        additionalData.clear();
    }

    public boolean hasInstantComments() {
        return false;
    }

    public String getAdditionalData(String key) {
        return additionalData.get(key);
    }

    public void setAdditionalData(String key, String value, boolean notify) {
        additionalData.put(key, value);
    }

    public void synchronizeToNativeObjectIfAttached(boolean force, boolean notify) {
    }
}
