package o;

/**
 * Supplies a default thickness together with its minimum and maximum.
 */
public interface ThicknessOptions extends Options {

    /**
     * Returns the default thickness.
     *
     * @return The default thickness.
     */
    float getDefaultThickness();

    /**
     * Returns the minimum thickness.
     *
     * @return The minimum thickness.
     */
    float getMinThickness();

    /**
     * Returns the maximum thickness.
     *
     * @return The maximum thickness.
     */
    float getMaxThickness();

    /**
     * Setters return T, the concrete builder, so calls can be chained.
     */
    interface Builder<T> extends Options.Builder<T> {

        /**
         * Sets the default thickness.
         *
         * @param thickness The default thickness.
         */
        T setDefaultThickness(float thickness);
    }

}
