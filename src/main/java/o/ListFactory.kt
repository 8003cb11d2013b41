/*
 * Contract for comparing a previous item with a current one and creating new items.
 */
package o

interface ListFactory<T> {
    fun matches(previousItem: T, currentItem: T): Boolean
    fun create(): T
}
