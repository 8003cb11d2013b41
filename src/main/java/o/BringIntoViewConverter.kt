/*
 * Converts values into a saveable form under a filter, and back again.
 */
package o

interface BringIntoViewConverter<Original, Saveable : Any> {
    fun save(filter: BringIntoViewFilter, value: Original): Saveable?

    fun restore(value: Saveable): Original
}
