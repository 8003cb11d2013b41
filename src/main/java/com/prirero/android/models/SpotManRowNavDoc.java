package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.navdoc.RowNavDoc;

/**
 * A row of the side menu or an enum page; rows also shown in the bottom navigation bar are marked
 * so the menu can leave them out. A row is read as this class whatever its "navtype" (its row type is in its "render"
 * block), so the nav docs' type lookup is switched off for it.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public class SpotManRowNavDoc extends RowNavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("in_nav_bar")
    private boolean inNavBar;

    public boolean isInNavBar() {
        return inNavBar;
    }
}
