package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.navdoc.RowNavDoc;

/**
 * A row of the side menu or an enum page; rows also shown in the bottom navigation bar are marked
 * so the menu can leave them out.
 */
public class SpotManRowNavDoc extends RowNavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("in_nav_bar")
    private boolean inNavBar;

    public boolean isInNavBar() {
        return inNavBar;
    }
}
