package o

/**
 * What o.WordCloud (the word-cloud composables' holder) declares of itself: whether it is retained and what
 * a retain-usage violation does. Only the members WordCloud overrides; nothing in the tree reads them.
 */
interface RetainCheck {
    val isRetained: Boolean

    fun onRetainUsageViolation()
}
