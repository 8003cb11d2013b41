/* Stand-ins for renamed siblings of the library piece core/DefaultValueProvider.kt (L-MISC): the provider type it
 * implements and the registry its DisposableStateRegistry delegates to (no member of it is called). */
package core

object Providers {
    fun interface Provider<T> {
        fun get(): T
    }
}

interface StateRegistry
