package o;

import java.util.List;

/**
 * Options providing the available icon names and the default one.
 */
public interface IconOptions extends Options {

    /**
     * Returns the list of available icon names.
     */
    List<String> getAvailableIconNames();

    /**
     * Returns the name of the icon that will be used as the default selected icon.
     */
    String getDefaultIconName();
}
