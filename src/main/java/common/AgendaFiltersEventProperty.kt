package common

import android.graphics.Bitmap

class AgendaFiltersEventProperty(
    val listId: String,
    var hasBeenApplied: Boolean? = null,
    var filters: String? = null,
    var query: String? = null
) : EventProperty() {
    /**
     * Two properties are equal only when listId and all three optional fields match, nulls
     * included.
     */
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
     * Mixes the same fields as equals with factor 31, so equal properties hash alike; a null field
     * adds 0.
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

    /**
     * Serves decoder buffer requests from the bitmap pool and, when present, the array pool.
     */
    class PoolAdapter(
        private val bitmapPool: BitmapRecycler,
        private val arrayPool: ArrayRecycler?
    ) : FrameDecoder.BufferProvider {
        override fun obtainBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
            return bitmapPool.obtain(width, height, config)
        }

        // Without an array pool, fresh arrays are allocated
        override fun obtainByteArray(size: Int): ByteArray {
            val arr: ArrayRecycler = this.arrayPool ?: return ByteArray(size)
            return arr.obtain(size, ByteArray::class.java)
        }

        override fun obtainIntArray(size: Int): IntArray {
            val arr: ArrayRecycler = this.arrayPool ?: return IntArray(size)
            return arr.obtain(size, IntArray::class.java)
        }

        /**
         * Bitmaps always go back to the bitmap pool, which is required.
         */
        override fun releaseBitmap(bitmap: Bitmap) {
            bitmapPool.recycle(bitmap)
        }

        /**
         * Without an array pool, released arrays are just dropped.
         */
        override fun releaseByteArray(bs: ByteArray) {
            val arr: ArrayRecycler = this.arrayPool ?: return
            arr.recycle(bs)
        }

        override fun releaseIntArray(ints: IntArray) {
            val arr: ArrayRecycler = this.arrayPool ?: return
            arr.recycle(ints)
        }
    }
}
