/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.special_mode.controller;

/** The annotation tools. */
public enum AnnotationTool {
    NONE
}
