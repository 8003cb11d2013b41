/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.configuration.activity;

/** A PDF activity's configuration, handed to o.PdfActivityListener.onSetActivityTitle. */
public class PdfActivityConfiguration {
}
