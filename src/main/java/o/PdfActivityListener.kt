/*
 * Adds callbacks for setting a PDF activity's title and for user interface visibility changes.
 */
package o

import com.pspdfkit.configuration.activity.PdfActivityConfiguration

interface PdfActivityListener : ActivityListener {

    fun onSetActivityTitle(configuration: PdfActivityConfiguration, title: ActivityTitle)

    fun onUserInterfaceVisibilityChanged(visible: Boolean)
}
