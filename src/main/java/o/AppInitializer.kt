/*
 * Declares a single startup hook that implementers run through initialize().
 */
package o

interface AppInitializer {
    fun initialize()
}
