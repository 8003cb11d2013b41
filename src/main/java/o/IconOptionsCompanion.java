/*
 * Combines thickness and preview options; its Builder chains ThicknessOptions and
 * AttributesProvider setters and ends with build().
 */
package o;

public interface IconOptionsCompanion extends ThicknessOptions, PreviewOptions {

    interface Builder extends ThicknessOptions.Builder<IconOptionsCompanion.Builder>, AttributesProvider<IconOptionsCompanion.Builder> {

        /**
         * Builds the {@link IconOptionsCompanion} instance.
         */
        IconOptionsCompanion build();
    }
}
