/*
 * Trims a list of items so that no more than seven share a key, and groups several nested helpers
 * used alongside it. The filter walks the items once, keeping a map of per-key counts and removing
 * items through the iterator. The holder turns its page size, position, z-order and matrix into a
 * native item configuration backed by a one-page PDF. The attributes object gives named indices
 * into an attribute array. The scroll handler turns a child rectangle into a request for that
 * rectangle to be shown on screen by a view.
 */
package app

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import com.google.common.base.Predicates
import com.pspdfkit.document.processor.PagePosition
import com.pspdfkit.document.processor.PageZOrder
import com.pspdfkit.internal.b6
import com.pspdfkit.internal.jni.NativeItemConfiguration
import com.pspdfkit.internal.jni.NativeItemRelativePosition
import com.pspdfkit.internal.jni.NativeItemZPosition
import com.pspdfkit.internal.rf
import com.pspdfkit.utils.Size
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.LinkedHashMap
import kotlin.math.ceil

// Lets through at most seven items that share the same key.
internal class RepeatLimitFilter(
    private val keyExtractor: KeyExtractor
) : ItemFilter {

    /**
     * Per-key totals for a single filter pass; they are reset at the start of every call, so
     * counts never carry over between lists.
     */
    private val counts: MutableMap<Any, Int> = LinkedHashMap()

    /**
     * Two values count as the same when the extractor maps them to equal keys, which is the same
     * grouping test that filter uses.
     */
    override fun areSame(first: Any?, second: Any?): Boolean {
        return keyExtractor.keyOf(first) == keyExtractor.keyOf(second)
    }

    override fun filter(values: ItemFilter.Items) {
        // Clear the previous counts.
        counts.clear()

        // Iterate through the values and remove duplicates over the limit, counting
        // up duplicate values.
        val iterator = values.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next()

            // Get the count for this value and if it has reached the limit, remove it.
            val key = keyExtractor.keyOf(value)
            val count = counts[key] ?: 0
            // With eight items of key A, the first seven raise A's count from 0 to 7, so the
            // eighth sees 7 and is removed, as is any later A; items with other keys are
            // unaffected, and the earliest items of each key are the ones kept.
            if (count == 7) {
                // Removal goes through the iterator, so the walk can continue past the removed
                // item.
                iterator.remove()
                continue
            }

            // Increment the count of the value.
            counts[key] = count + 1
        }
    }

    /**
     * Mutable bag of view, drawing and page state. Recycle needs bitmap to be set, and
     * createNativeConfiguration needs pageSize and zOrder to be set, since each is dereferenced
     * with !!.
     */
    internal class Holder : RecyclableItem {
        var parent: ViewGroup? = null
        var callback: Runnable? = null
        var index = 0
        var count = 0
        var rowCount = 0
        var offset = 0
        var position = 0
        var drawable: Drawable? = null
        private var matrix: Matrix? = null
        var eventMapper: EventMapper? = null
        var copyOptions: CopyOptions? = null
        private var viewHolder: ChildViewHolder? = null
        private var pageSize: Size? = null
        private var pagePosition: PagePosition? = null
        var label: String? = null
        var bitmap: Bitmap? = null
        var onEvent: ((String, BrandingOptions, Int) -> Unit)? = null
        private var zOrder: PageZOrder? = null
        var clock: FrameClock? = null
        var layoutNode: LayoutNode? = null
        val decoratedTrailing = DecoratedTrailing()

        override fun childViewHolder(): ChildViewHolder? = viewHolder

        override fun recycle() {
            bitmap!!.recycle()
        }

        /**
         * Builds the configuration by writing an empty page of the rounded-up size into an
         * in-memory PDF and passing its bytes as the native data descriptor.
         */
        fun createNativeConfiguration(): NativeItemConfiguration {
            val createPdfDocumentToWrite: PdfDocument = PdfDocument()

            // Create a new page info for the page we're going to add to the pdf document.
            val pageInfo: PdfDocument.PageInfo =
                PdfDocument.PageInfo.Builder(
                    ceil(pageSize!!.width.toDouble()).toInt(),
                    ceil(pageSize!!.height.toDouble()).toInt(),
                    0
                ).create()

            // Add a page inside the document and finish it.
            val page: PdfDocument.Page = createPdfDocumentToWrite.startPage(pageInfo)

            // Shift the canvas down by the difference between the rounded-up page height and the actual height.
            page.canvas.translate(
                0f,
                ceil(pageSize!!.height.toDouble()).toFloat() - pageSize!!.height
            )
            createPdfDocumentToWrite.finishPage(page)

            // Write the document into the output stream.
            val outputStream: ByteArrayOutputStream =
                ByteArrayOutputStream(512)
            // Any write failure becomes an IllegalStateException, and the finally block closes the
            // PdfDocument whether or not writing succeeded.
            try {
                createPdfDocumentToWrite.writeTo(outputStream)
            } catch (e: IOException) {
                throw IllegalStateException("Couldn't write the document canvas to an output stream.", e)
            } finally {
                createPdfDocumentToWrite.close()
            }
            val pdfData: rf = rf(outputStream.toByteArray())
            // Relative position and z-order are mapped by ordinal, so the native enums must list
            // their constants in the same order as PagePosition and PageZOrder; a null page
            // position stays null, while z-order must be set.
            return NativeItemConfiguration(
                null,
                b6.createNativeDataDescriptor(pdfData),
                null,
                if (pagePosition == null) null else NativeItemRelativePosition.values()[pagePosition!!.ordinal],
                NativeItemZPosition.values()[zOrder!!.ordinal],
                matrix
            )
        }
    }

    internal class Bindings : BindingHost.Target {
        var emitEnter: EnterEmitter? = null
        var rootBox: RootBox? = null
        var predicates: Predicates? = null
    }

    // Indices into [attrs].
    object Attributes {
        @JvmField val orientation = 0
        @JvmField val clipToPadding = 1
        @JvmField val descendantFocusability = 2
        @JvmField val fastScrollEnabled = 3
        @JvmField val fastScrollHorizontalThumbDrawable = 4
        @JvmField val fastScrollHorizontalTrackDrawable = 5
        @JvmField val fastScrollVerticalThumbDrawable = 6
        @JvmField val fastScrollVerticalTrackDrawable = 7
        @JvmField val layoutManager = 8
        @JvmField val reverseLayout = 9
        @JvmField val spanCount = 10
        @JvmField val stackFromEnd = 11
        /**
         * Each named index above selects the entry at that position in this array; for example,
         * spanCount 10 picks the eleventh value.
         */
        @JvmField val attrs = intArrayOf(
            16842948, 16842987, 16842993, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
            2130969175, 2130969822, 2130969913, 2130969929
        )
    }

    // Moves the child's bounds into root coordinates and asks the view to show that rectangle.
    internal class ScrollIntoView(
        private val view: View
    ) : ScrollRequestHandler {
        override suspend fun scrollIntoView(
            coordinates: NodeCoordinates,
            function: () -> RectBounds?
        ) {
            // Mapping the origin to root coordinates gives the child's offset from the root, which
            // is then added to the rectangle.
            val offset = coordinates.toRoot(PhysicsUtil.origin())
            val rect: RectBounds? = function()
            // A null rectangle from the function means no scroll is requested.
            if (rect != null) {
                val bounds =
                    rect.translate(offset)
                // toInt truncates each edge toward zero, so a left edge of 10.7 becomes 10.
                val offsetX = bounds.left.toInt()
                val offsetY = bounds.top.toInt()
                val right = bounds.right.toInt()
                // Passing false leaves the view free to animate the scroll rather than jump.
                view.requestRectangleOnScreen(
                    Rect(
                        offsetX,
                        offsetY,
                        right,
                        bounds.bottom.toInt()
                    ),
                    false
                )
            }
        }
    }
}
