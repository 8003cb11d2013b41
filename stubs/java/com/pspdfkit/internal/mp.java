/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

/** Runs work on the SDK's threads. */
public interface mp {
}
