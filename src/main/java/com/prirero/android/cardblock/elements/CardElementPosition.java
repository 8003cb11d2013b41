package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonCreator;

/** Which side of an element a part of it (an image, a side title) sits on. */
public enum CardElementPosition {
    LEFT, RIGHT;

    @JsonCreator
    public static CardElementPosition fromString(String value) {
        return "right".equalsIgnoreCase(value) ? RIGHT : LEFT;
    }
}
