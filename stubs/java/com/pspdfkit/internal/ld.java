/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

/** The SDK's internal document that a signature form field belongs to (no engine: it holds nothing). */
public class ld {
}
