package o;

public final class CssProperty {

    public String value;

    public String key;
    /**
     * Default constructor sets all values to null
     */
    CssProperty() {
    }

    /**
     * A null key or value prints as the text null, inside quotes.
     */
    @Override
    public final String toString() {
        return "CssProperty{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
