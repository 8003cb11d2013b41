/*
 * Holds a name and an index and renders them as "name:index", so ("step", 3) gives "step:3".
 */
package o;

public final class NameWithIndex implements Markers.Entry {
    private String name;
    private int index;

    public NameWithIndex(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public final String toString() {
        return new StringBuffer().append(name).append(":").append(index).toString();
    }
}
