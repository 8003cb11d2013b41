/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.document.processor;

/** A page to insert into a document, as the new-page dialog hands it to its listener. */
public class NewPage {
}
