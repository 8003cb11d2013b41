/*
 * Reads a store document's id and revision from the _id and _rev keys, or from the plain id and
 * rev aliases, and ignores any other key.
 */
package com.prirero.android.api;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A document of the event's store (nav docs, notes …): its id and revision.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrireRoDocument implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Jackson accepts the alias only when reading; the id is written back as _id.
     */
    @JsonProperty("_id")
    @JsonAlias("id")
    protected String id;

    @JsonProperty("_rev")
    @JsonAlias("rev")
    protected String revision;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRevision() {
        return revision;
    }
}
