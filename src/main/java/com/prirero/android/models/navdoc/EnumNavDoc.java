/*
 * Reads a menu page's header and element rows from JSON and exposes both as read-only lists typed
 * as RowNavDoc.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.SpotManRowNavDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A menu page (enum_nav, also the side menu): header rows shown first, then the element rows.
 */
public class EnumNavDoc extends RowNavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("headers")
    private ArrayList<SpotManRowNavDoc> headers;

    @JsonProperty("elements")
    private ArrayList<SpotManRowNavDoc> elements;

    @JsonProperty("banner_layout")
    private boolean bannerLayoutEnabled;

    public List<RowNavDoc> getHeaders() {
        // Never null: an empty list when the key is absent, otherwise an unmodifiable view over
        // the stored list. Callers cannot add or remove rows, and see the SpotManRowNavDoc items
        // through their RowNavDoc type.
        return headers == null ? Collections.<RowNavDoc>emptyList() : Collections.<RowNavDoc>unmodifiableList(headers);
    }

    public List<RowNavDoc> getElements() {
        return elements == null ? Collections.<RowNavDoc>emptyList() : Collections.<RowNavDoc>unmodifiableList(elements);
    }

    public boolean isBannerLayoutEnabled() {
        return bannerLayoutEnabled;
    }
}
