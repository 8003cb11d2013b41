package com.prirero.android.utils.image;

/** How a row's image fills its view (a row's `img_scale_mode`). */
public enum ScaleMode {
    FIT("fit"),
    FILL("fill");

    private final String value;

    ScaleMode(String value) {
        this.value = value;
    }

    /** The mode a row names (case ignored), or null when it names none of them. */
    public static ScaleMode fromString(String s) {
        for (ScaleMode mode : values()) {
            if (mode.value.equalsIgnoreCase(s)) return mode;
        }
        return null;
    }
}
