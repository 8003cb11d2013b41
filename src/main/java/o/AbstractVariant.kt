/*
 * Abstract base type whose only public constructor takes a byte and just delegates to the private
 * one.
 */
package o

abstract class AbstractVariant private constructor() {
    constructor(marker: Byte) : this()
}
