/*
 * Holds the settings of a notification reply input and turns them into platform RemoteInput
 * objects. fromArray maps an array of specs one at a time through Converter. Converter builds each
 * input from the common fields, then adds the API-dependent options through small helper classes
 * only when the running SDK supports them.
 */
package o;

import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;

import java.util.Set;

public final class RemoteInputSpec {
    Bundle extras;
    String resultKey;
    CharSequence label;
    CharSequence[] choices;
    boolean allowFreeFormInput;
    Set<String> allowedDataTypes;
    int editChoicesBeforeSending;

    static RemoteInput[] fromArray(RemoteInputSpec[] remoteInputsSpec) {
        // A null array gives null, not an empty array, while an empty array gives an empty result.
        if (remoteInputsSpec == null) {
            return null;
        }
        RemoteInput[] remoteInputs = new RemoteInput[remoteInputsSpec.length];
        for (int i = 0; i < remoteInputsSpec.length; i++) {
            remoteInputs[i] = Converter.toRemoteInput(remoteInputsSpec[i]);
        }
        return remoteInputs;
    }

    static class EditChoicesHelper {
        static RemoteInput.Builder setEditChoices(RemoteInput.Builder builder, int i) {
            return builder.setEditChoicesBeforeSending(i);
        }
    }

    static class DataTypeHelper {
        static RemoteInput.Builder addAllowedDataType(RemoteInput.Builder builder, String str, boolean z) {
            return builder.setAllowDataType(str, z);
        }
    }

    static class Converter {
        public static RemoteInput toRemoteInput(RemoteInputSpec remoteInputSpec) {
            RemoteInput.Builder builder = new RemoteInput.Builder(remoteInputSpec.resultKey).setLabel(remoteInputSpec.label).setChoices(remoteInputSpec.choices).setAllowFreeFormInput(remoteInputSpec.allowFreeFormInput).addExtras(remoteInputSpec.extras);
            // Allowed data types need API 26; a null set adds none, and every listed type is
            // enabled.
            if (Build.VERSION.SDK_INT >= 26) {
                Set<String> set = remoteInputSpec.allowedDataTypes;
                if (set != null) {
                    for (String str : set) {
                        DataTypeHelper.addAllowedDataType(builder, str, true);
                    }
                }
            }
            // The edit-choices setting needs API 29, so below that level the field is ignored.
            if (Build.VERSION.SDK_INT >= 29) {
                EditChoicesHelper.setEditChoices(builder, remoteInputSpec.editChoicesBeforeSending);
            }
            return builder.build();
        }
    }
}
