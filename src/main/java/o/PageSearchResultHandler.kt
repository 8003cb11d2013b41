/*
 * Takes per-page results from the native searcher, turns each into a SearchMatch and hands it to
 * the listener, and forwards completion as onSearchComplete. Each result gets its RangeAttributes
 * either from a resolved annotation's contents and bounding box, or from the page range through
 * RangeAttributes.fromRange. A preview is attached only when withPreview is set. The listener's
 * cancellation flag is read once per page batch; when it is set, the searcher's searches are
 * cancelled instead of matches being reported.
 */
package o

import android.graphics.RectF
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.forms.FormType
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.jni.NativeDocumentSearcher
import com.pspdfkit.internal.jni.NativeDocumentSearcherQuery
import com.pspdfkit.internal.jni.NativeDocumentSearcherQueryResultHandler
import com.pspdfkit.internal.jni.NativeDocumentSearcherResult
import com.pspdfkit.internal.p5
import com.pspdfkit.internal.s1
import java.util.Collections
import java.util.Locale

/**
 * This class receives search results as they are found on each page, creating new search matches as they are found.
 */
internal class PageSearchResultHandler(
    private val tasks: DocumentSearchSession,
    private val callback: SearchResultListener,
    private val searcher: NativeDocumentSearcher,
    private val withPreview: Boolean) : NativeDocumentSearcherQueryResultHandler() {
    /**
     * Empty batches return before the cancellation check, so a cancelled listener stops the
     * searcher only when a page with results arrives.
     */
    override fun pageResultHandler(query: NativeDocumentSearcherQuery?, searchText: String?,
                                   pageNumber: Long, results: ArrayList<NativeDocumentSearcherResult>) {
        if (results.isEmpty()) {
            return
        }

        // Matches already sent from earlier pages stay delivered; only this batch and later ones
        // are dropped.
        if (callback.isCancelled()) {
            searcher.cancelSearches()
            return
        }

        // Matches reach callback.onMatch one at a time, in the order the native list holds them;
        // an exception thrown below ends the rest of the batch.
        for (result in results) {
            val pageIndex: Int = result.pageIndex.toInt()
            val preview = if (withPreview)
                SearchMatch.Preview(result.previewText, result.rangeInPreviewText)
            else
                null
            val rangeInText = result.rangeInText
            var rangeAttributes: RangeAttributes


            // Stays null for text results and for annotation results whose ids are missing or do
            // not resolve, and that null is what SearchMatch receives.
            var annotation: PdfAnnotation? = null
            if (result.isAnnotation) {
                // Annotation results are skipped when NOTE is among the configured annotation types.
                if (p5.a(tasks.configuration)
                                .contains(AnnotationType.NOTE)) {
                    continue
                }
                // we try to extract the annotation
                result.annotation?.run {
                    // Both ids must be present; the id is narrowed through Long to Int, so a value
                    // outside Int range would wrap.
                    if (this.absolutePageIndex != null && this.annotationId != null) {
                        val documentNativeCppApi = tasks.document.c()
                        val absolutePageIndex = this.absolutePageIndex.toInt()
                        val annotationId: Int = this.annotationId.toLong().toInt()
                        // The object from tasks.document.c() is cast to s1 for the lookup, so any
                        // other type throws ClassCastException here.
                        annotation = (documentNativeCppApi as s1).getAnnotation(absolutePageIndex, annotationId)
                    }
                }

                if (annotation != null) {
                    val foundAnnotation = annotation!!
                    val document: DocumentSource = tasks.document
                    ik.a(rangeInText, "range")
                    ik.a(foundAnnotation, "annotation")
                    ik.a(rangeInText, "range")
                    // The value read by properties.a(1, Int.MIN_VALUE) must be non-negative and
                    // below the page count, otherwise IllegalArgumentException is thrown.
                    if (!foundAnnotation.isAttached() || foundAnnotation.properties.a(1, Int.MIN_VALUE) < 0) {
                        throw IllegalArgumentException(String.format(Locale.getDefault(),
                                "annotation is not attached to the document: %s", foundAnnotation))
                    }
                    if (foundAnnotation.properties.a(1, Int.MIN_VALUE) >= document.getPageCount()) {
                        throw IllegalArgumentException(String.format(Locale.getDefault(),
                                "annotation pageIndex %d exceeds document page count of %d.",
                                foundAnnotation.properties.a(1, Int.MIN_VALUE), document.getPageCount()))
                    }
                    // Widgets without contents take their text from the attached form element.
                    var contents: String? = foundAnnotation.getContents()
                    // The form fallback applies only to WIDGET annotations whose own contents are
                    // null.
                    if (contents == null && foundAnnotation.getType() == AnnotationType.WIDGET) {
                        val widget = foundAnnotation as WidgetAnnotation
                        val internalDocument = widget.internalDocument
                        val formElement: FormElement? = if (internalDocument == null)
                            null
                        else
                            internalDocument.e().getFormElementForAnnotation(widget)
                        if (formElement != null && formElement.getType() == FormType.TEXT) {
                            contents = (formElement as TextFormElement).formField.nativeField
                                    .nativeFormControl.text
                        } else if (formElement != null && formElement.getType() == FormType.COMBOBOX) {
                            // Each option label is followed by a newline, so options "A" and "B"
                            // give "A\nB\n", and the match range indexes into that joined string.
                            val choiceElement: ChoiceFormElement = formElement as ComboBoxFormElement
                            val builder = StringBuilder()
                            for (option in choiceElement.getFormField().getOptions()) {
                                builder.append(option.label)
                                builder.append('\n')
                            }
                            contents = builder.toString()
                        } else if (formElement != null && formElement.getType() == FormType.LISTBOX) {
                            val choiceElement: ChoiceFormElement = formElement as ListBoxFormElement
                            val builder = StringBuilder()
                            for (option in choiceElement.getFormField().getOptions()) {
                                builder.append(option.label)
                                builder.append('\n')
                            }
                            contents = builder.toString()
                        }
                    }
                    // Other form types, or a missing form element, leave contents null and end up
                    // here.
                    if (contents == null) {
                        throw IllegalArgumentException(String.format(Locale.getDefault(),
                                "annotation has empty contents: %s", foundAnnotation))
                    }
                    val rects = Collections.singletonList(foundAnnotation.getBoundingBox(null as RectF?))
                    // The range is applied to contents as is; start 2 and end 5 over "Hello world"
                    // give "llo", and a range past the end throws StringIndexOutOfBoundsException.
                    val text = contents.substring(rangeInText.startPosition, rangeInText.endPosition)
                    // Only one rect is stored, the annotation's whole bounding box, not the bounds
                    // of the matched text.
                    rangeAttributes = RangeAttributes(text, foundAnnotation.properties.a(1, Int.MIN_VALUE),
                            rangeInText, rects, foundAnnotation)
                } else {
                    // No annotation object was found, so the range is resolved on the page.
                    rangeAttributes = RangeAttributes.fromRange(
                            tasks.document, pageIndex, rangeInText)
                }
            } else {
                // Plain text results always resolve their range on the page given by the native
                // result.
                rangeAttributes = RangeAttributes.fromRange(
                        tasks.document, pageIndex, rangeInText)
            }

            val searchMatch = SearchMatch(pageIndex, rangeAttributes, preview, annotation)
            callback.onMatch(searchMatch)
        }
    }

    /**
     * Completion is forwarded whatever the query or text, including after a cancellation.
     */
    override fun searchCompleteHandler(query: NativeDocumentSearcherQuery?, searchText: String?) {
        callback.onSearchComplete()
    }
}
