/*
 * Filters candidate sizes. When the capability object exists and
 * getDropDownHorizontalOffset.RemoteActionCompatParcelizer() returns true, it keeps only the sizes
 * that SIZE_COMPARATOR ranks at or above 320x240. Otherwise it returns the input array unchanged.
 */
package o;

import android.util.Size;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class getPrompt {
    private static final Size DEFAULT_SIZE = new Size(320, 240);
    private static final Comparator<Size> SIZE_COMPARATOR = new ensureContentInsets();
    private final getDropDownHorizontalOffset capability = setImageDrawable.write(getDropDownHorizontalOffset.class);

    public final Size[] AudioAttributesCompatParcelizer(Size[] sizeArr) {
        if (this.capability != null && getDropDownHorizontalOffset.RemoteActionCompatParcelizer()) {
            List arrayList = new ArrayList();
            for (Size size : sizeArr) {
                if (SIZE_COMPARATOR.compare(size, DEFAULT_SIZE) >= 0) {
                    arrayList.add(size);
                }
            }
            // If every input size ranks below 320x240, the result is an empty array, not the
            // original one.
            return (Size[]) arrayList.toArray(new Size[0]);
        }
        return sizeArr;
    }
}
