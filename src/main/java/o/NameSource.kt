/*
 * Declares an empty interface. Its companion computes begin on first access, which forces
 * Defaults, and through it NamesIdentity.INSTANCE, to initialize.
 */
package o

interface NameSource {
    class Defaults private constructor() {
        companion object {
            internal val INSTANCE: NameSource.Defaults = NameSource.Defaults()

            init {
                val identity: NamesIdentity = NamesIdentity.INSTANCE
            }
        }
    }

    companion object {
        val begin: Boolean = initBegin()

        fun initBegin(): Boolean {
            val defaults: NameSource.Defaults = NameSource.Defaults.INSTANCE
            return true
        }
    }
}
