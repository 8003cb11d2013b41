/*
 * Holds a required list id plus an optional applied flag, filter string and query, and gives them
 * value equality, hashing and a readable string over all four fields. A nested adapter lets
 * Glide's GIF decoder take its bitmaps from a BitmapPool and its byte and int arrays from an
 * optional ArrayPool, and hands each back to the same pool on release.
 */
package common

import android.graphics.Bitmap
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import o.EventProperty

class AgendaFiltersEventProperty(
    val listId: String,
    var hasBeenApplied: Boolean? = null,
    var filters: String? = null,
    var query: String? = null
) : EventProperty() {
    override fun equals(other: Any?): Boolean {
        return when {
            (this === other) -> {
                true
            }
            (other is AgendaFiltersEventProperty) -> {
                if ((listId != other.listId)) {
                    return false
                }
                if ((hasBeenApplied != other.hasBeenApplied)) {
                    return false
                }
                if ((filters != other.filters)) {
                    return false
                }
                if ((query != other.query)) {
                    return false
                }
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Combines the four field hashes with the multiply-by-31 scheme, with nulls counting as 0, so
     * list id "a" with everything else null gives 97 × 31³ = 2889727. The three var fields feed
     * the hash, so changing one after the object is stored as a hash set entry or map key moves
     * its hash.
     */
    override fun hashCode(): Int {
        var result = listId.hashCode()
        result = ((31 * result) + (hasBeenApplied?.hashCode() ?: 0))
        result = ((31 * result) + (filters?.hashCode() ?: 0))
        result = ((31 * result) + (query?.hashCode() ?: 0))
        return result
    }

    override fun toString(): String {
        return "AgendaFiltersEventProperty(listId=$listId, hasBeenApplied=$hasBeenApplied, filters=$filters, query=$query)"
    }

    class PoolAdapter(
        private val bitmapPool: BitmapPool,
        private val arrayPool: ArrayPool?
    ) : GifDecoder.BitmapProvider {
        /**
         * getDirty may return a pooled bitmap whose old pixels are not cleared, so the decoder
         * must overwrite every pixel it uses.
         */
        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap {
            return bitmapPool.getDirty(width, height, config)
        }

        // Without an array pool, fresh arrays are allocated
        override fun obtainByteArray(size: Int): ByteArray {
            val arr: ArrayPool = this.arrayPool ?: return ByteArray(size)
            return arr.get(size, ByteArray::class.java)
        }

        override fun obtainIntArray(size: Int): IntArray {
            val arr: ArrayPool = this.arrayPool ?: return IntArray(size)
            return arr.get(size, IntArray::class.java)
        }

        override fun release(bitmap: Bitmap) {
            bitmapPool.put(bitmap)
        }

        override fun release(bs: ByteArray) {
            val arr: ArrayPool = this.arrayPool ?: return
            arr.put(bs)
        }

        override fun release(ints: IntArray) {
            val arr: ArrayPool = this.arrayPool ?: return
            arr.put(ints)
        }
    }
}
