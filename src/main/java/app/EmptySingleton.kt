package app

/**
 * The constructor is private, so Holder holds the only instance.
 */
class EmptySingleton private constructor() {

    // Holds the single instance, created when the holder is first used.
    object Holder {
        private val instance = EmptySingleton()

        @JvmStatic
        fun getInstance(): EmptySingleton = instance
    }
}
