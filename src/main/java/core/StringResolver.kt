package core

import android.content.Context

/**
 * Wrapper around Android string lookups.
 */
interface StringResolver {

    /**
     * Returns the string for textId with no argument substitution.
     */
    fun text(context: Context, textId: Int): String

    /**
     * Get quantity plurals, substituted in with [formatArgs]
     */
    fun quantityText(context: Context, textId: Int, quantity: Int, vararg formatArgs: Any?): String

    /**
     * Get a string, substituted in with [formatArgs]
     */
    fun format(context: Context, textId: Int, vararg formatArgs: Any?): String
}
