package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonCreator;

/** The shape an element's image is cut to. */
public enum CardElementShape {
    SQUARE, CIRCLE;

    @JsonCreator
    public static CardElementShape fromString(String value) {
        return "circle".equalsIgnoreCase(value) ? CIRCLE : SQUARE;
    }
}
