/*
 * Supplies the default and available outline colors and a custom color picker switch.
 */
package o;

import java.util.List;

public interface EventListenerFactory extends Options {

    int getDefaultOutlineColor();

    List<Integer> getAvailableOutlineColors();

    boolean customColorPickerEnabled();
}
