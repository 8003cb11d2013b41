package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document (document_nav), opened in the PDF viewer: the file's URL (absolute, or a path on the event node),
 * its version and whether a downloaded copy may be reused.
 */
public class DocumentNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    private String url;

    @JsonProperty("version")
    private String version;

    @JsonProperty("cacheable")
    private boolean cacheable = true;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isCacheable() {
        return cacheable;
    }
}
