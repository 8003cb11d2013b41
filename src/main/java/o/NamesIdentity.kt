/*
 * Provides a shared function that returns its NameSource argument unchanged.
 */
package o

class NamesIdentity internal constructor() : (NameSource) -> NameSource {
    override fun invoke(names: NameSource): NameSource = names

    companion object {
        val INSTANCE: NamesIdentity = NamesIdentity()
    }
}
