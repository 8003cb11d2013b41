/*
 * Process-wide singleton holding a map from string keys to suggestion data, created on first
 * getInstance call.
 */
package o;

import com.prirero.android.models.block.common.HintEditTextBlockCreator;

import java.util.HashMap;
import java.util.Map;

public final class SuggestionRegistry {
    private static SuggestionRegistry instance;
    private Map<String, HintEditTextBlockCreator.SuggestionData> suggestions;

    public static SuggestionRegistry getInstance() {
        if (instance == null) {
            instance = new SuggestionRegistry();
        }
        return instance;
    }

    private SuggestionRegistry() {
        this.suggestions = new HashMap<>();
    }

    public final Map<String, HintEditTextBlockCreator.SuggestionData> getSuggestions() {
        // Returns the map itself, so entries one caller adds are visible to every later caller.
        return this.suggestions;
    }
}
