/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.special_mode.controller;

/** A variant of an annotation tool. */
public class AnnotationToolVariant {
}
