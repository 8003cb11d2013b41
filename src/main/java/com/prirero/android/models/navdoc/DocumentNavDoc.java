package com.prirero.android.models.navdoc;

/**
 * A document (document_nav), opened in the PDF viewer.
 */
public class DocumentNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;
}
