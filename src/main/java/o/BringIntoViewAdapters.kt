/*
 * Builds BringIntoViewConverter instances from lambdas. converter wraps the save and restore
 * functions the caller supplies. defaultConverter hands out one shared converter whose save
 * returns the value as given and whose restore returns its input unchanged.
 */
package o

object BringIntoViewAdapters {
    // Converter that saves and restores values unchanged.
    private val identityConverter: BringIntoViewConverter<Any?, Any> = FunctionConverter(BringIntoViewPairFunction, IdentityFunction)

    @JvmStatic
    fun <Original, Saveable : Any> converter(
        saveFunction: (BringIntoViewFilter, Original) -> Saveable?,
        restoreFunction: (Saveable) -> Original,
    ): BringIntoViewConverter<Original, Saveable> {
        return FunctionConverter(saveFunction, restoreFunction)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> defaultConverter(): BringIntoViewConverter<T, Any> {
        // The unchecked cast holds because the shared converter never inspects its values, so one
        // instance can serve every T.
        return identityConverter as BringIntoViewConverter<T, Any>
    }

    private class FunctionConverter<Original, Saveable : Any>(
        private val saveFunction: (BringIntoViewFilter, Original) -> Saveable?,
        private val restoreFunction: (Saveable) -> Original
    ) : BringIntoViewConverter<Original, Saveable> {
        override fun restore(value: Saveable): Original = restoreFunction(value)

        /**
         * If saveFunction returns null, that null passes straight back to the caller of save.
         */
        override fun save(
            request: BringIntoViewFilter,
            value: Original
        ): Saveable? = saveFunction(request, value)
    }

    private object BringIntoViewPairFunction : Function2<BringIntoViewFilter, Any?, Any?> {
        /**
         * The filter argument is ignored, so this save step never depends on the filter.
         */
        override fun invoke(p1: BringIntoViewFilter, p2: Any?): Any? = p2
    }

    private object IdentityFunction : Function1<Any, Any?> {
        override fun invoke(p1: Any): Any? = p1
    }
}
