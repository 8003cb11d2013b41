package com.prirero.android.cardblock.elements.text;

/** The font style of a card element's text ("normal", "bold", "italic", "bold_italic"). */
public enum TextElementStyleType {
    NORMAL("normal"),
    BOLD("bold"),
    ITALIC("italic"),
    BOLD_ITALIC("bold_italic");

    private final String key;

    TextElementStyleType(String key) {
        this.key = key;
    }

    /** The style a config names; a name it doesn't know is NORMAL. */
    public static TextElementStyleType fromString(String style) {
        for (TextElementStyleType type : values()) {
            if (type.key.equalsIgnoreCase(style) || type.name().equalsIgnoreCase(style)) {
                return type;
            }
        }
        return NORMAL;
    }
}
