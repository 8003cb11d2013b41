/*
 * Immutable holder of four nullable Integer values and four flags, filled only through its
 * Builder, whose public fields are copied at build time.
 */
package o;

public class ConfigValues {
    public final boolean flagD;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagA;
    public final Integer valueD;
    public final Integer valueA;
    public final Integer valueC;
    public final Integer valueB;

    private ConfigValues(Integer a, Integer b, Integer c, Integer d,
                         boolean flagA, boolean flagB, boolean flagC, boolean flagD) {
        this.valueA = a;
        this.valueB = b;
        this.valueC = c;
        this.valueD = d;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
    }

    /**
     * The byte argument is ignored; this overload just delegates to the private constructor, and
     * it is the one Builder calls.
     */
    ConfigValues(Integer a, Integer b, Integer c, Integer d,
                 boolean flagA, boolean flagB, boolean flagC, boolean flagD,
                 byte ignored) {
        this(a, b, c, d, flagA, flagB, flagC, flagD);
    }

    public static class Builder {
        public Integer valueA = null;
        public Integer valueB = null;
        public Integer valueC = null;
        public Integer valueD = null;
        public boolean flagA = false;
        public boolean flagB = false;
        public boolean flagC = false;
        /**
         * flagD is the only default that is true, so an untouched Builder yields flagD true, the
         * other flags false and all values null.
         */
        public boolean flagD = true;

        /**
         * Copies the current field values, so changing the Builder afterwards does not affect
         * instances already built.
         */
        public final ConfigValues build() {
            return new ConfigValues(this.valueA, this.valueB, this.valueC, this.valueD,
                    this.flagA, this.flagB, this.flagC, this.flagD, (byte) 0);
        }
    }
}
