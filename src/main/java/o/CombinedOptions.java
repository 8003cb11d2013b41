package o;

/**
 * Aggregates the option interfaces it extends.
 */
public interface CombinedOptions extends ColorOptions, ShapeOptions, PreviewOptions, SizeOptions, ThicknessOptions, OutlineOptions, ScaleOptions, ViewOptions, ToolOptions, PenOptions {

}
