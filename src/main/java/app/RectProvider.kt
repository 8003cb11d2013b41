/*
 * Lets callers obtain a Rect without knowing how it is computed.
 */
package app

import android.graphics.Rect

public interface RectProvider {
    public fun provideRect(): Rect
}
