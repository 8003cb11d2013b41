/*
 * Callback contract that receives a new width and height whenever an implementer reports a size
 * change.
 */
package o;

public interface OnSizeChangedListener {
    void onSizeChanged(int width, int height);
}
