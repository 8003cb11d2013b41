/*
 * Exposes one Parcelable value to callers through getParcelable.
 */
package app;

import android.os.Parcelable;

public interface ParcelableSource {
    Parcelable getParcelable();
}
