package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.fragments.NavFragment;

/**
 * A list of rows (list_nav) drawn by its row type, searchable and filterable.
 */
public class DecoratedNavDoc extends SearchableAndFilterableNavDoc {
    private static final long serialVersionUID = 1L;

    /** How the rows are grouped; none = grouped under section headers by {@link #getIndexKey()}. */
    @JsonProperty("decoration")
    private NavFragment.DecorationType decorationType;

    /** The row value the sections are made of. */
    @JsonProperty("index_key")
    private String indexKey;

    public NavFragment.DecorationType getDecorationType() {
        return decorationType;
    }

    public String getIndexKey() {
        return indexKey;
    }
}
