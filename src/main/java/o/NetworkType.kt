package o

/** Network-type changes: the listener gets the previous and the current type. */
object NetworkType {
    fun interface ChangeListener {
        fun onChanged(previous: Int, current: Int)
    }
}
