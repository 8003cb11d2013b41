/*
 * Takes values of type S one at a time through read, which returns nothing.
 */
package o

interface ValueConsumer<S> {
    fun read(value: S)
}
