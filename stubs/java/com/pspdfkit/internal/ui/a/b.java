/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal.ui.a;

/** A hold on the screen staying on, taken by qb.a and given back by qb.b. */
public final class b {
    public int holders;
}
