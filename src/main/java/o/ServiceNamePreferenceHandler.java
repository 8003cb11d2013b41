/*
 * Preference handler that writes the incoming value, turned into text with String.valueOf, into
 * the given CheckBoxPreference through RemoteActionCompatParcelizer. It then returns the fixed
 * flag chosen at construction.
 */
package o;

public final class ServiceNamePreferenceHandler extends EditTextPreferenceDialogFragmentCompat {
    private final boolean returnValue;

    public ServiceNamePreferenceHandler() {
        // Defaults to the key "service.name" and returns false for every change.
        this("service.name", false);
    }

    public ServiceNamePreferenceHandler(String key, boolean returnValue) {
        this.returnValue = returnValue;
        RemoteActionCompatParcelizer(key);
    }

    @Override
    public final boolean IconCompatParcelizer(CheckBoxPreference checkBoxPreference, String key, Object value) {
        checkBoxPreference.RemoteActionCompatParcelizer(String.valueOf(value));
        return this.returnValue;
    }
}
