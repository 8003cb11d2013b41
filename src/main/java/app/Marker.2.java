package app;

/**
 * Empty interface; it carries no methods and serves only as a type tag.
 */
public interface Marker {
}
