package o

import androidx.compose.runtime.snapshots.SnapshotStateMap

/** Base for set views over a [BackingMap]; clearing, emptiness and size follow the map. */
abstract class MapBackedSet<K, V, E>(val map: SnapshotStateMap<K, V>): MutableSet<E> {
	override fun clear() {
		map.clear()
	}

	override fun isEmpty(): Boolean {
		return map.isEmpty()
	}

	/**
	 * Final, so subclasses cannot report a size that differs from the map's.
	 */
	final override val size: Int
		get() = map.size
}
