package com.prirero.android.models;

import com.prirero.android.api.PrireRoDocument;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The filters of one filterable screen (list nav, sessions nav, agenda): the filters built from the
 * doc's filter settings, in the settings' order without the reset entries, with the choices the user
 * picked. Handed between the screen and the filter screen (it is Serializable).
 */
public class FiltersDocument implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private ArrayList<Filter> availableFilters = new ArrayList<>();

    /** One filters document a nav doc: its id is derived from the doc's. */
    public static String generateFilterId(PrireRoDocument navDoc) {
        return "filters_" + (navDoc == null ? null : navDoc.getId());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Filter> getAvailableFilters() {
        return availableFilters;
    }

    public void setAvailableFilters(List<Filter> filters) {
        availableFilters = filters == null ? new ArrayList<Filter>() : new ArrayList<>(filters);
    }

    /** Whether any choice of any filter is picked. */
    public boolean hashSelectedFilters() {
        for (Filter filter : availableFilters) {
            if (!filter.getSelectedChoices().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void clearSelectedFilters() {
        for (Filter filter : availableFilters) {
            filter.getSelectedChoices().clear();
        }
    }

    /**
     * Whether [row] passes the picked choices: for each filter with picked choices, the row's values for
     * the matching (non-reset) entry of [settings] hold at least one of them.
     */
    public boolean matches(List<FilterSettings> settings, Map<String, ?> row) {
        List<FilterSettings> filterSettings = new ArrayList<>();
        for (FilterSettings entry : settings == null ? Collections.<FilterSettings>emptyList() : settings) {
            if (!entry.isReset()) {
                filterSettings.add(entry);
            }
        }
        for (int i = 0; i < availableFilters.size() && i < filterSettings.size(); i++) {
            Filter filter = availableFilters.get(i);
            if (filter.getSelectedChoices().isEmpty()) {
                continue;
            }
            if (Collections.disjoint(filter.getSelectedChoices(), filterSettings.get(i).getRenderedFilterChoiceValuesForRow(row))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FiltersDocument{").append(id);
        for (Filter filter : availableFilters) {
            builder.append(", ").append(filter.getTitle()).append('=').append(filter.getSelectedChoices());
        }
        return builder.append('}').toString();
    }
}
