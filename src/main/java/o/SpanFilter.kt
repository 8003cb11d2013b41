/*
 * Defines a boolean filter over trace spans, with a nested Registry that holds entries in an
 * ItemProviderState seeded with 16 empty slots. evaluate and evaluateAll ask every entry and OR
 * the answers. releaseAll releases the key on every entry, then drops the entries whose reference
 * count is zero. prune drops entries whose owner is no longer active and prunes the rest. The
 * companion returns a SamplingFilter when a Config is given and its flag is set, and a
 * DefaultFilter otherwise.
 */
package o

import coil.memory.MemoryCache
import com.datadog.trace.api.Config

public interface SpanFilter {

    public fun accept(span: TraceSpan): Boolean

    open class Registry {
        val entries = ItemProviderState<Entry>(arrayOfNulls<Entry>(16))
        open fun evaluate(
            cacheValues: Map<Target, Flag>,
            scope: Scope,
            id: MemoryCache.Key.RemoteActionCompatParcelizer,
            isSatisfied: Boolean
        ): Boolean {
            var alpha = false
            for (i in 0 until entries.size) {
                // The call sits before || so it runs for every entry, even after an earlier entry
                // has returned true.
                alpha = entries[i].evaluate(cacheValues, scope, id, isSatisfied) || alpha
            }
            return alpha
        }

        open fun evaluateAll(
            cacheValues: Map<Target, Flag>,
            scope: Scope,
            id: MemoryCache.Key.RemoteActionCompatParcelizer,
            isSatisfied: Boolean
        ): Boolean {
            var alpha = false
            for (i in 0 until entries.size) {
                alpha = entries[i].evaluateAll(cacheValues, scope, id, isSatisfied) || alpha
            }
            return alpha
        }

        open fun release(key: MemoryCache.Key.RemoteActionCompatParcelizer) {
            // Walks backwards so that removing index i does not shift the entries still to be
            // checked.
            for (i in entries.size - 1 downTo 0) {
                val entry = entries[i]
                if (entry.references.count == 0) {
                    entries.removeAt(i)
                }
            }
        }

        open fun releaseAll(key: MemoryCache.Key.RemoteActionCompatParcelizer): Boolean {
            var alpha = false
            for (i in 0 until entries.size) {
                alpha = entries[i].release(key) || alpha
            }
            release(key)
            return alpha
        }

        open fun clear() {
            for (i in 0 until entries.size) {
                val entry = entries[i]
                entry.clear()
            }
        }

        fun prune() {
            var i = 0
            // The index only advances when nothing was removed, since a removal shifts the next
            // entry into slot i.
            while (i < entries.size) {
                val entry = entries[i]
                if (!entry.owner.state().isActive) {
                    entries.removeAt(i)
                    entry.clear()
                } else {
                    i++
                    entry.prune()
                }
            }
        }

        companion object {
            @JvmStatic
            fun create(profiling: Config?): SpanFilter {
                return if (profiling != null && profiling.AudioAttributesCompatParcelizer) {
                    SamplingFilter()
                } else {
                    DefaultFilter()
                }
            }
        }
    }
}
