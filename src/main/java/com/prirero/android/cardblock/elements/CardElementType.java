/*
 * Maps an element's "type" string to a kind, and serialises a kind back to that string through
 * getKey.
 */
package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/** The kinds of element a card block is made of (an element's "type"). */
public enum CardElementType {
    ACTIONS("actions"),
    CAROUSEL("carousel"),
    DIVIDER("divider"),
    IMAGE("image"),
    MEDIATEXT("mediatext"),
    TAG("tag"),
    UNKNOWN("unknown");

    private final String key;

    CardElementType(String key) {
        this.key = key;
    }

    @JsonValue
    public String getKey() {
        return key;
    }

    @JsonCreator
    public static CardElementType fromKey(String key) {
        // Matching ignores case, so "Image" gives IMAGE. An unmatched key such as "video", or
        // null, falls through to UNKNOWN.
        for (CardElementType type : values()) {
            if (type.key.equalsIgnoreCase(key)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
