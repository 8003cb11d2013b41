/*
 * Supplies a static helper that calls showDialog on a dialog view. It fills in the missing
 * arguments and refuses calls that carry a non-null marker.
 */
package o;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class NoOpAppVersionProvider {
    // Bridge that calls showDialog with its default arguments; super calls are rejected.
    public static void showDialogWithDefaults(DialogContract.DialogView dialogView, String first, String second, String third, Object superCallMarker) {
        // A null marker is the only accepted case. Any other value throws before the dialog view
        // is touched.
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDialog");
        }
        // The three given strings are passed through unchanged, followed by an empty string and
        // null for the two remaining parameters.
        dialogView.showDialog(first, second, third, "", null);
    }
}
