/*
 * Abstract mapper producing a SpanEventMapperBuilder from options and settings.
 */
package o;

public abstract class SpanEventMapperWrapper {

    public abstract SpanEventMapperBuilder map(MapperOptions options, MapperSettings salt);
}
