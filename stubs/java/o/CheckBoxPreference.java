/* Stand-in for the tracer's span as its tag decorators (o.EditTextPreferenceDialogFragmentCompat, o.ServiceNamePreferenceHandler) see it: the tracer is not served; only the members they call. */
package o;

public interface CheckBoxPreference {
    /** Sets the span's service name. */
    void RemoteActionCompatParcelizer(String serviceName);

    /** Sets the tag {@code key} to {@code value}. */
    void RemoteActionCompatParcelizer(String key, String value);
}
