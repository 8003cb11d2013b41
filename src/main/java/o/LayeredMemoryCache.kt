/*
 * Implements Coil's MemoryCache over two stores: get asks primary first and uses fallback only
 * when primary returns null, set writes only to primary, and trimMemory passes the level to both.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import coil.memory.MemoryCache

class LayeredMemoryCache : MemoryCache {

    private val primary: `FragmentStrictMode$Flag`
    private val fallback: GetRetainInstanceUsageViolation

    constructor(
        primary: `FragmentStrictMode$Flag`,
        fallback: GetRetainInstanceUsageViolation
    ) {
        this.primary = primary
        this.fallback = fallback
    }

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return primary.AudioAttributesCompatParcelizer(key) ?: fallback.AudioAttributesCompatParcelizer(key)
    }

    /**
     * The key is rebuilt with its write member converted, and the value's
     * RemoteActionCompatParcelizer member goes through the same conversion before storing;
     * fallback is never written here.
     */
    override fun set(key: MemoryCache.Key, value: MemoryCache.Value) {
        primary.IconCompatParcelizer(
            MemoryCache.Key.write(key, `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(key.write)),
            value.IconCompatParcelizer,
            `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(value.RemoteActionCompatParcelizer)
        )
    }

    override fun trimMemory(level: Int) {
        primary.AudioAttributesCompatParcelizer(level)
        fallback.write(level)
    }
}
