/*
 * A sealed root type whose subclasses must be in this package and module.
 */
package o

sealed class ResourceError
