package o;

/**
 * Provides a possible range for alpha and a default value.
 */
public interface AlphaRange extends Keyed {

    /**
     * Returns the default alpha.
     *
     * @return The default alpha.
     */
    float getDefaultAlpha();

    /**
     * Returns the maximum alpha.
     *
     * @return The maximum alpha.
     */
    float getMaxAlpha();

    /**
     * Returns the minimum alpha.
     *
     * @return The minimum alpha.
     */
    float getMinAlpha();

    /**
     * An editor for {@link AlphaRange}.
     */
    interface Editor<T> extends Keyed.Holder<T> {

        /**
         * Sets the default alpha.
         *
         * @param defaultAlpha The new default alpha.
         */
        T setDefaultAlpha(float defaultAlpha);
    }
}
