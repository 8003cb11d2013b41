/*
 * Carries a decoded drawable, whether it was sampled, and which Coil data source supplied it, with
 * value equality over all three fields.
 */
package o

import android.graphics.drawable.Drawable
import coil.decode.DataSource

class DrawableLoadResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource
) : DecodeOutput() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableLoadResult &&
            drawable == other.drawable &&
            isSampled == other.isSampled &&
            dataSource == other.dataSource
    }

    /**
     * Hashes the same three fields that equals compares, with multiplier 31, so equal results
     * always share a hash code.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
