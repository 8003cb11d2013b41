package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The content of a card block: its elements in order, each {"type": image|mediatext|tag|divider|
 * actions|carousel, …the element's config}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockContent implements Serializable {

    @JsonProperty("elements")
    private List<Map<String, Object>> elements = new ArrayList<>();

    public List<Map<String, Object>> getElements() {
        return elements;
    }
}
