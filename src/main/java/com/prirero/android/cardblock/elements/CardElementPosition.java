package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonCreator;

/** Which side of an element a part of it (an image, a side title) sits on. */
public enum CardElementPosition {
    LEFT, CENTER, RIGHT, UNKNOWN;

    @JsonCreator
    public static CardElementPosition fromString(String value) {
        for (CardElementPosition position : values()) {
            if (position.name().equalsIgnoreCase(value)) {
                return position;
            }
        }
        return UNKNOWN;
    }
}
