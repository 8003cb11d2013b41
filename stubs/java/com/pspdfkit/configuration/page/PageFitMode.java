/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.configuration.page;

public enum PageFitMode {
    FIT_TO_SCREEN
}
