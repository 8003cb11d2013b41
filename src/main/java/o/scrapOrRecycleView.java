/*
 * Holds one clsId string with value semantics: the accessor returns it, toString shows it, and
 * equals and hashCode depend on it alone.
 */
package o;

final class scrapOrRecycleView extends getHeight.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer.write {
    private String clsId;

    @Override
    public final String AudioAttributesCompatParcelizer() {
        return this.clsId;
    }

    @Override
    public final String toString() {
        return "Organization{clsId=" + this.clsId + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the parent type's accessor, so any implementation with an equal id
        // counts as equal.
        if (obj instanceof getHeight.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer.write) {
            return this.clsId.equals(((getHeight.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer.write) obj).AudioAttributesCompatParcelizer());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal ids give equal hash codes, matching equals.
        return this.clsId.hashCode() ^ 1000003;
    }
}
