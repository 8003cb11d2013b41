/*
 * Contract for applying options to a viewer host with a Context.
 */
package o

import android.content.Context

@Deprecated("")
abstract
interface OptionsApplier {

    /**
     * Applies the options.
     */
    fun applyOptions(context: Context, activity: ViewerHost)
}
