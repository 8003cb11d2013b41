/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

/** A view that frees what it holds when it is recycled. */
public interface xk {
    void recycle();
}
