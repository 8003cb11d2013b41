package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * One filter of a list nav doc: its title template, whether it starts collapsed, and its choices,
 * either fixed ("values") or read from each row's "key" field (a string or a list of strings).
 * A "reset" entry is the reset button, not a filter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String titleTemplate;

    @JsonProperty("key")
    private String key;

    @JsonProperty("collapsed")
    private boolean collapsed;

    @JsonProperty("reset")
    private boolean reset;

    @JsonProperty("values")
    private List<String> predefinedValues;

    public String getTitleTemplate() {
        return titleTemplate;
    }

    public String getKey() {
        return key;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isReset() {
        return reset;
    }

    public List<String> getPredefinedValues() {
        return predefinedValues == null ? new ArrayList<String>() : predefinedValues;
    }

    /** The choices [row] offers for this filter: its [key] field as one or several strings. */
    public List<String> getRenderedFilterChoiceValuesForRow(Map<String, ?> row) {
        List<String> values = new ArrayList<>();
        Object value = row == null || key == null ? null : row.get(key);
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (item != null && !item.toString().isEmpty()) {
                    values.add(item.toString());
                }
            }
        } else if (value != null && !value.toString().isEmpty()) {
            values.add(value.toString());
        }
        return values;
    }
}
