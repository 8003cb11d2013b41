/*
 * Wraps a non-null encoding name as a value object whose equality, hash and text form depend only
 * on that name.
 */
package o;

public final class Encoding {
    public static Encoding of(String name) {
        return new Encoding(name);
    }

    public final String name;

    public Encoding(String name) {
        // Rejecting null here lets equals and hashCode use the name without checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Encoding)) return false;

        Encoding that = (Encoding) o;
        return this.name.equals(that.name);
    }

    public final int hashCode() {
        // The name's hash is XORed into a fixed constant, so equal names always give equal hashes.
        int result = 1_000_003;
        result ^= name.hashCode();
        return result;
    }

    public final String toString() {
        return "Encoding{"
                + "name=\"" + name + "\""
                + "}";
    }
}
