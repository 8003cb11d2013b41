package o

class DirectionIndex {
    val byKey = mutableMapOf<ItemKey, Direction>()
    val byDirection = mutableMapOf<Direction, ItemKey>()

    /**
     * Removes the key and, if it has a direction, that direction's reverse entry; unknown keys
     * change nothing.
     */
    fun remove(key: ItemKey) {
        val direction = byKey[key]
        if (direction != null) {
            byDirection.remove(direction)
        }
        byKey.remove(key)
    }

    companion object
}
