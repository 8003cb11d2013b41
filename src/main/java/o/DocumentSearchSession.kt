package o

import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.ld

/**
 * An object that captures the document, its configuration, and the search settings used during search.
 */
class DocumentSearchSession(document: DocumentSource, configuration: PdfConfiguration?) {
    internal val document: ld
    val searchSettings: SearchSettings
    internal val configuration: PdfConfiguration
    init {
        ik.a(document, "document")
        ik.a(configuration, "configuration")

        // Every DocumentSource passed in must be an ld; any other implementation throws
        // ClassCastException here.
        this.document = document as ld
        // Default settings, with the fifth option always switched off.
        val defaults = SearchSettings.Defaults()
        searchSettings = SearchSettings(defaults.maxSearchResults, defaults.snippetLength, defaults.priorityPages,
                defaults.compareOptions, false, defaults.annotationTypes)
        // A null configuration throws NullPointerException at the latest here.
        this.configuration = configuration!!
    }
}
