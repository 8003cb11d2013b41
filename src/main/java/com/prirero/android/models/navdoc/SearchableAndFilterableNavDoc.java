/*
 * Reads the search and filter options of a list doc from JSON and exposes each as stored. A
 * missing boolean key reads as false, and a missing string or list key stays null.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.FilterSettings;

import java.util.List;

/**
 * A list whose rows can be searched (search field, search URL template, first term) and filtered
 * (filter settings; header filters).
 */
public class SearchableAndFilterableNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("searchable")
    private boolean searchable;

    @JsonProperty("search_template")
    private String searchTemplate;

    @JsonProperty("search_term")
    private String searchTerm;

    /**
     * Null when the key is missing, and the getter passes that null on.
     */
    @JsonProperty("filters")
    private List<FilterSettings> filterSettings;

    @JsonProperty("show_header_filter")
    private boolean showHeaderFilter;

    public boolean isSearchable() {
        return searchable;
    }

    public String getSearchTemplate() {
        return searchTemplate;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public List<FilterSettings> getFilterSettings() {
        return filterSettings;
    }

    public boolean showHeaderFilter() {
        return showHeaderFilter;
    }
}
