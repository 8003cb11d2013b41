/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import java.util.UUID;

/** Makes unique ids. */
public final class tk {
    public String a() {
        return UUID.randomUUID().toString();
    }
}
