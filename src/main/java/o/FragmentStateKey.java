/*
 * Immutable key that pairs a tag with an index. Two keys are equal only when both the index and
 * the tag match, and hashCode combines the same two fields.
 */
package o;

public final class FragmentStateKey {

    public final String tag;

    public final int index;

    public FragmentStateKey(String s, int i) {
        tag = s;
        index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FragmentStateKey)) {
            return false;
        }
        obj = (FragmentStateKey) obj;
        if (index != ((FragmentStateKey) (obj)).index) {
            return false;
        }
        // tag must be non-null here and in hashCode, which would otherwise throw.
        return tag.equals(((FragmentStateKey) (obj)).tag);
    }

    @Override
    public final int hashCode() {
        return tag.hashCode() * 31 + index;
    }
}
