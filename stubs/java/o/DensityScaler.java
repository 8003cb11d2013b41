/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Scales sizes by a screen density. */
public final class DensityScaler {
    public final float density;

    public DensityScaler(float density) {
        this.density = density;
    }
}
