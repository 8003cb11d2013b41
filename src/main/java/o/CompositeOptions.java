/*
 * Joins six option interfaces into one type, with a Builder that mixes in the matching builders.
 * Each builder is typed to return Builder, so chained calls keep the combined type until build.
 */
package o;

public interface CompositeOptions
extends BaseOptions,
DisplayOptions,
LayoutOptions,
StyleOptions,
PreviewOptions,
StateOptions {
    public interface Builder
    extends BaseOptions.Builder<Builder>,
    DisplayOptions.Builder<Builder>,
    LayoutOptions.Builder<Builder>,
    StyleOptionsBuilder<Builder>,
    PreviewOptionsBuilder<Builder>,
    StateOptionsBuilder<Builder> {
        public CompositeOptions build();
    }
}
