package o;

/**
 * Aggregates the option interfaces it extends.
 */
@Deprecated
public interface CombinedOptions extends ColorOptions, ShapeOptions, PreviewOptions, SizeOptions, ThicknessOptions, OutlineOptions, ScaleOptions, ViewOptions, ToolOptions, PenOptions,
        ComponentRegistrar, OptionsApplier {

}
