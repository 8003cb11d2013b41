/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** A named property of a rendered node, whose value has the type T. */
public final class readVitalData<T> {
    public final String name;

    public readVitalData(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
