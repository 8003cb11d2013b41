/*
 * Event "share_document_evt" that records the shared document's id from its analytic params. A
 * null document only logs a warning, and a missing params map leaves the id unset. In both cases
 * an empty ShareDocumentProperty is still attached.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.models.navdoc.DocumentNavDoc;

import o.AppLogger;
import common.ShareDocumentProperty;

public class ShareDocumentEvent extends Event {

    private static final String SHARE_DOCUMENT_EVENT = "share_document_evt";

    public ShareDocumentEvent(DocumentNavDoc doc) {
        super(SHARE_DOCUMENT_EVENT);
        initProperty(doc);
    }

    private void initProperty(DocumentNavDoc doc) {
        ShareDocumentProperty properties = new ShareDocumentProperty();
        if (doc != null) {
            if (doc.getAnalyticParams() != null) {
                // A missing "document_id" key sets a null id, and a value that is not a String
                // makes the cast throw.
                properties.setDocumentId((String) doc.getAnalyticParams().get("document_id"));
            }
        } else {
            AppLogger.warn("navDocument is NULL");
        }
        super.setProperty(properties);
    }
}
