/*
 * Subclass of RecordBase whose two constructors accept rotation and phase values but keep none of
 * them in fields.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class ContentAuthorityRecord extends RecordBase {
    public ContentAuthorityRecord(int numberRotated, int rotateHint, int rotations) {
        new ArrayList<>(0);
    }

    public ContentAuthorityRecord(int rotations, int direction, int drawPhaseCount, List<String> phases) {
    }
}
