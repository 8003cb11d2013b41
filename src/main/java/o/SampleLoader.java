package o;

/**
 * Loads one Sample under the given LoadConfig; the result is untyped.
 */
public interface SampleLoader {
    Object load(Sample sample, LoadConfig dashMediaSource);
}
