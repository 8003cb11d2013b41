package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NoDataPlaceholder;

/**
 * A list of sessions (sessionslist_nav), with what to show when there are none and when a search
 * matches none.
 */
public class SessionsNavDoc extends SearchableAndFilterableNavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("nothing_found")
    private NoDataPlaceholder nothingFoundPlaceholder;

    @JsonProperty("nothing_match")
    private NoDataPlaceholder nothingMatchPlaceholder;

    public NoDataPlaceholder getNothingFoundPlaceholder() {
        return nothingFoundPlaceholder;
    }

    public NoDataPlaceholder getNothingMatchPlaceholder() {
        return nothingMatchPlaceholder;
    }
}
