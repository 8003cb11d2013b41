package o;

import java.util.List;

/**
 * Provides a list of {@link BorderStylePreset} and a default one.
 */
public interface BorderStylePresetsProvider extends Keyed {

    /**
     * The list of presets supported by this provider.
     *
     * @return The list of available presets.
     */
    List<BorderStylePreset> getBorderStylePresets();

    /**
     * The default preset of this provider.
     *
     * @return The default preset of this provider.
     */
    BorderStylePreset getDefaultBorderStylePreset();

}
