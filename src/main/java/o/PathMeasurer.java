/*
 * Interface for stepping through contours and reading or scaling a float value.
 */
package o;

public interface PathMeasurer {
    boolean nextContour();

    float value();

    float scale(float f);
}
