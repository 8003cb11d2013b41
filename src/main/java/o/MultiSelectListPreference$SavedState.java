/*
 * Holds a name and a string-to-string attribute map in final fields; getNamespace and getText both
 * return an empty string.
 */
package o;

import java.util.Map;

public class MultiSelectListPreference$SavedState implements getVersionMajor {
    public final Map<String, String> attributes;
    public final String name;

    /**
     * The map is stored by reference, so later changes the caller makes to it show here.
     */
    public MultiSelectListPreference$SavedState(String name, Map<String, String> attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    @Override
    public final String getNamespace() {
        return "";
    }

    @Override
    public final String getText() {
        return "";
    }
}
